package com.evvedex.mlfy.loading;

import android.content.Context;
import android.view.View;

/**
 * Handy util for controlling the layout
 */
public interface IVaryViewHelper {
    /**
     * get context
     *
     * @return Context
     */
    Context getContext();

    /**
     * get View
     *
     * @return View
     */
    View getView();

    /**
     * get current visible View
     *
     * @return View
     */
    View getCurrentLayout();

    /**
     * Restore the visibility of a View
     */
    void restoreView();

    /**
     * Show the specified layout
     *
     * @param view the layout view
     */
    void showLayout(View view);

    /**
     * inflate layout by layout id
     *
     * @param layoutId the layout id
     * @return the layout
     */
    View inflate(int layoutId);

}
