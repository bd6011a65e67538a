/*
 * Shows a fixed-size network-error dialog whose single refresh button is wired back to the dialog
 * itself. Creation inflates the layout, styles the icon and button through the feature-flag
 * manager and records a page view. A click dismisses the dialog, records a click event and then
 * runs the callback stored by setOnLabelCheckedListener. Both setters return the dialog, so they
 * can be chained before it is shown.
 */
package com.gs.android.base.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import com.gs.android.base.featureflags.FeatureFlagsManager
import com.gs.android.base.trackdata.OperationsTrackDataApi
import com.gs.android.base.utils.DensityUtil
import com.gs.android.base.utils.ResourceUtil

class BSNetErrorDialog(context: Context) : BaseDialog(context, ResourceUtil.getStyleId(context, "gs_style_base_customDialog")), View.OnClickListener {

    private var mRefresh: Button? = null
    /**
     * Starts as an empty lambda, so onClick can invoke it without a null check when no listener
     * was set.
     */
    private var mListener: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The 300 by 320 dp size is converted to pixels, so the dialog keeps the same physical
        // size on every screen density.
        val layoutParams = ViewGroup.LayoutParams(DensityUtil.dip2px(context, 300f), DensityUtil.dip2px(context, 320f))
        setContentView(LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "layout_net_error_dialog"), null), layoutParams)
        mRefresh = findViewById(ResourceUtil.getId(context, "gs_net_error_refresh_btn"))
        if (mRefresh != null) {
            mRefresh!!.setOnClickListener(this)
        }
        val imgView = findViewById<View>(ResourceUtil.getId(context, "gs_img_common_net_error")) as ImageView
        FeatureFlagsManager.getInstance().updateImageSource(imgView, "netErrorIcon")
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(mRefresh)
        OperationsTrackDataApi.pageViewEvent("pre_login_cont_error", "0")
    }

    fun setOnLabelCheckedListener(listener: () -> Unit): BSNetErrorDialog {
        this.mListener = listener
        return this
    }

    fun setCanCancelEnable(enable: Boolean): BSNetErrorDialog {
        setCancelable(enable)
        return this
    }

    /**
     * Only the refresh button is registered with this listener, so every click comes from it; the
     * callback runs after dismiss has been called.
     */
    override fun onClick(v: View?) {
        dismiss()
        OperationsTrackDataApi.clickEvent("pre_login_cont_error", "close")
        mListener.invoke()
    }
}
