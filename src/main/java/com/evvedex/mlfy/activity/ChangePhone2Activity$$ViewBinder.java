/*
 * Binds ChangePhone2Activity's SMS code field and confirm button from the layout source and sends
 * the button's debounced clicks to the target's no-argument onClick; unbind nulls both fields.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

public class ChangePhone2Activity$$ViewBinder<T extends com.evvedex.mlfy.activity.ChangePhone2Activity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_former_sms, "field 'mEtFormerSms'");
        target.mEtFormerSms = finder.castView(view, R.id.et_former_sms, "field 'mEtFormerSms'");
        view = finder.findRequiredView(source, R.id.bt_ok_sms, "field 'mBtOkSms' and method 'onClick'");
        target.mBtOkSms = finder.castView(view, R.id.bt_ok_sms, "field 'mBtOkSms'");
        // The clicked view is not passed on, since the target's onClick takes no arguments and
        // serves only this button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mEtFormerSms = null;
        target.mBtOkSms = null;
    }
}
