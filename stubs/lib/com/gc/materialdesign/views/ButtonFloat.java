package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for ButtonFloat of the MaterialDesign library (com.gc.materialdesign, not served by Maven
 * Central): a round clickable button with a "+"; a colour background gives the circle's colour.
 */
public class ButtonFloat extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = 0xffff6a8e;

    public ButtonFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() instanceof ColorDrawable) {
            color = ((ColorDrawable) getBackground()).getColor();
            setBackgroundDrawable(null);
        }
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setColor(isPressed() ? color & 0xccffffff : color);
        canvas.drawCircle(cx, cy, r, paint);
        // The white plus is fixed; the library's ButtonFloat draws the icon set by its
        // iconDrawable attribute and a ripple when touched.
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(r / 8);
        canvas.drawLine(cx - r / 3, cy, cx + r / 3, cy, paint);
        canvas.drawLine(cx, cy - r / 3, cx, cy + r / 3, paint);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }
}
