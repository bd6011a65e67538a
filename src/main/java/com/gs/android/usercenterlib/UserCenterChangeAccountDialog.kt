/*
 * Shows a non-cancelable confirmation dialog for switching accounts, with an optional callback
 * that runs only on confirm. onCreate loads the tip text and colors the reminder phrase inside it,
 * styles the buttons through the feature-flag manager, registers this dialog as the click listener
 * for confirm, cancel and close, and records a page view. Each click dismisses the dialog and
 * records a click event named after the button. Set the listener before the user can press
 * confirm; otherwise confirm only closes the dialog.
 */
package com.gs.android.usercenterlib

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.gs.android.base.featureflags.FeatureFlagsManager
import com.gs.android.base.trackdata.OperationsTrackDataApi
import com.gs.android.base.utils.ResourceUtil
import com.gs.android.base.widget.BaseDialog

class UserCenterChangeAccountDialog(context: Context): BaseDialog(context, ResourceUtil.getStyleId(context, "gs_style_base_customDialog")), View.OnClickListener {
        /**
         * Null until setChangeAccountListener is called; onClick invokes it with a safe call, so
         * confirm without a listener just closes the dialog.
         */
        private var mListener: (() -> Unit)? = null
        private var mOK: Button? = null
        private var mCancel: Button? = null
        private var mClose: ImageView? = null
        private var mTipContent: TextView? = null

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // Back presses and outside touches cannot close the dialog, so it closes only
                // through the three registered buttons.
                setCancelable(false)
                setContentView(ResourceUtil.getLayoutId(context, "gs_layout_change_account_tip_dialog"))
                mCancel = findViewById(ResourceUtil.getId(context, "gs_id_change_account_dialog_cancel"))
                mOK = findViewById(ResourceUtil.getId(context, "gs_id_change_account_dialog_ok"))
                mTipContent = findViewById(ResourceUtil.getId(context, "gs_id_change_account_tip_content"))
                mClose = findViewById(ResourceUtil.getId(context, "gs_id_change_account_tip_close"))

                val tipstr = ResourceUtil.getString(context, "gs_string_change_account_tip")
                val specialReminder = ResourceUtil.getString(context, "gs_string_change_account_tip_special_reminder")
                // If either string is empty, the tip is left blank and no span is applied.
                if (TextUtils.isEmpty(tipstr) or TextUtils.isEmpty(specialReminder)){
                        mTipContent?.text = ""
                }else{
                        val char = SpannableString(tipstr)
                        // For example, the tip "Switching will log out" with the reminder "log
                        // out" gives start 15 and end 22, so only "log out" turns orange.
                        val startIndex = tipstr.indexOf(specialReminder)
                        val endIndex = startIndex + specialReminder.length
                        // With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the
                        // phrase does not take on the color.
                        char.setSpan(ForegroundColorSpan(Color.parseColor("#FA9600")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        mTipContent?.text = char
                }
                FeatureFlagsManager.getInstance().updateActivelyButtonStyle(mOK)
                FeatureFlagsManager.getInstance().updateTextViewColor(mCancel)
                FeatureFlagsManager.getInstance().updateNegativeButtonStyle(mCancel)
                if (mCancel != null) {
                        mCancel!!.setOnClickListener(this)
                }
                if (mOK != null) {
                        mOK!!.setOnClickListener(this)
                }
                if (mClose != null) {
                        mClose!!.setOnClickListener(this)
                }
                OperationsTrackDataApi.pageViewEvent("change_account_tip", "0")
        }

        fun setChangeAccountListener(listener: () -> Unit): UserCenterChangeAccountDialog{
                mListener = listener
                return this
        }

        /**
         * The dialog is dismissed before the branch, whichever button was pressed; clicks that
         * match none of the three fields still dismiss but record nothing.
         */
        override fun onClick(v: View?) {
                dismiss()
                if (v == mOK){
                        OperationsTrackDataApi.clickEvent("change_account_tip", "confirm")
                        mListener?.invoke()
                }else if (v == mCancel){
                        OperationsTrackDataApi.clickEvent("change_account_tip", "cancel")
                }else if (v == mClose){
                        OperationsTrackDataApi.clickEvent("change_account_tip", "close")
                }
        }
}
