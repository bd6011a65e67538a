/*
 * Shows a one-button notice dialog and reports its closing to an optional listener and to
 * analytics. The next-step button and cancelling, by the back key or an outside touch, both call
 * onCancelClick and log the same "close" click event. A page-view event is logged when the dialog
 * is created. The listener is read when an event happens, so setCancelListener can be called at
 * any point before then.
 */
package com.gs.android.menu.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BaseDialog;

public class GuardianCertificationRefuseTipDialog extends BaseDialog implements View.OnClickListener {
    private GuardianCertificationRefuseCancelLister guardianCertificationRefuseCancelLister;

    public GuardianCertificationRefuseTipDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "gs_style_base_customDialog"));
    }

    public void setCancelListener(GuardianCertificationRefuseCancelLister guardianCertificationRefuseCancelLister) {
        this.guardianCertificationRefuseCancelLister = guardianCertificationRefuseCancelLister;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up by resource name at runtime, so this layout must contain
        // gs_id_btn_next_step.
        setContentView(ResourceUtil.getLayoutId(getContext(), "gs_activity_guardian_certification_refuse"));

        Button nextBtn = (Button) findViewById(ResourceUtil.getId(getContext(), "gs_id_btn_next_step"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(nextBtn);
        nextBtn.setOnClickListener(this);


        // This listener runs on cancel() but not on dismiss(), so the button path in onClick calls
        // the callback and the tracking itself.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (guardianCertificationRefuseCancelLister != null) {
                    guardianCertificationRefuseCancelLister.onCancelClick();
                }
                OperationsTrackDataApi.clickEvent("pre_login_cont_refuse", "close");
            }
        });

        OperationsTrackDataApi.pageViewEvent("pre_login_cont_refuse","0");
    }


    @Override
    public void onClick(View view) {
        if (guardianCertificationRefuseCancelLister != null) {
            guardianCertificationRefuseCancelLister.onCancelClick();
        }
        // Closing with dismiss() does not fire the cancel listener above, so each close reports
        // once.
        dismiss();
        OperationsTrackDataApi.clickEvent("pre_login_cont_refuse", "close");
    }

    public interface GuardianCertificationRefuseCancelLister {
        void onCancelClick();
    }
}
