package com.evvedex.mlfy.widget;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView scroll listener that reports when a scroll reaches the start (onTop) or the end (onBottom)
 * of the list, vertical or horizontal.
 */
public class OnRcvScrollListener extends RecyclerView.OnScrollListener implements OnBottomListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if ((dx > 0 || dy > 0) && !recyclerView.canScrollHorizontally(1) && !recyclerView.canScrollVertically(1)) {
            onBottom();
        } else if ((dx < 0 || dy < 0) && !recyclerView.canScrollHorizontally(-1) && !recyclerView.canScrollVertically(-1)) {
            onTop();
        }
    }

    @Override
    public void onTop() {
    }

    @Override
    public void onBottom() {
    }
}
