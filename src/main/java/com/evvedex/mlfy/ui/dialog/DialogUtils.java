/*
 * Static helpers that build and show MaterialDialog instances: indeterminate progress dialogs, a
 * two-button confirm box with optional callbacks, and an OptionsPickerView for picking a cycle
 * length from a list of integers. Each method shows its dialog at once; only
 * showProgressIndeterminateDialog hands the dialog back.
 */
package com.evvedex.mlfy.ui.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.base.view.pickerview.OptionsPickerView;
import com.mlfy.R;

import java.util.ArrayList;

/**
 * 常用dialog的工具类
 */
public class DialogUtils {
    //显示不定长进度条[提示：正在加载，请稍后...]
    public static MaterialDialog showProgressIndeterminateDialog(Context context) {
        // Returns the shown dialog so the caller can dismiss it once loading ends.
        return showIndeterminateProgressDialog(context, false);
    }

    //显示不定长水平进度条[提示：正在加载，请稍后...]
    public static void showProgressHorizontalIndeterminateDialog(Context context) {
        // The dialog is built and shown but not returned, so the caller has no handle to dismiss
        // it.
        showIndeterminateProgressDialog(context, true);
    }

    //显示不确定进度条
    private static MaterialDialog showIndeterminateProgressDialog(Context context, boolean horizontal) {
        // progress(true, 0) makes the bar indeterminate, and the horizontal flag picks a
        // horizontal bar instead of a circular one.
        return new MaterialDialog.Builder(context)
                .title("提示")
                .content("正在加载，请稍后...")
                .progress(true, 0)
                .progressIndeterminateStyle(horizontal)
                .show();
    }

    //显示默认提示框
    public static void showBasicNoTitle(Context context, String showMessage) {
        new MaterialDialog.Builder(context)
                .content(showMessage)
                .positiveText(R.string.agree)
                .negativeText(R.string.disagree)
                .show();
    }

    //显示默认提示框[后面两个参数为点击确定和点击取消处理回调]
    public static void showBasicNoTitle(Context context, String showMessage, MaterialDialog.SingleButtonCallback positiveCallback, MaterialDialog.SingleButtonCallback negativeCallback) {
        new MaterialDialog.Builder(context)
                .content(showMessage)
                .positiveText(R.string.agree)
                .negativeText(R.string.disagree)
                .onPositive(positiveCallback)
                .onNegative(negativeCallback)
                .show();
    }

    /**
     * 月经周期选择
     *
     * @param context
     */
    public static void showDayPick(Context context, ArrayList<Integer> days, final OnPickDay callback) {
        // The picker lists the days as its single column, starts on the first entry and does not
        // wrap from the last value back to the first.
        OptionsPickerView optionsPickerView = new OptionsPickerView(context);
        optionsPickerView.setPicker(days);
        optionsPickerView.setTitle("月经周期选择");
        optionsPickerView.setCyclic(false);
        optionsPickerView.setSelectOptions(0, 0);
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the index of the chosen row, so it is mapped back to its value. For
                // example, with days [21, 22, 23], picking the second row gives index 1 and
                // reports 22.
                callback.onPickDate(days.get(options1));
            }
        });
        optionsPickerView.show();
    }


    public interface OnPickDay {
        void onPickDate(int date);
    }
}
