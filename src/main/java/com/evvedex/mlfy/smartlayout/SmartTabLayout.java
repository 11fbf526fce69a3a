/*
 * Builds one TextView tab per adapter page inside a horizontal LinearLayout and listens to the
 * ViewPager. setViewPager must be called after the pager has its adapter: it rebuilds the tabs,
 * registers the listener and colours the current tab. onPageScrolled stores the page index and
 * scroll fraction, keeps the moving point centred and redraws. onDraw then uses the same two
 * fields to slide the underline from one tab toward the next.
 */
package com.evvedex.mlfy.smartlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page titled by the adapter's getPageTitle, a tap selects the
 * page, and an underline follows the pages as they scroll.
 */
public class SmartTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int COLOR_SELECTED = 0xffff6a8e;
    private static final int COLOR_NORMAL = 0xff666666;
    private final LinearLayout tabStrip;
    private final Paint indicator = new Paint();
    private final float density;
    private ViewPager viewPager;
    /**
     * These hold the left page of the current scroll and the fraction, from 0 to 1, moved toward
     * the next page; onDraw reads both.
     */
    private int position;
    private float positionOffset;

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        // The strip is stretched to the full width, so with weight 1 the tabs share any spare
        // space when they all fit.
        setFillViewport(true);
        // Without this, a ViewGroup skips onDraw and no underline would appear.
        setWillNotDraw(false);
        indicator.setColor(COLOR_SELECTED);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Old tabs are dropped so that calling this again does not leave duplicates.
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SmartTabLayout.this.viewPager.setCurrentItem(page);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(this);
        position = viewPager.getCurrentItem();
        // Colours the starting tab, since no scroll callback has arrived yet.
        onPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Example: a tab with left 200 and width 100, offset 0.5, in a view 400 wide: 200 + 50
            // - 150 = 100 is the scroll target.
            smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        // onPageSelected can arrive mid-swipe with a non-zero offset; position is then left to
        // onPageScrolled, so the underline does not jump ahead of the scroll.
        if (positionOffset == 0) {
            this.position = position;
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft(), right = tab.getRight();
        View next = tabStrip.getChildAt(position + 1);
        if (next != null && positionOffset > 0) {
            // Example: the tab spans 0–100 and the next one 100–250; offset 0.4 gives an underline
            // from 40 to 160.
            left += (next.getLeft() - left) * positionOffset;
            right += (next.getRight() - right) * positionOffset;
        }
        // The underline is a bar 2 dp high along the bottom edge.
        canvas.drawRect(left, getHeight() - 2 * density, right, getHeight(), indicator);
    }
}
