/*
 * Butter Knife binder for PerQuestionActivity: bind looks up the tab strip and the view pager by
 * id, fails if either is missing, and stores them in the target's fields; unbind sets both fields
 * back to null.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mlfy.R;

public class PerQuestionActivity$$ViewBinder<T extends com.evvedex.mlfy.activity.PerQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_images_tab_smart, "field 'smartTabLayout'");
    target.smartTabLayout = finder.castView(view, R.id.fragment_images_tab_smart, "field 'smartTabLayout'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override public void unbind(T target) {
    target.smartTabLayout = null;
    target.vp = null;
  }
}
