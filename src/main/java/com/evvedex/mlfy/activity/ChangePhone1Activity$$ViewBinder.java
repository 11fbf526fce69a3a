/*
 * Wires ChangePhone1Activity's views and click handlers from a layout source. bind looks up each
 * required view by resource id, casts it into the matching target field, and attaches debounced
 * click listeners to the three clickable views. unbind nulls the same eight fields so the target
 * stops holding the views. bind must run before any handler or field is used.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

public class ChangePhone1Activity$$ViewBinder<T extends com.evvedex.mlfy.activity.ChangePhone1Activity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is absent, so every view
        // listed here must exist in the layout; the description string names the field and method
        // for that failure message.
        view = finder.findRequiredView(source, R.id.bt_ok_sms, "field 'btOkSms' and method 'onClick'");
        target.btOkSms = finder.castView(view, R.id.bt_ok_sms, "field 'btOkSms'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on this button calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'");
        target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
        view = finder.findRequiredView(source, R.id.tv_change_one, "field 'tvChangeOne' and method 'tv_change_one'");
        target.tvChangeOne = finder.castView(view, R.id.tv_change_one, "field 'tvChangeOne'");
        // This view goes to the no-argument tv_change_one method instead of the shared onClick
        // switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.tv_change_one();
            }
        });
        view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onClick'");
        target.btNext = finder.castView(view, R.id.bt_next, "field 'btNext'");
        // bt_ok_sms and bt_next share target.onClick, which tells them apart by the clicked view's
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_new_phone_container, "field 'llNewPhoneContainer'");
        target.llNewPhoneContainer = finder.castView(view, R.id.ll_new_phone_container, "field 'llNewPhoneContainer'");
        view = finder.findRequiredView(source, R.id.et_former_sms, "field 'et_former_sms'");
        target.et_former_sms = finder.castView(view, R.id.et_former_sms, "field 'et_former_sms'");
        view = finder.findRequiredView(source, R.id.et_new_phone, "field 'et_new_phone'");
        target.et_new_phone = finder.castView(view, R.id.et_new_phone, "field 'et_new_phone'");
    }

    /**
     * Clears only the fields; the click listeners set in bind stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.btOkSms = null;
        target.etCode = null;
        target.ivCode = null;
        target.tvChangeOne = null;
        target.btNext = null;
        target.llNewPhoneContainer = null;
        target.et_former_sms = null;
        target.et_new_phone = null;
    }
}
