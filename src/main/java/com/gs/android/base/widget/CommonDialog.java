/*
 * Shows a dialog with a caller-supplied layout. showDialog builds and immediately shows it, and
 * the chained setters then wire click listeners or let the caller adjust views by id. Because show
 * runs onCreate before showDialog returns, views can be looked up right away. onCreate applies the
 * outside-tap and cancelable flags while mIsDismiss is still false.
 */
package com.gs.android.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.gs.android.base.utils.ResourceUtil;

public class CommonDialog extends BaseDialog {
    private int itemLayoutId;
    private OnCloseListener mListener;
    private boolean mIsDismiss = false;

    private CommonDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.itemLayoutId = layoutId;
    }


    public static CommonDialog showDialog(Context mContext, int layoutId) {
        CommonDialog dialog = new CommonDialog(mContext, ResourceUtil.getStyleId(mContext,"gs_style_base_customDialog"), layoutId);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(itemLayoutId);
        setCanceledOnTouchOutside(mIsDismiss);
        setCancelable(mIsDismiss);
    }

    /**
     * Passing true also makes the dialog cancelable, since Dialog.setCanceledOnTouchOutside turns
     * cancelable on; passing false leaves cancelable as it was.
     */
    public CommonDialog setOnTouchOutside(boolean isDismiss) {
        mIsDismiss = isDismiss;
        setCanceledOnTouchOutside(isDismiss);
        return this;
    }

    public CommonDialog setViewListener(OnCloseListener listener, int... viewIds) {
        mListener = listener;
        // All wired views share the single mListener field, read at click time, so a later call
        // replaces the listener for views wired earlier too.
        for (int i : viewIds) {
            findViewById(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onClick(CommonDialog.this, view.getId());
                    }
                }
            });
        }
        return this;
    }

    public CommonDialog setOnUpdateViewListener(OnUpdateViewListener listener, int... viewIds) {
        for (int i : viewIds) {
            // The listener is invoked right away for each id, not stored.
            if (listener != null) {
                listener.onUpdateView(findViewById(i));
            }
        }
        return this;
    }


    public interface OnUpdateViewListener {
        void onUpdateView(View view);
    }
    public interface OnCloseListener {
        void onClick(Dialog dialog, int viewId);
    }

}
