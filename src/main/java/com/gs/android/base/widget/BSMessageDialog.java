package com.gs.android.base.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gs.android.base.utils.ResourceUtil;

/**
 * A message with an OK button and, when asked for, a Cancel button. Either button closes it.
 */
public class BSMessageDialog extends BaseDialog implements View.OnClickListener {

    public interface MessageConfirmListener {
        void onMessageConfirm();

        void onMessageCancel();
    }

    private final boolean showCancel;
    private String message;
    private String btnOkText;
    private MessageConfirmListener confirmListener;

    public BSMessageDialog(Context context, boolean showCancel) {
        super(context, ResourceUtil.getStyleId(context, "gs_style_base_customDialog"));
        this.showCancel = showCancel;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBtnOkText(String btnOkText) {
        this.btnOkText = btnOkText;
    }

    public void setConfirmListener(MessageConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(getContext(), "layout_message_dialog"));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView tvMessage = findViewById(ResourceUtil.getId(getContext(), "gs_id_message_dialog_message"));
        TextView btnOk = findViewById(ResourceUtil.getId(getContext(), "gs_id_message_dialog_ok"));
        TextView btnCancel = findViewById(ResourceUtil.getId(getContext(), "gs_id_message_dialog_cancel"));
        if (message != null) {
            tvMessage.setText(message);
        }
        if (btnOkText != null) {
            btnOk.setText(btnOkText);
        }
        btnCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (confirmListener == null) {
            return;
        }
        if (v.getId() == ResourceUtil.getId(getContext(), "gs_id_message_dialog_ok")) {
            confirmListener.onMessageConfirm();
        } else {
            confirmListener.onMessageCancel();
        }
    }
}
