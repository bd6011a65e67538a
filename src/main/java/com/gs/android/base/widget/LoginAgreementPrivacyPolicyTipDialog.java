/*
 * Dialog asking the user to accept the user agreement and privacy policy, with those two phrases
 * in its text turned into tappable links. onCreate inflates the layout, wires the refuse and agree
 * buttons, builds the linked text and registers a cancel listener. Each path sends a tracking
 * event tagged with the method value passed to the constructor. Only the agree button calls the
 * callback set through setAgreeListener, and it does so after dismissing the dialog. The text
 * comes from the constructor's agreementFull, or from a string resource when that is empty.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.ILoginAgreementPrivacyPolicyTipCallback;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

public class LoginAgreementPrivacyPolicyTipDialog extends BaseDialog {
    private ILoginAgreementPrivacyPolicyTipCallback mAgreeCallback;
    private final String mAgreementFullText;
    /**
     * Sent as the "method" parameter in every tracking event; the constructor always overwrites
     * this default.
     */
    private String method = "0";

    public LoginAgreementPrivacyPolicyTipDialog(Context context, String agreementFull, String method) {
        super(context, ResourceUtil.getStyleId(context, "gs_style_base_customDialog"));
        this.mAgreementFullText = agreementFull;
        this.method = method;
    }

    public void setAgreeListener(ILoginAgreementPrivacyPolicyTipCallback cancelListener) {
        mAgreeCallback = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page view is logged before super.onCreate and the layout setup, once each time
        // onCreate runs.
        OperationsTrackDataApi.pageViewEvent("account_agreement", "0", OperationsTrackDataApi.createStringHashMap("method", method));
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getContext(), "gs_dialog_agreement_policy"));
        TextView view = findViewById(ResourceUtil.getId(getContext(), "gs_tv_agree_protocol"));

        TextView bt_refuse = findViewById(ResourceUtil.getId(getContext(), "gs_id_bt_refuse"));
        bt_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not fire the OnCancelListener registered below, so refusing logs
                // "close" only once, here.
                dismiss();
                OperationsTrackDataApi.clickEvent("account_agreement", "close", OperationsTrackDataApi.createStringHashMap("method", method));
            }
        });

        TextView bt_agree = findViewById(ResourceUtil.getId(getContext(), "gs_id_bt_agree"));
        FeatureFlagsManager.getInstance().updateTextViewColor(bt_agree);

        bt_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs; with no callback set, agreeing only
                // dismisses and logs.
                dismiss();
                if (mAgreeCallback != null) {
                    mAgreeCallback.onAgree();
                }
                OperationsTrackDataApi.clickEvent("account_agreement", "confirm", OperationsTrackDataApi.createStringHashMap("method", method));
            }
        });
        // A transparent highlight hides the colour otherwise drawn under a tapped link.
        view.setHighlightColor(Color.TRANSPARENT);
        String protocolTip = mAgreementFullText;
        // A null or empty full text falls back to the tip string resource.
        if (TextUtils.isEmpty(protocolTip)) {
            protocolTip = getContext().getString(ResourceUtil.getStringId(getContext(), "gs_string_email_user_agreement_privacy_policy_tip"));
        }
        SpannableString ss = getSpannableString(protocolTip,
                getContext().getString(ResourceUtil.getStringId(getContext(), "gs_string_user_agreement")),
                getContext().getString(ResourceUtil.getStringId(getContext(), "gs_string_privacy_policy")));
        view.setText(ss);
        // LinkMovementMethod routes touches on the TextView to the spans set in
        // getSpannableString; without it the phrases would not react to taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        // Cancelling the dialog, e.g. with the back key, logs "close" just as refusing does.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                OperationsTrackDataApi.clickEvent("account_agreement", "close", OperationsTrackDataApi.createStringHashMap("method", method));
            }
        });
    }

    /**
     * Returns agreementText with a click span over the first occurrence of each of the two
     * phrases. If any of the three strings is empty or null, it returns an empty SpannableString,
     * which leaves the TextView blank. The spans call jumpToAgreement or jumpToPrivacy and log an
     * "agreement" click with type "1" or "2".
     */
    private SpannableString getSpannableString(String agreementText, String specialString1, String specialString2) {
        if (TextUtils.isEmpty(agreementText) || TextUtils.isEmpty(specialString1) || TextUtils.isEmpty(specialString2)) {
            return new SpannableString("");
        }
        SpannableString ss = new SpannableString(agreementText);
        AgreeAndPolicyClickAbleSpan spanUserProtocol = new AgreeAndPolicyClickAbleSpan(getContext(), v -> {
            AgreeAndPolicyClickAbleSpan.jumpToAgreement();
            OperationsTrackDataApi.clickEvent("account_agreement", "agreement",
                    OperationsTrackDataApi.createStringHashMap("type", "1",
                            "from", "4",
                            "method", method));
        });
        AgreeAndPolicyClickAbleSpan spanPrivacyPolicy = new AgreeAndPolicyClickAbleSpan(getContext(), v -> {
            AgreeAndPolicyClickAbleSpan.jumpToPrivacy();
            OperationsTrackDataApi.clickEvent("account_agreement", "agreement",
                    OperationsTrackDataApi.createStringHashMap("type", "2",
                            "from", "4",
                            "method", method));

        });
        // indexOf finds the first match only; e.g. text "Read Terms now" with phrase "Terms" gives
        // start1 5 and endPos1 10. A missing phrase gives -1, which the checks below skip.
        int start1 = agreementText.indexOf(specialString1);
        int endPos1 = start1 + specialString1.length();

        int start2 = agreementText.indexOf(specialString2);
        int endPos2 = start2 + specialString2.length();

        // Only link the phrases that actually occur in the text
        if (start1 >= 0) {
            ss.setSpan(spanUserProtocol, start1, endPos1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (start2 >= 0) {
            ss.setSpan(spanPrivacyPolicy, start2, endPos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }
}
