package com.gs.android.base.widget;

import android.content.Context;
import android.webkit.WebView;

/**
 * WebView the SDK's web screens create in code.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }
}
