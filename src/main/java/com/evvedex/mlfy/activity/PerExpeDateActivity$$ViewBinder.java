/*
 * Wires PerExpeDateActivity's layout to its fields: bind looks up each required view in source by
 * id, casts it into the matching field, and hooks five of them to click handlers on the activity.
 * The two calendar icons and the submit button share onClick(View), which tells them apart by id,
 * while each of the two date text fields calls its own method. bind has to run before the activity
 * touches any of these fields, and unbind nulls them again.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

public class PerExpeDateActivity$$ViewBinder<T extends PerExpeDateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description rather than handing back null, so a
    // layout missing any of these ids stops binding at that view.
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
    // This view needs both a field and a listener, which is why the description names the field
    // and the onClick method together.
    view = finder.findRequiredView(source, R.id.iv_calendar_cal, "field 'ivCalendarCal' and method 'onClick'");
    target.ivCalendarCal = finder.castView(view, R.id.iv_calendar_cal, "field 'ivCalendarCal'");
    // The debouncing wrapper drops a second click that arrives before the first one has been
    // handled, so a quick double tap on the icon opens one date dialog, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_calendar, "field 'ivCalendar' and method 'onClick'");
    target.ivCalendar = finder.castView(view, R.id.iv_calendar, "field 'ivCalendar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.et_expe_date_cal, "field 'etExpeDateCal' and method 'et_expe_date_cal'");
    target.etExpeDateCal = finder.castView(view, R.id.et_expe_date_cal, "field 'etExpeDateCal'");
    // The text field itself is clickable: a tap opens the picker through et_expe_date_cal rather
    // than onClick, which has no case for this id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.et_expe_date_cal();
        }
      });
    view = finder.findRequiredView(source, R.id.et_expe_date_input, "field 'etExpeDateInput' and method 'et_expe_date_input'");
    target.etExpeDateInput = finder.castView(view, R.id.et_expe_date_input, "field 'etExpeDateInput'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.et_expe_date_input();
        }
      });
  }

  /**
   * Clears only the view fields. The listeners stay on the views, and checkedRadioId and
   * currentDate are left untouched.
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
