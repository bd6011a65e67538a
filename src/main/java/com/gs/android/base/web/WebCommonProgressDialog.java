/*
 * Shows a loading dialog for web pages, styled by a resource looked up by name, with cancel
 * behaviour fixed at construction.
 */
package com.gs.android.base.web;

import android.content.Context;
import android.os.Bundle;

import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BaseDialog;

public class WebCommonProgressDialog extends BaseDialog {
    private final Context mContext;
    private final boolean canCancel;

    public WebCommonProgressDialog(Context context, boolean canCancel) {
        super(context, ResourceUtil.getStyleId(context, "gs_web_common_dialog"));
        this.canCancel = canCancel;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_web_common_loading_dialog"));
        // The back key and outside taps follow the same flag, so a non-cancelable dialog closes
        // only when code dismisses it.
        this.setCancelable(canCancel);
        this.setCanceledOnTouchOutside(canCancel);


    }


}
