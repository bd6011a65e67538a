/*
 * A loading dialog in the gs_pay_dialog style that the web pay activity shows while a page loads.
 * One constructor flag controls cancellation.
 */
package com.gs.android.webPayLib;

import android.content.Context;
import android.os.Bundle;

import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BaseDialog;

public class WebPayPrograssDiaolog extends BaseDialog {

    private final boolean canCancel;
    private final Context mContext;

    public WebPayPrograssDiaolog(final Context context, final boolean cancel) {
        super(context, ResourceUtil.getStyleId(context, "gs_pay_dialog"));
        canCancel = cancel;
        mContext = context;
    }

    @Override
    protected void onCreate( final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext,"gs_web_pay_loading_dialog"));
        // The same flag decides both back-key cancelling and cancelling by a tap outside the
        // dialog.
        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);
    }
}
