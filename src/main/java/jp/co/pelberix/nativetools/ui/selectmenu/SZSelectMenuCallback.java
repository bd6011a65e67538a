package jp.co.pelberix.nativetools.ui.selectmenu;

import java.util.Map;

public interface SZSelectMenuCallback {

	/** The option the user confirmed, as given in "select_options". */
	void selectedCallback(Map<String, Object> selectedMap);

	void cancelledCallback();
}
