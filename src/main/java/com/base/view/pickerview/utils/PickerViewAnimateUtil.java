package com.base.view.pickerview.utils;

import android.view.Gravity;

import com.base.view.pickerview.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    /**
     * Get default animation resource when not defined by the user
     *
     * @param gravity      the gravity of the dialog
     * @param isInAnimation define if is in or out animation
     * @return the animation resource ID if the gravity is Gravity.BOTTOM, INVALID otherwise
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            default:
                return INVALID;
        }
    }
}
