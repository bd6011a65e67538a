package com.gs.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "get code" text in the login layouts.
 */
public class CaptchaTextView extends TextView {

    public CaptchaTextView(Context context) {
        super(context);
    }

    public CaptchaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaptchaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
