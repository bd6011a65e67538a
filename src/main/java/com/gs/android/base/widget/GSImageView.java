/*
 * Image view that darkens while pressed and restores its normal look on release or cancel, through
 * a touch listener installed by every constructor. A later setOnTouchListener call elsewhere
 * replaces that listener and ends the effect.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class GSImageView extends ImageView {
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:// 点击变暗
                    changeLight();
                    break;
                case MotionEvent.ACTION_UP:// 松开恢复
                case MotionEvent.ACTION_CANCEL:
                    setColorFilter(null);
                    break;
            }
            // Returning false leaves the event unconsumed, so normal click handling on the view
            // still runs.
            return false;
        }
    };

    public GSImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public GSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GSImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOnTouchListener(onTouchListener);
    }

    private void changeLight(){
        // 设置图片变暗
        ColorMatrix matrix = new ColorMatrix();
        // ColorMatrix is a 4x5 row-major matrix whose fifth column adds an offset; this one keeps
        // alpha and subtracts 80 from red, green and blue, e.g. a red value of 200 becomes 120,
        // with results clamped at 0.
        matrix.set(new float[] { 1, 0, 0, 0, -80, 0, 1, 0, 0,
                -80, 0, 0, 1, 0, -80, 0, 0, 0, 1, 0 });
        setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
