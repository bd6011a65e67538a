/*
 * Bridges Unity calls to the native select menu. A JSON string becomes a map, the menu opens over
 * the given activity, and the user's choice or cancellation is sent back to a named Unity
 * GameObject method through UnitySendMessage.
 */
package jp.co.pelberix.nativetools.plugins.unity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelberix.nativetools.ui.selectmenu.SZSelectMenu;
import jp.co.pelberix.nativetools.ui.selectmenu.SZSelectMenuCallback;
import jp.co.pelberix.nativetools.utils.SZJsonToMapConverterUtil;
import jp.co.pelberix.nativetools.utils.SZLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SZNativeToolsInterface {

	public void openSelectMenu(final Activity ac, final String jsonString, final String callbackGameObjectName, final String selectedCallback, final String cancelledCallback) {
		Map<String, Object> map = new HashMap<>();
		try {
			// If parsing fails, the empty map stays, so openSZSelectMenu logs and shows nothing.
			map = SZJsonToMapConverterUtil.jsonToMap(new JSONObject(jsonString));
		} catch (JSONException e) {
			SZLog.d(e);
		}
		SZSelectMenu.getInstance().openSZSelectMenu(map, new SZSelectMenuCallback() {
			@Override
			public void selectedCallback(Map<String, Object> selectedMap) {
				if(selectedMap == null) {
					SZLog.d("There was an error while trying to get the openSelectMenu(). Please contact the admin.");
					return;
				}
				// The chosen option map is sent back as a JSON object string, while cancellation
				// below sends an empty string.
				UnityPlayer.UnitySendMessage(callbackGameObjectName, selectedCallback, new JSONObject(selectedMap).toString());
			}
			@Override
			public void cancelledCallback() {
				UnityPlayer.UnitySendMessage(callbackGameObjectName, cancelledCallback, "");
			}
		}, ac);
	}

	public void closeSelectMenu() {
		SZSelectMenu.getInstance().closeSZSelectMenu();
	}

}
