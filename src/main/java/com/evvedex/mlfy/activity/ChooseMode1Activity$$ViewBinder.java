/*
 * Wires ChooseMode1Activity's annotated fields and click handlers to its layout. bind finds each
 * required view in source by resource id, casts it into the matching target field, and attaches
 * click listeners to five of those views. unbind clears the same ten fields. The two icons and the
 * login button all forward to target.onClick with the clicked view, so that method tells them
 * apart by id, while each date field calls its own no-argument method.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

public class ChooseMode1Activity$$ViewBinder<T extends com.evvedex.mlfy.activity.ChooseMode1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every view
    // listed here must exist in the inflated layout before bind runs.
    view = finder.findRequiredView(source, R.id.radio_input, "field 'radioInput'");
    target.radioInput = finder.castView(view, R.id.radio_input, "field 'radioInput'");
    view = finder.findRequiredView(source, R.id.radio_cal, "field 'radioCal'");
    target.radioCal = finder.castView(view, R.id.radio_cal, "field 'radioCal'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.ll_cal, "field 'llCal'");
    target.llCal = finder.castView(view, R.id.ll_cal, "field 'llCal'");
    view = finder.findRequiredView(source, R.id.ll_input, "field 'llInput'");
    target.llInput = finder.castView(view, R.id.ll_input, "field 'llInput'");
    view = finder.findRequiredView(source, R.id.iv_calendar_cal, "field 'ivCalendarCal' and method 'onClick'");
    target.ivCalendarCal = finder.castView(view, R.id.iv_calendar_cal, "field 'ivCalendarCal'");
    // Uses ButterKnife's debouncing listener, so rapid repeated taps on the same view are
    // collapsed into one call of the target handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_calendar, "field 'ivCalendar' and method 'onClick'");
    target.ivCalendar = finder.castView(view, R.id.iv_calendar, "field 'ivCalendar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Both date fields get click handlers as well as field bindings, so tapping the text box
    // itself opens the picker just as the icons do.
    view = finder.findRequiredView(source, R.id.et_expe_date_cal, "field 'etExpeDateCal' and method 'et_expe_date_cal'");
    target.etExpeDateCal = finder.castView(view, R.id.et_expe_date_cal, "field 'etExpeDateCal'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.et_expe_date_cal();
        }
      });
    view = finder.findRequiredView(source, R.id.et_expe_date_input, "field 'etExpeDateInput' and method 'et_expe_date_input'");
    target.etExpeDateInput = finder.castView(view, R.id.et_expe_date_input, "field 'etExpeDateInput'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.et_expe_date_input();
        }
      });
  }

  /**
   * Clears exactly the fields that bind set; the listeners attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.radioInput = null;
    target.radioCal = null;
    target.radioGroup = null;
    target.llCal = null;
    target.llInput = null;
    target.ivCalendarCal = null;
    target.ivCalendar = null;
    target.btnLogin = null;
    target.etExpeDateCal = null;
    target.etExpeDateInput = null;
  }
}
