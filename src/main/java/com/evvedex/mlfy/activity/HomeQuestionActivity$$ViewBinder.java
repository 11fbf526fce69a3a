/*
 * Connects HomeQuestionActivity's tab strip and view pager to its fields. bind finds each required
 * view by id in the source, casts it to the field's type and assigns it, and unbind nulls both
 * fields so the activity stops holding the views.
 */
package com.evvedex.mlfy.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.evvedex.mlfy.smartlayout.SmartTabLayout;
import com.mlfy.R;

public class HomeQuestionActivity$$ViewBinder<T extends HomeQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
