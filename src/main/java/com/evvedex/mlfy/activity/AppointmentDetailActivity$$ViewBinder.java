/*
 * Finds AppointmentDetailActivity's date RecyclerView, doctor XRecyclerView and department title
 * view by id. It also sets click listeners on the left and right arrow views that call iv_left and
 * iv_right. DebouncingOnClickListener ignores further clicks until its posted re-enable runs.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

public class AppointmentDetailActivity$$ViewBinder<T extends AppointmentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.xrecycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.xrecycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.department_name, "field 'department_name'");
    target.department_name = finder.castView(view, R.id.department_name, "field 'department_name'");
    view = finder.findRequiredView(source, R.id.iv_left, "method 'iv_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iv_left();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right, "method 'iv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iv_right();
      }
    });
  }

  /**
   * Only the three view fields are cleared, and the arrow click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.recyclerview = null;
    target.mRecyclerView = null;
    target.department_name = null;
  }
}
