/*
 * A progress dialog using the gs_Dialog style and gs_layout_loadprogress layout, where one
 * constructor flag decides whether the back key and outside touches may dismiss it.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.os.Bundle;

import com.gs.android.base.utils.ResourceUtil;

public class WebLoadProgressDialog extends BaseDialog {

    private final Context mContext;

    private final boolean canCancel;

    public WebLoadProgressDialog(Context context, boolean canCancel) {
        super(context , ResourceUtil.getStyleId(context, "gs_Dialog"));
        this.canCancel = canCancel;
        this.mContext= context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_layout_loadprogress"));
        // Both calls use the same flag, so the dialog is either dismissible in both ways or in
        // neither.
        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);
    }

}
