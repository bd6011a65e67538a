/*
 * A text span that passes taps to a given listener, dropping any tap within one second of the last
 * accepted one, and paints its text in a resource color on a transparent background.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.gs.android.base.utils.ResourceUtil;

public class NormalClickAbleSpan extends ClickableSpan {

    private final Context mContext;
    private final View.OnClickListener mClickListener;
    /**
     * Static, so the one-second window is shared by every instance: a tap on one span blocks taps
     * on all other spans until it passes.
     */
    private static long lastClickTime = 0;
    private static final long DEBOUNCE_INTERVAL = 1000;

    public NormalClickAbleSpan(Context context, View.OnClickListener listener) {
        mContext = context;
        mClickListener = listener;
    }

    @Override
    public void onClick(View widget) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > DEBOUNCE_INTERVAL) {
            lastClickTime = now;
            if (mClickListener != null) {
                mClickListener.onClick(widget);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Any exception while resolving or parsing the color is swallowed, so the paint keeps its
        // existing color and background.
        try {
            if (mContext == null || ds == null) {
                return;
            }
            ds.setColor(Color.parseColor("#" + Integer.toHexString(ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, "gs_color_9499A0")))));
            ds.bgColor = Color.TRANSPARENT;
        } catch (Exception ex) {
            // 忽略异常
        }
    }
}
