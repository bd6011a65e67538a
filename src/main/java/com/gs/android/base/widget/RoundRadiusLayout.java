/*
 * A frame layout that clips everything its children draw to a rounded rectangle the size of the
 * canvas. Each corner is rounded or square by its own flag, and all rounded corners share one
 * radius, which starts at 10.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundRadiusLayout extends FrameLayout {
    private static final float CORNER_RADIUS_DEFAULT = 10;
    private float mCornerRadius;

    private boolean mTopLeftEnabled = true;
    private boolean mTopRightEnabled = true;
    private boolean mBottomLeftEnabled = true;
    private boolean mBottomRightEnabled = true;

    public RoundRadiusLayout(Context context) {
        this(context, null);
    }

    public RoundRadiusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 如需要对图片直接使用clipPath，需要关闭硬件加速
        mCornerRadius = CORNER_RADIUS_DEFAULT;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Does not call invalidate, so a new radius shows only on the next redraw; setCornerEnabled
     * does trigger a redraw.
     */
    public void setRadius(float radius) {
        this.mCornerRadius = radius;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving here and restoring to this count after the children draw keeps the clip from
        // reaching anything drawn after this layout.
        int count = canvas.save();
        Path path = new Path();
        RectF rct = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        // One x,y radius pair per corner in Path order: top-left, top-right, bottom-right,
        // bottom-left. That is why bottom-right fills slots 4-5 and bottom-left fills 6-7; a
        // disabled corner keeps 0 and stays square.
        float[] cr = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        if (mTopLeftEnabled) {
            cr[0] = mCornerRadius;
            cr[1] = mCornerRadius;
        }
        if (mTopRightEnabled) {
            cr[2] = mCornerRadius;
            cr[3] = mCornerRadius;
        }
        if (mBottomRightEnabled) {
            cr[4] = mCornerRadius;
            cr[5] = mCornerRadius;
        }
        if (mBottomLeftEnabled) {
            cr[6] = mCornerRadius;
            cr[7] = mCornerRadius;
        }
        path.addRoundRect(rct, cr, Path.Direction.CW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);

        canvas.restoreToCount(count);

    }

    public void setCornerEnabled(boolean topLeftRd, boolean topRightRd, boolean bottomLeftRd, boolean bottomRightRd) {
        mTopLeftEnabled = topLeftRd;
        mTopRightEnabled = topRightRd;
        mBottomLeftEnabled = bottomLeftRd;
        mBottomRightEnabled = bottomRightRd;
        invalidate();
    }
}
