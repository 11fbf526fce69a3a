/*
 * Binds the baby-info screen's views into its activity and wires its two click handlers. bind
 * looks up each view by id in source, casts it to the field's type and stores it on the target.
 * unbind later clears those fields. The btn_login and ll_choose_cal clicks are forwarded to the
 * activity's onClick and ll_choose_cal methods.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

public class PerSetBabbyInfoActivity$$ViewBinder<T extends PerSetBabbyInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView is paired with a castView, and the quoted description names the field or
   * method for the error raised when the id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_babby_name, "field 'etBabbyName'");
    target.etBabbyName = finder.castView(view, R.id.et_babby_name, "field 'etBabbyName'");
    view = finder.findRequiredView(source, R.id.ll_period, "field 'llPeriod'");
    target.llPeriod = finder.castView(view, R.id.ll_period, "field 'llPeriod'");
    view = finder.findRequiredView(source, R.id.et_expe_date_cal, "field 'etExpeDateCal'");
    target.etExpeDateCal = finder.castView(view, R.id.et_expe_date_cal, "field 'etExpeDateCal'");
    view = finder.findRequiredView(source, R.id.iv_calendar_cal, "field 'ivCalendarCal'");
    target.ivCalendarCal = finder.castView(view, R.id.iv_calendar_cal, "field 'ivCalendarCal'");
    view = finder.findRequiredView(source, R.id.radio_1, "field 'radio1'");
    target.radio1 = finder.castView(view, R.id.radio_1, "field 'radio1'");
    view = finder.findRequiredView(source, R.id.radio_2, "field 'radio2'");
    target.radio2 = finder.castView(view, R.id.radio_2, "field 'radio2'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.ll_cal, "field 'llCal'");
    target.llCal = finder.castView(view, R.id.ll_cal, "field 'llCal'");
    // btn_login both fills a field and gets a listener, so the same looked-up view is reused for
    // the click binding.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // DebouncingOnClickListener drops a click that arrives right after another, so one fast double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_choose_cal gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_choose_cal, "method 'll_choose_cal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.ll_choose_cal();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.etBabbyName = null;
    target.llPeriod = null;
    target.etExpeDateCal = null;
    target.ivCalendarCal = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radioGroup = null;
    target.llCal = null;
    target.btnLogin = null;
  }
}
