/*
 * Wires AppointmentInfoConfirmActivity's annotated fields to the views in its layout, and routes
 * taps on the time, birth-date and submit views to the activity's one onClick handler. bind looks
 * up each id in source through the finder, casts the view to the field's type and stores it on
 * target. unbind clears the same ten fields, so the activity keeps no views after unbinding. The
 * text passed with each lookup names the field, and the method as well when one is attached, and
 * serves only to describe a failed lookup or cast.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

public class AppointmentInfoConfirmActivity$$ViewBinder<T extends com.evvedex.mlfy.activity.AppointmentInfoConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    // The view looked up here is both the tvTime field and the click source, so the listener goes
    // on the same instance just stored on the activity.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
    // reaches onClick once; the view passed along lets onClick tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_patient_name, "field 'etPatientName'");
    target.etPatientName = finder.castView(view, R.id.et_patient_name, "field 'etPatientName'");
    view = finder.findRequiredView(source, R.id.et_patient_phone, "field 'etPatientPhone'");
    target.etPatientPhone = finder.castView(view, R.id.et_patient_phone, "field 'etPatientPhone'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.tv_patient_age, "field 'tvPatientAge' and method 'onClick'");
    target.tvPatientAge = finder.castView(view, R.id.tv_patient_age, "field 'tvPatientAge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_patient_card_num, "field 'et_patient_card_num'");
    target.et_patient_card_num = finder.castView(view, R.id.et_patient_card_num, "field 'et_patient_card_num'");
  }

  /**
   * This must clear every field that bind sets; a field bound above but not nulled here would keep
   * its view reachable after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.ivImg = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.etPatientName = null;
    target.etPatientPhone = null;
    target.radioGroup = null;
    target.tvPatientAge = null;
    target.btCommit = null;
    target.et_patient_card_num = null;
  }
}
