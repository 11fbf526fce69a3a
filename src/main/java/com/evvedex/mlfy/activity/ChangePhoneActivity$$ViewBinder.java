/*
 * Binds ChangePhoneActivity's captcha field, captcha image, refresh text and phone field from the
 * layout source. It also attaches debounced click listeners: the refresh text calls tv_change_one
 * and the next-step button calls onClick. unbind nulls the four fields.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

public class ChangePhoneActivity$$ViewBinder<T extends com.evvedex.mlfy.activity.ChangePhoneActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
        target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
        view = finder.findRequiredView(source, R.id.iv_code, "field 'iv_code'");
        target.iv_code = finder.castView(view, R.id.iv_code, "field 'iv_code'");
        view = finder.findRequiredView(source, R.id.tv_change_one, "field 'tv_change_one' and method 'tv_change_one'");
        target.tv_change_one = finder.castView(view, R.id.tv_change_one, "field 'tv_change_one'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.tv_change_one();
            }
        });
        view = finder.findRequiredView(source, R.id.et_userphone, "field 'et_userphone'");
        target.et_userphone = finder.castView(view, R.id.et_userphone, "field 'et_userphone'");
        // btn_next_step is looked up only to attach its listener; no field holds it, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_next_step, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.et_code = null;
        target.iv_code = null;
        target.tv_change_one = null;
        target.et_userphone = null;
    }
}
