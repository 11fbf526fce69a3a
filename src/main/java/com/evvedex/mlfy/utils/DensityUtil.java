package com.evvedex.mlfy.utils;

import android.content.res.Resources;

public class DensityUtil {

    /**
     * dp to px with the screen density of the system resources, rounded.
     */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
