/*
 * Shows a fixed-size dialog about cancelling a payment, with an abort choice and a proceed choice.
 * Abort reports to an optional callback, while proceed only closes the dialog. onCreate first sets
 * the window animation and a transparent window background, then inflates the layout and wires the
 * clicks. The abort callback is read when the view is clicked, so setAbortListener works whether
 * it is called before or after show().
 */
package com.gs.android.webPayLib

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gs.android.base.featureflags.FeatureFlagsManager
import com.gs.android.base.utils.DensityUtil
import com.gs.android.base.utils.ResourceUtil

class ConfirmCancelPaymentDialog(context: Context) : Dialog(context) {
    var mContext: Context? = context;
    var mPayAbortView: TextView? = null
    var mPayProceedView: TextView? = null;

    fun setAbortListener(callback:((view: View)->Unit)?):ConfirmCancelPaymentDialog {
        this.abortCallBack = callback;
        return this;
    }

    /**
     * When this is null, abort just dismisses the dialog without notifying anyone.
     */
    var abortCallBack: ((view: View)->Unit)? = null;

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The animation style is looked up by name; the transparent window background leaves only
        // the inflated layout's own drawing visible.
        var lpWindow = getWindow()
        if (lpWindow != null) {
            lpWindow!!.setWindowAnimations(
                ResourceUtil.getStyleId(
                    getContext(),
                    "gs_pay_abort_dialog_transparent"
                )
            )
        }
        lpWindow = getWindow()
        if (lpWindow != null) {
            lpWindow!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
        initView()
        initClick()
    }

    private fun initClick() {
        mPayAbortView?.setOnClickListener(View.OnClickListener {
            // The callback runs before dismiss(), so the dialog is still showing while it
            // executes.
            if (abortCallBack!=null){
                abortCallBack!!.invoke(it!!);
            }
            dismiss()
        })

        // Proceed notifies no callback; it only closes the dialog.
        mPayProceedView?.setOnClickListener(View.OnClickListener {
            this@ConfirmCancelPaymentDialog.dismiss()
        })
    }

    private fun initView() {
        // Both sides are fixed in dp, 260 wide and 150 high, and converted to pixels for the
        // current screen density.
        val layoutParams = ViewGroup.LayoutParams(
            DensityUtil.dip2px(
                mContext,
                260f
            ), DensityUtil.dip2px(
            mContext,
            150f
        )
        )
        setContentView(
            LayoutInflater.from(
                getContext()
            )
                .inflate(
                    ResourceUtil.getLayoutId(
                        getContext(),
                        "gs_confirm_cancel_payment_dialog"
                    ), null
                ), layoutParams
        )

        mPayAbortView = findViewById<TextView>(
            ResourceUtil.getId(
                getContext(),
                "gs_id_pay_abort"
            )
        )

        mPayProceedView = findViewById<TextView?>(
            ResourceUtil.getId(
                getContext(),
                "gs_id_pay_proceed"
            )
        )

        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(mPayProceedView);
    }

    companion object {
        fun create(context: Context): ConfirmCancelPaymentDialog = ConfirmCancelPaymentDialog(context);
    }
}
