/*
 * Binds ModifyPersonalStatusActivity's three mode rows and two text views by id and forwards
 * clicks on the rows to the activity's onClick. Each lookup is required, so a missing id fails
 * binding with the quoted description.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

public class ModifyPersonalStatusActivity$$ViewBinder<T extends com.evvedex.mlfy.activity.ModifyPersonalStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The normal, no-birth and birth rows each get a debouncing listener that passes the view to
    // onClick, which tells them apart by id.
    view = finder.findRequiredView(source, R.id.ll_normal, "field 'llNormal' and method 'onClick'");
    target.llNormal = finder.castView(view, R.id.ll_normal, "field 'llNormal'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    // The two text views are bound only, without listeners.
    view = finder.findRequiredView(source, R.id.tv_no_birth, "field 'tvNoBirth'");
    target.tvNoBirth = finder.castView(view, R.id.tv_no_birth, "field 'tvNoBirth'");
    view = finder.findRequiredView(source, R.id.ll_no_birth, "field 'llNoBirth' and method 'onClick'");
    target.llNoBirth = finder.castView(view, R.id.ll_no_birth, "field 'llNoBirth'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_birth, "field 'tvBirth'");
    target.tvBirth = finder.castView(view, R.id.tv_birth, "field 'tvBirth'");
    view = finder.findRequiredView(source, R.id.ll_birth, "field 'llBirth' and method 'onClick'");
    target.llBirth = finder.castView(view, R.id.ll_birth, "field 'llBirth'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * All five field references are cleared; the listeners set in bind stay on the rows.
   */
  @Override public void unbind(T target) {
    target.llNormal = null;
    target.tvNoBirth = null;
    target.llNoBirth = null;
    target.tvBirth = null;
    target.llBirth = null;
  }
}
