/*
 * Shows a confirmation dialog whose tip text includes a user name. It offers two buttons and
 * reports the one chosen to a single callback as an integer type. The setters return the dialog so
 * they can be chained after create(). The name is read only once, when initView formats the tip
 * during onCreate, so setUserName must come before the dialog is first shown, and later calls
 * leave the text unchanged.
 */
package com.gs.android.userinforbind

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.gs.android.base.featureflags.FeatureFlagsManager
import com.gs.android.base.utils.DensityUtil
import com.gs.android.base.utils.ResourceUtil

class UserInformationCheckTipDialog(private var mContext: Context) :
    Dialog(mContext, ResourceUtil.getStyleId(mContext, "gs_style_base_customDialog")) {


    private var mUseing: Button? = null
    private var mChange: Button? = null
    private var mCheckTip: TextView? = null
    /**
     * Empty until setUserName is called; if it is still empty at onCreate, the tip is formatted
     * with an empty name.
     */
    private var userName = "";
    /**
     * Read at click time, so it may be set or replaced at any point; while it is null, either
     * button only dismisses the dialog.
     */
    private var clickCallBack:((view: View,type:Int)->Unit)? = null;

    companion object {
        fun create(context: Context) = UserInformationCheckTipDialog(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run first because it assigns the buttons, and initClick skips any button
        // that is still null.
        UserInformationCheckTipDialog@this.initView();
        UserInformationCheckTipDialog@this.initClick();
    }

    fun setCallBackListener(callback: ((view: View,type:Int)->Unit)?):UserInformationCheckTipDialog {
        UserInformationCheckTipDialog@this.clickCallBack = callback;
        return this;
    }

    fun setUserName(userName:String):UserInformationCheckTipDialog {
        UserInformationCheckTipDialog@this.userName = userName;
        return this;
    }
    private fun initClick() {
        // "using" reports type 2, "change" reports type 1
        mUseing?.setOnClickListener { v ->
            UserInformationCheckTipDialog@this.dismiss()
            UserInformationCheckTipDialog@this.clickCallBack?.let {
                it.invoke(v,2);
            }
        }

        mChange?.setOnClickListener { v ->
            UserInformationCheckTipDialog@this.dismiss()
            UserInformationCheckTipDialog@this.clickCallBack?.let {
                it.invoke(v,1);
            }
        }
    }

    private fun initView() {

        // The width is fixed at 276 dp, converted to pixels for the current screen density, and
        // the height follows the inflated content.
        var layoutParams = ViewGroup.LayoutParams(
            DensityUtil.dip2px(mContext, 276f),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val view = LayoutInflater.from(context)
            .inflate(ResourceUtil.getLayoutId(context, "gs_dialog_user_infor_check_tip"), null)

        UserInformationCheckTipDialog@this.setContentView(view, layoutParams)

        mUseing = findViewById(ResourceUtil.getId(context, "gs_id_user_infor_using"))
        mChange = findViewById(ResourceUtil.getId(context, "gs_id_user_infor_change"))
        mCheckTip = findViewById(ResourceUtil.getId(context, "gs_id_user_infor_check_tip"))

        // The change button gets the active style and the using button the negative style.
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(mChange);
        FeatureFlagsManager.getInstance().updateNegativeButtonStyle(mUseing)

        val strTip = context.getString(ResourceUtil.getStringId(context, "gs_string_bind_check_tip"));
        val strStitching = String.format(strTip,userName)
        mCheckTip?.text = strStitching
    }
}
