/*
 * Shows a single-choice dialog built from a map's "select_options" list, in which each option is a
 * map with a "name" label and an integer "id". One shared instance keeps the current dialog, the
 * option list and the highlighted index, so opening again dismisses the earlier dialog and
 * replaces its state. Dialog work is posted to the UI thread. OK reports the highlighted option
 * map, while the cancel button or a back or outside cancel reports cancellation.
 */
package jp.co.pelberix.nativetools.ui.selectmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;
import java.util.Map;

import jp.co.pelberix.nativetools.utils.SZLog;
import jp.co.pelberix.nativetools.utils.SZThreadUtil;

public class SZSelectMenu {

	/**
	 * Lazily created by getInstance and cleared by releaseSZSelectMenu, so a later getInstance
	 * builds a fresh instance.
	 */
	private static SZSelectMenu mInstance;
	private AlertDialog mAlertDialog;
	private List<Map<String, Object>> mDataList;
	/**
	 * Index into mDataList of the highlighted row; it is set to the initial checked row on open,
	 * updated on each tap, and read when OK is pressed.
	 */
	private int mWhich;

	private SZSelectMenu() {}

	public synchronized static SZSelectMenu getInstance() {
		if(mInstance == null) {
			mInstance = new SZSelectMenu();
		}
		return mInstance;
	}

	public void openSZSelectMenu(final Map<String, Object> obj, final SZSelectMenuCallback callback, final Activity act) {
		SZLog.d("openSZSelectMenu was called.");
		SZThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if(obj == null || obj.size() == 0) {
					SZLog.d("openSZSelectMenu() map object is null or it is empty.");
					return;
				}

				// Get the map data
				mDataList = (List<Map<String, Object>>) obj.get("select_options");

				if(mDataList == null || mDataList.size() == 0) {
					SZLog.d("openSZSelectMenu() mDataList is null or it is empty.");
					return;
				}

				if(mAlertDialog != null && mAlertDialog.isShowing()) {
					mAlertDialog.dismiss();
				}

				// Get Items
				CharSequence[] items = getItemsSequence(mDataList);
				if(items.length == 0) {
					return;
				}

				// Get selected value
				Object selectedValue = obj.get("selected_value");
				// When present, selected_value must be an Integer; it is matched against each
				// option's "id", and an absent or unmatched value checks the first row.
				int checkedItem = selectedValue != null ? getCheckedItem(mDataList, (Integer)selectedValue) : 0;
				mWhich = checkedItem;

				// Create dialog
				AlertDialog.Builder builder = new AlertDialog.Builder(act);
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						callback.cancelledCallback();
					}
				});
				builder.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.cancelledCallback();
					}
				});
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.selectedCallback(mDataList.get(mWhich));
					}
				});

				// Tapping a row only records its index; the callback fires on OK, not on
				// selection.
				builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mWhich = which;
					}
				});

				mAlertDialog = builder.create();
				mAlertDialog.show();
			}
		});
	}

	public void closeSZSelectMenu() {
		SZLog.d("closeSZSelectMenu was called.");
		SZThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mAlertDialog != null && mAlertDialog.isShowing()) {
					mAlertDialog.dismiss();
				}
			}
		});
	}

	public void releaseSZSelectMenu() {
		SZLog.d("releaseSZSelectMenu was called.");
		if(mAlertDialog != null && mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
		}

		mAlertDialog = null;
		mInstance = null;
	}

	// Gets the CharSequence array of items of the list
	private CharSequence[] getItemsSequence(List<Map<String, Object>> dataList) {
		int count = dataList.size();
		CharSequence[] result = new CharSequence[count];
		for (int i = 0; i < count; i++) {
			result[i] = (String)dataList.get(i).get("name");
		}
		return result;
	}

	// Gets the checked item position
	private int getCheckedItem(List<Map<String, Object>> dataList, int selectedValue) {
		int count = dataList.size();
		for (int i = 0; i < count; i++) {
			// The Integer is unboxed and compared as an int, so an id of 5 matches a selectedValue
			// of 5 whatever the boxing.
			if((Integer)dataList.get(i).get("id") == selectedValue) {
				return i;
			}
		}
		return 0;
	}
}
