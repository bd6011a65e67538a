/*
 * Builds and shows a popup list of saved user records, with a confirm dialog for deleting an
 * entry. One shared instance holds the current PopupWindow and the three listeners, so each
 * builder method returns that instance and callers chain makePopupWindowForUser,
 * showLocationWithAnimation and the setters. Listeners are read at tap time, and each setter call
 * replaces the one an earlier popup used. Tapping a row reports its index and dismisses the popup;
 * tapping a row's delete area opens a dialog whose confirm button reports the user, popup and
 * index to the delete listener and then removes that row from the caller's list.
 */
package com.gs.android.loginrecordlib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.User;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.CommonDialog;

import java.util.List;

public class PopWindowUtils {

    private static PopWindowUtils instance = null;
    private PopupWindow mPopupWindow;
    private OnClickListener mListener;
    private OnDeleteClickListener mDeleteClickListener;
    private OnDeleteStartClickListener mOnDeleteStartClickListener;
    /**
     * Popup size in dp, converted to pixels in makePopupWindow.
     */
    public static int with = 302;
    public static int height = 242;

    private PopWindowUtils() {

    }

    /**
     * Creates the shared instance on the first call; later calls return the same object, together
     * with its saved popup and listeners.
     */
    public static PopWindowUtils getInstance() {

        if (instance == null) {
            synchronized (PopWindowUtils.class) {
                if (instance == null) {
                    instance = new PopWindowUtils();
                }
            }
        }
        return instance;
    }

    public PopWindowUtils makePopupWindowForUser(final Context cx, final List<User> model) {

        @SuppressLint("InflateParams")
        View view = View.inflate(cx, ResourceUtil.getLayoutId(cx, "gs_layout_user"), null);
        ListView listView = view.findViewById(ResourceUtil.getId(cx, "lv_gs_user"));


        // The adapter displays the caller's list itself, so the model.remove below changes what
        // the list view shows once notifyDataSetChanged runs.
        final UserAdapterWithViewHolder adapter = new UserAdapterWithViewHolder(cx, model);
        // Fired by a row's delete area, not by a row tap; position is the row index in model.
        adapter.setClickListener(new OnClickListener() {
            @Override
            public void click(final int position) {
                if (mOnDeleteStartClickListener != null) {
                    // Runs before the confirm dialog opens, so it fires even if the user then
                    // cancels.
                    mOnDeleteStartClickListener.click(adapter.getItem(position), position);
                }

                CommonDialog
                        .showDialog(cx, ResourceUtil.getLayoutId(cx, "gs_dialog_record_delete"))
                        .setOnTouchOutside(false)
                        .setViewListener((dialogView, viewId) -> {
                            if (viewId == ResourceUtil.getId(cx, "tv_gs_dialog_record_submit")) {

                                if (mDeleteClickListener != null) {
                                    // The delete listener runs before the row is removed, so
                                    // getItem still returns the tapped user; deleting row 1 of
                                    // three reports that user, then model shrinks to two rows.
                                    mDeleteClickListener.click(adapter.getItem(position), mPopupWindow, position);
                                    model.remove(position);
                                    adapter.notifyDataSetChanged(); // Manually refresh the adapter
                                }
                                // The dialog closes on confirm even when no delete listener is
                                // set, and in that case the row is kept.
                                dialogView.cancel();
                            } else if (viewId == ResourceUtil.getId(cx, "tv_gs_dialog_record_cancel")) {
                                dialogView.cancel();
                            }

                        }, ResourceUtil.getId(cx, "tv_gs_dialog_record_submit"), ResourceUtil.getId(cx, "tv_gs_dialog_record_cancel"))
                        .setOnUpdateViewListener(v -> {
                            // Only Button views are styled: confirm gets the active style, cancel
                            // gets the text colour and the negative style.
                            if (v instanceof Button) {
                                if (v.getId() == ResourceUtil.getId(cx, "tv_gs_dialog_record_submit")) {
                                    FeatureFlagsManager.getInstance().updateActivelyButtonStyle((Button) v);

                                } else if (v.getId() == ResourceUtil.getId(cx, "tv_gs_dialog_record_cancel")) {
                                    FeatureFlagsManager.getInstance().updateTextViewColor((Button) v);
                                    FeatureFlagsManager.getInstance().updateNegativeButtonStyle((Button) v);

                                }
                            }
                        }, ResourceUtil.getId(cx, "tv_gs_dialog_record_submit"), ResourceUtil.getId(cx, "tv_gs_dialog_record_cancel"));
            }
        });
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long itemId) {
                if (mListener != null) {
                    // The index is the row position, which the activity uses to index its own
                    // fresh query of the records.
                    mListener.click(index);
                }
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

        return makePopupWindow(cx, view, with, height);
    }


    /**
     * Each call creates a new PopupWindow and stores it in the shared field; when no WindowManager
     * is available, the field keeps whatever popup it held before.
     */
    public PopWindowUtils makePopupWindow(Context cx, View v, int with, int height) {
        WindowManager wm = (WindowManager) cx.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            mPopupWindow = new PopupWindow(cx);
            mPopupWindow.setBackgroundDrawable(null);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mPopupWindow.setWidth(DensityUtil.dip2px(cx, with));
            mPopupWindow.setHeight(DensityUtil.dip2px(cx, height));
            mPopupWindow.setContentView(v);
            mPopupWindow.setFocusable(false);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
        }
        // Returns the shared instance; the constructor is private, so it is the same object as
        // this.
        return instance;
    }

    public PopWindowUtils showLocationWithAnimation(final Context cx, View parent, int xoff, int yoff, int style) {
        // Does nothing until a popup has been made; the style is set before showing so the show
        // animation uses it.
        if (mPopupWindow != null) {
            mPopupWindow.setAnimationStyle(style);
            mPopupWindow.showAsDropDown(parent, DensityUtil.dip2px(cx, xoff), DensityUtil.dip2px(cx, yoff));
        }
        return instance;
    }

    public PopWindowUtils setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
        return instance;
    }

    public PopWindowUtils setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.mDeleteClickListener = listener;
        return instance;
    }

    public PopWindowUtils setOnDeleteStartClickListener(OnDeleteStartClickListener listener) {
        this.mOnDeleteStartClickListener = listener;
        return instance;
    }

    /**
     * Reports a row index; the adapter also uses it for delete-area taps.
     */
    public interface OnClickListener {
        void click(int position);
    }

    /**
     * Receives the user being deleted, the current popup so the handler can dismiss it, and the
     * row index.
     */
    public interface OnDeleteClickListener {
        void click(User user, PopupWindow pw, int position);
    }

    /**
     * Called when a delete area is tapped, before the confirm dialog appears.
     */
    public interface OnDeleteStartClickListener {
        void click(User user, int position);
    }
}
