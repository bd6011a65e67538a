package com.gs.android.accountloginlib.touristloginlib;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BaseDialog;

/**
 * Asks before a guest account is made on this device. Confirm and cancel (the button, back or a
 * tap outside) each reach the listener once.
 */
public class BSGenerateTouristConfirmDialog extends BaseDialog implements View.OnClickListener {

    private GenerateTouristConfirmListener listener;
    private Button btnConfirm;
    private Button btnCancel;

    public interface GenerateTouristConfirmListener {
        void onGenerateTouristConfirm();

        void onGenerateTouristCancel();
    }

    public BSGenerateTouristConfirmDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "gs_style_base_customDialog"));
    }

    public void setGenerateTouristConfirmListener(GenerateTouristConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getContext(), "gs_dialog_generate_tourist_confirm"));
        btnConfirm = findViewById(ResourceUtil.getId(getContext(), "gs_id_tourist_confirm_ok"));
        btnCancel = findViewById(ResourceUtil.getId(getContext(), "gs_id_tourist_confirm_cancel"));
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // dismiss() does not fire the cancel listener, so the buttons are not reported twice.
        setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onGenerateTouristCancel();
            }
        });
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (view.equals(btnConfirm)) {
            listener.onGenerateTouristConfirm();
        } else if (view.equals(btnCancel)) {
            listener.onGenerateTouristCancel();
        }
    }
}
