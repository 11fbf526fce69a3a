/*
 * Draws a vertical wheel of adapter items and turns drags and flings into a pixel offset, from
 * which the selected index is computed. The GestureDetector changes the offset directly on drags
 * and starts the Scroller on flings. computeScroll feeds the Scroller's position back into the
 * offset, and settle snaps to the nearest whole row and, once aligned, reports the index. In
 * cyclic mode the offset is unbounded and indices wrap modulo the item count; otherwise clamp
 * keeps it between the first and last item.
 */
package com.base.view.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.base.view.pickerview.adapter.WheelAdapter;
import com.base.view.pickerview.listener.OnItemSelectedListener;
import com.base.view.pickerview.model.IPickerViewData;

/**
 * Vertical wheel of the adapter's items: drag or fling it, it settles on the item in the middle band
 * and tells the listener that item's index. Items that are IPickerViewData show getPickerViewText().
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private final Scroller scroller;
    private final GestureDetector gestures;
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic;
    /** Scroll position in pixels: item i is in the middle at offset i * itemHeight. */
    private int offset;

    public WheelView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(18 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (40 * density);
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any running fling or snap, so the wheel follows the finger from
                // where it is.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which raises the offset and
                // brings later items to the middle.
                offset = clamp(offset + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated to match the drag direction. In cyclic mode the bounds are
                // half the int range, leaving headroom for later drags.
                scroller.fling(0, offset, 0, (int) -velocityY, 0, 0, cyclic ? Integer.MIN_VALUE / 2 : 0,
                        cyclic ? Integer.MAX_VALUE / 2 : maxOffset());
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        offset = clamp(offset);
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        // A non-cyclic wheel clamps an index past the end: with 12 items, setCurrentItem(20) lands
        // on index 11.
        offset = clamp(index * itemHeight);
        invalidate();
    }

    public int getCurrentItem() {
        // Rounds to the nearest row, so an offset of 2.6 rows gives 3. In cyclic mode, an offset
        // of -1 row with 12 items gives (-1 % 12 + 12) % 12 = 11.
        int i = Math.round((float) offset / itemHeight);
        int n = count();
        return cyclic && n > 0 ? (i % n + n) % n : i;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int maxOffset() {
        // Offset of the last item; it is 0 for an empty or absent adapter.
        return Math.max(0, count() - 1) * itemHeight;
    }

    private int clamp(int value) {
        return cyclic ? value : Math.max(0, Math.min(value, maxOffset()));
    }

    /** Snaps to the nearest item, or when already on one tells the listener. */
    private void settle() {
        // Nearest row boundary: offset 130 with itemHeight 40 rounds 3.25 to 3, giving target 120.
        // The snap scroll ends in computeScroll, which calls settle again; by then target equals
        // offset, so the listener fires.
        int target = Math.round((float) offset / itemHeight) * itemHeight;
        if (target != offset) {
            scroller.startScroll(0, offset, 0, target - offset);
            invalidate();
        } else if (listener != null) {
            listener.onItemSelected(getCurrentItem());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        // The gestures run first, so a fling has already started the Scroller before this check.
        // If it has, computeScroll settles when the fling stops; a plain drag is settled here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Clamped so a snap or fling stays inside the non-cyclic range.
            offset = clamp(scroller.getCurrY());
            if (scroller.isFinished()) {
                settle();
            }
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits seven rows; the width takes what the parent offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), itemHeight * VISIBLE_ITEMS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        int center = getHeight() / 2;
        // Covers the rows from just above the top edge to just below the bottom edge. The extra
        // row on each side makes up for integer division truncating and for partly visible rows.
        for (int i = (offset - center) / itemHeight - 1; n > 0 && i <= (offset + center) / itemHeight + 1; i++) {
            // A cyclic wheel wraps i into 0..n-1; a non-cyclic wheel skips rows outside the list.
            int index = cyclic ? (i % n + n) % n : i;
            if (index < 0 || index >= n) {
                continue;
            }
            Object item = adapter.getItem(index);
            // Row i sits i rows below the middle, shifted up by the offset.
            int y = center + i * itemHeight - offset;
            // The row within half a row of the middle gets the selected colour.
            paint.setColor(Math.abs(y - center) < itemHeight / 2 ? 0xff2a2a2a : 0xffa8a8a8);
            // Moving the baseline by half of ascent plus descent centres the text vertically on y.
            canvas.drawText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item),
                    getWidth() / 2, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(0xffd5d5d5);
        // Two lines, one row apart, frame the middle band.
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
    }
}
