/*
 * Extends ListView with a header whose container height grows as the top is dragged down, and a
 * footer whose bottom margin grows as the bottom is dragged up. onTouchEvent resizes them and
 * updates their states, and a release past the threshold starts a refresh or a load-more. One
 * Scroller springs the header or the footer back, and computeScroll applies its values frame by
 * frame. The view keeps the caller's OnScrollListener itself, so it can pass scroll events on and
 * still watch for idle scrolls for auto load.
 */
package com.framework.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.mlfy.R;

/**
 * ListView with pull to refresh (drag the top down past the header) and load more (drag the bottom up,
 * tap the footer, or with auto load: the footer row shows when a scroll stops). The listener's
 * onRefresh/onLoadMore run once until stopRefresh/stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private static final int SCROLL_DURATION = 400;
    /**
     * Finger travel is divided by this, e.g. a 90 px drag moves the header or footer by 50 px.
     */
    private static final float OFFSET_RATIO = 1.8f;
    /**
     * NORMAL shows the pull hint, READY means releasing now would trigger, and LOADING shows the
     * spinner.
     */
    private static final int STATE_NORMAL = 0, STATE_READY = 1, STATE_LOADING = 2;

    private final Scroller scroller;
    private final View headerContainer, headerContent, headerArrow, headerProgress;
    private final TextView headerHint;
    /**
     * headerHeight is both the refresh threshold and the height the header keeps while refreshing.
     * pullLoadDelta is 50 dp in pixels, e.g. 100 px at density 2.
     */
    private final int headerHeight, pullLoadDelta;
    private final View footerView, footerContent, footerProgress;
    private final TextView footerHint;
    /**
     * -1 means no drag is under way; the next touch event sets it.
     */
    private float lastY = -1;
    /**
     * scrollBackHeader chooses whether the shared Scroller animates the header or the footer.
     * footerAdded stops setAdapter from adding the footer twice.
     */
    private boolean scrollBackHeader, footerAdded;
    private boolean enablePullRefresh = true, enablePullLoad = true, enableAutoLoad, refreshing, loading;
    private int headerState = STATE_NORMAL, footerState = STATE_NORMAL;
    private OnScrollListener scrollListener;
    private IXListViewListener listener;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        // super is needed because this class overrides setOnScrollListener to store the caller's
        // listener instead.
        super.setOnScrollListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.xlistview_header, this, false);
        headerContainer = header.findViewById(R.id.xlistview_header_container);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerArrow = header.findViewById(R.id.xlistview_header_arrow);
        headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
        headerHint = header.findViewById(R.id.xlistview_header_hint_textview);
        // Taken from the layout, so the header content needs a fixed pixel height there for this
        // threshold to make sense.
        headerHeight = headerContent.getLayoutParams().height;
        // Not selectable, so taps on the header row do nothing.
        addHeaderView(header, null, false);
        footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerContent = footerView.findViewById(R.id.xlistview_footer_content);
        footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
        footerHint = footerView.findViewById(R.id.xlistview_footer_hint_textview);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap goes through the same guards as a pull, so it does nothing while a load
                // runs or load-more is off.
                startLoadMore();
            }
        });
        pullLoadDelta = (int) (50 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, after any footer of the caller.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // INVISIBLE keeps the header content's space, unlike GONE.
        headerContent.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            // Enabling clears any unfinished load so the footer starts in its normal state.
            loading = false;
            setFooterState(STATE_NORMAL);
        }
        footerContent.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setAutoLoadEnable(boolean enable) {
        enableAutoLoad = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The caller's listener is stored here; this view stays registered with super and forwards
        // onScrollStateChanged and onScroll to it.
        scrollListener = l;
    }

    public void stopRefresh() {
        // Does nothing unless a refresh runs. refreshing is cleared before resetHeaderHeight, so
        // the header springs fully closed.
        if (refreshing) {
            refreshing = false;
            setHeaderState(STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    private void startRefresh() {
        // Set before the callback, so a listener that calls stopRefresh right away does end the
        // refresh.
        refreshing = true;
        setHeaderState(STATE_LOADING);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // No second load while one runs, and none while load-more is off.
        if (loading || !enablePullLoad) {
            return;
        }
        loading = true;
        setFooterState(STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderState(int state) {
        // Skipping an unchanged state keeps each move event from restarting the arrow animation.
        if (state == headerState) {
            return;
        }
        headerState = state;
        headerArrow.setVisibility(state == STATE_LOADING ? INVISIBLE : VISIBLE);
        headerProgress.setVisibility(state == STATE_LOADING ? VISIBLE : INVISIBLE);
        // The arrow turns to 180 degrees in READY and back to 0 otherwise.
        headerArrow.animate().rotation(state == STATE_READY ? 180 : 0).setDuration(180);
        headerHint.setText(state == STATE_NORMAL ? "下拉刷新" : state == STATE_READY ? "松开刷新数据" : "正在加载...");
    }

    private void setFooterState(int state) {
        // Unlike setHeaderState, this is applied even when the state has not changed.
        footerState = state;
        footerProgress.setVisibility(state == STATE_LOADING ? VISIBLE : INVISIBLE);
        footerHint.setVisibility(state == STATE_LOADING ? INVISIBLE : VISIBLE);
        footerHint.setText(state == STATE_READY ? "松开载入更多" : "查看更多");
    }

    private int headerVisibleHeight() {
        return headerContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        // Clamped so that dragging up past closed leaves a height of 0, not a negative one.
        lp.height = Math.max(0, height);
        headerContainer.setLayoutParams(lp);
    }

    private int footerMargin() {
        return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterMargin(int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
        lp.bottomMargin = Math.max(0, margin);
        footerContent.setLayoutParams(lp);
    }

    private void resetHeaderHeight() {
        int height = headerVisibleHeight();
        // Nothing to animate when closed, and a refreshing header at or below full height stays
        // put. E.g. headerHeight 80 and height 140 scroll by -60 to 80 while refreshing, and by
        // -140 to 0 otherwise.
        if (height == 0 || (refreshing && height <= headerHeight)) {
            return;
        }
        scrollBackHeader = true;
        scroller.startScroll(0, height, 0, (refreshing ? headerHeight : 0) - height, SCROLL_DURATION);
        invalidate();
    }

    private void resetFooterMargin() {
        int margin = footerMargin();
        if (margin > 0) {
            // Tells computeScroll to apply the Scroller's values to the footer margin.
            scrollBackHeader = false;
            scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A drag whose ACTION_DOWN was missed gets its baseline from its first event.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header stretches only while the first row shows and the header is already
                // open or the finger moves down. Once it is open, an upward move shrinks it.
                if (enablePullRefresh && getFirstVisiblePosition() == 0 && (headerVisibleHeight() > 0 || deltaY > 0)) {
                    setHeaderVisibleHeight(headerVisibleHeight() + (int) (deltaY / OFFSET_RATIO));
                    if (!refreshing) {
                        setHeaderState(headerVisibleHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
                    }
                    // Keeps the list pinned to its top while the header grows.
                    setSelection(0);
                    invokeOnScrolling();
                } else if (enablePullLoad && getLastVisiblePosition() == getCount() - 1 && (footerMargin() > 0 || deltaY < 0)) {
                    // Subtracting makes an upward move grow the margin, e.g. deltaY -36 adds 20
                    // px.
                    setFooterMargin(footerMargin() - (int) (deltaY / OFFSET_RATIO));
                    if (!loading) {
                        setFooterState(footerMargin() > pullLoadDelta ? STATE_READY : STATE_NORMAL);
                    }
                    invokeOnScrolling();
                }
                break;
            // UP, CANCEL and any other action end the drag.
            default:
                lastY = -1;
                if (headerVisibleHeight() > 0) {
                    // A release past headerHeight starts the refresh, and resetHeaderHeight then
                    // settles the header at headerHeight instead of 0.
                    if (enablePullRefresh && !refreshing && headerVisibleHeight() > headerHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                } else if (footerMargin() > 0) {
                    // footerState is READY only if the drag pulled the margin past pullLoadDelta
                    // while no load ran.
                    if (footerState == STATE_READY) {
                        startLoadMore();
                    }
                    resetFooterMargin();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // True while an animation runs. Each frame sets the size and asks for another redraw until
        // the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            if (scrollBackHeader) {
                setHeaderVisibleHeight(scroller.getCurrY());
            } else {
                setFooterMargin(scroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        // Auto load starts when a scroll comes to rest with the last row, the footer, visible.
        if (scrollState == SCROLL_STATE_IDLE && enableAutoLoad && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void invokeOnScrolling() {
        // Only listeners that implement OnXScrollListener hear about pulls and spring-backs.
        if (scrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) scrollListener).onXScrolling(this);
        }
    }

    /**
     * Both are called from touch, tap or scroll handling on the view's thread.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Also told while the header or footer is pulled or springs back. */
    public interface OnXScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }
}
