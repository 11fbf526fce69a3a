/*
 * Binds the collection screen's ViewPager and tab strip to PerCollectionActivity's fields, failing
 * in bind if either id is missing from source. unbind nulls both fields so the activity drops its
 * view references.
 */
package com.evvedex.mlfy.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.evvedex.mlfy.smartlayout.SmartTabLayout;
import com.mlfy.R;

public class PerCollectionActivity$$ViewBinder<T extends PerCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.fragment_images_tab_smart, "field 'smartTabLayout'");
    target.smartTabLayout = finder.castView(view, R.id.fragment_images_tab_smart, "field 'smartTabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.vp = null;
    target.smartTabLayout = null;
  }
}
