/*
 * Binds the ViewPager and SmartTabLayout of PerInviationActivity by id and clears both on unbind;
 * this binder attaches no click listeners.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mlfy.R;

public class PerInviationActivity$$ViewBinder<T extends PerInviationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    // The tab strip's layout id is fragment_images_tab_smart, but the view is bound to the field
    // smartTabLayout.
    view = finder.findRequiredView(source, R.id.fragment_images_tab_smart, "field 'smartTabLayout'");
    target.smartTabLayout = finder.castView(view, R.id.fragment_images_tab_smart, "field 'smartTabLayout'");
  }

  @Override public void unbind(T target) {
    target.vp = null;
    target.smartTabLayout = null;
  }
}
