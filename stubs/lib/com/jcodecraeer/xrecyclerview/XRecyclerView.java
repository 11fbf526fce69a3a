package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Stand-in for XRecyclerView of the xrecyclerview library (com.jcodecraeer, not served by Maven Central):
 * a vertical RecyclerView that calls onRefresh when its top is pulled down far enough (the arrow image
 * shows while pulling) and onLoadMore when a scroll stops at its end; each runs once until
 * refreshComplete/loadMoreComplete. It draws no progress indicator, so the progress styles are not used.
 */
public class XRecyclerView extends RecyclerView {
    private final float pullThreshold;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true, refreshing, loadingMore;
    private LoadingListener listener;
    private Drawable arrow;
    private float downY = -1, pull;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullThreshold = 60 * getResources().getDisplayMetrics().density;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        arrow = ContextCompat.getDrawable(getContext(), resId);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (pull > pullThreshold && listener != null) {
                refreshing = true;
                listener.onRefresh();
            }
            // Release hides the arrow at once, even when a refresh starts; the library keeps its
            // refresh header open until refreshComplete.
            downY = -1;
            pull = 0;
            invalidate();
        } else if (pullRefreshEnabled && !refreshing && !canScrollVertically(-1)) {
            if (downY == -1) {
                downY = e.getRawY();
            }
            pull = Math.max(0, (e.getRawY() - downY) / 2);
            invalidate();
        } else {
            downY = -1;
            pull = 0;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadingMoreEnabled && !loadingMore && !refreshing && listener != null
                && !canScrollVertically(1)) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (pull > 0 && arrow != null) {
            int w = arrow.getIntrinsicWidth(), h = arrow.getIntrinsicHeight();
            int left = (getWidth() - w) / 2, top = (int) Math.min(pull, pullThreshold) - h;
            canvas.save();
            canvas.rotate(pull > pullThreshold ? 180 : 0, left + w / 2f, top + h / 2f);
            arrow.setBounds(left, top, left + w, top + h);
            arrow.draw(canvas);
            canvas.restore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
