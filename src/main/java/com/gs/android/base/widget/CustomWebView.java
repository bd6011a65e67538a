package com.gs.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView the SDK's web screens create in code.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }

    /**
     * For screens that place it in a layout (the web pay screen).
     */
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
