/*
 * Shows a confirm/cancel dialog that hands the uid, access key and id token given at construction
 * to a listener on confirm. The confirm and cancel buttons each notify the listener, dismiss the
 * dialog and record a click event. Cancelling by back key or outside tap reaches the listener
 * through an OnCancelListener installed in onCreate. A page-view event is recorded each time
 * onCreate runs.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

public class BSRevokeRoleDialog extends BaseDialog implements View.OnClickListener {

    private final boolean showCancelButton;
    /**
     * Can be set before or after show, since it is read only at click or cancel time.
     */
    private DeleteRoleConfirmListener confirmListener;

    private Button btnConfirm;
    private Button btnCancel;
    private TextView tvMessage;
    private final String uid;
    private final String access_key;
    private final String idToken;

    public interface DeleteRoleConfirmListener {
        void onRevokeRoleConfirm(String uid, String accessKey, String idToken);

        void onRevokeRoleCancel();
    }

    public BSRevokeRoleDialog(Context context, boolean showCancelButton, String uid, String access_key, String idToken) {
        super(context);
        this.showCancelButton = showCancelButton;
        this.uid = uid;
        this.access_key = access_key;
        this.idToken = idToken;
    }

    public BSRevokeRoleDialog(Context context, boolean showCancelButton, String uid, String access_key, String idToken, int themeResId) {
        super(context, themeResId);
        this.showCancelButton = showCancelButton;
        this.uid = uid;
        this.access_key = access_key;
        this.idToken = idToken;
    }

    public void setConfirmListener(DeleteRoleConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Has no effect before the first show, because tvMessage is only assigned in onCreate.
     */
    public void setMessage(String message) {
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background leaves the layout as the only thing drawing the dialog's
        // background.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setContentView(ResourceUtil.getLayoutId(getContext(), "layout_delete_role_dialog"));
        btnConfirm = findViewById(ResourceUtil.getId(getContext(), "gs_id_under_delete_revoke"));
        FeatureFlagsManager.getInstance().updateActivelyButtonStyle(btnConfirm);
        tvMessage = findViewById(ResourceUtil.getId(getContext(), "gs_id_under_delete_message"));
        btnConfirm.setOnClickListener(this);
        btnCancel = findViewById(ResourceUtil.getId(getContext(), "gs_id_under_delete_cancel"));
        btnCancel.setOnClickListener(this);
        // When the button is hidden, the user can still decline by back key or outside tap if the
        // dialog is cancelable, which goes through the OnCancelListener.
        if (this.showCancelButton) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        // The buttons close the dialog with dismiss, which does not fire this listener, so a
        // cancel-button press is reported once, not twice.
        this.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (confirmListener != null) {
                    confirmListener.onRevokeRoleCancel();
                }
                OperationsTrackDataApi.clickEvent("destroy_account_withdraw", "cancel");

            }
        });
        OperationsTrackDataApi.pageViewEvent("destroy_account_withdraw","0");

    }


    @Override
    public void onClick(View view) {
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        if (view.equals(btnConfirm)) {
            if (confirmListener != null) {
                confirmListener.onRevokeRoleConfirm(uid, access_key, idToken);
            }
            this.dismiss();
            OperationsTrackDataApi.clickEvent("destroy_account_withdraw","confirm");
        } else if (view.equals(btnCancel)) {
            if (confirmListener != null) {
                confirmListener.onRevokeRoleCancel();
            }
            this.dismiss();
            OperationsTrackDataApi.clickEvent("destroy_account_withdraw", "cancel");

        }
    }
}
