/*
 * Child 0 is the + control and every later child is an item. setExpanded shows or hides the items
 * and turns the control 45 degrees. onMeasure sizes the menu to fit the arc radius plus one and a
 * half buttons. onLayout centres the control in the bottom-right corner and spreads the items from
 * straight left (angle π) to straight up (3π/2).
 */
package com.evvedex.mlfy.widget.arcmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Floating menu: a "+" button in the bottom right corner; a tap spreads the added items on a quarter
 * circle above and to the left of it, a tap on an item folds them again and runs the item's listener.
 */
public class ArcMenu extends ViewGroup {
    private final ImageView control;
    /**
     * This is the distance from the control's centre to each item's centre, 100 dp.
     */
    private final int radius;
    private boolean expanded;

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = (int) (100 * density);
        control = new ImageView(context);
        control.setImageResource(android.R.drawable.ic_input_add);
        control.setLayoutParams(new LayoutParams((int) (48 * density), (int) (48 * density)));
        control.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
        addView(control);
    }

    public void addItem(View item, final OnClickListener listener) {
        // A new item takes the current state, so one added while the menu is open shows at once.
        item.setVisibility(expanded ? VISIBLE : GONE);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu folds before the item's own listener runs.
                setExpanded(false);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        addView(item);
    }

    /** Removes every added item, leaving the "+" button. */
    public void removeArcLayoutView() {
        // Removal starts at index 1 so the control stays; with no items the count is 0 and nothing
        // is removed.
        removeViews(1, getChildCount() - 1);
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        control.setRotation(expanded ? 45 : 0);
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured unconstrained, so each one keeps its own preferred size.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Example: at density 2 the radius is 200 and the control is 96 px, so the size is 200 +
        // 144 = 344 px.
        int size = radius + control.getMeasuredWidth() * 3 / 2;
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = getWidth() - control.getMeasuredWidth() / 2;
        int cy = getHeight() - control.getMeasuredHeight() / 2;
        int count = getChildCount() - 1;
        for (int i = 0; i <= count; i++) {
            View child = getChildAt(i);
            int x = cx, y = cy;
            if (i > 0) {
                // Example: three items get angles π, 5π/4 and 3π/2, which place them left,
                // diagonally up-left and straight up. A single item sits at 5π/4. The sine is
                // negative in this range, so y moves up the screen.
                double angle = Math.PI + (count > 1 ? Math.PI / 2 * (i - 1) / (count - 1) : Math.PI / 4);
                x += (int) (radius * Math.cos(angle));
                y += (int) (radius * Math.sin(angle));
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Each child is centred on (x, y); integer halving can drop a pixel from an odd width
            // or height.
            child.layout(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
        }
    }
}
