/*
 * Connects a SearchFragment02 to its layout: bind finds the tab strip and the ViewPager by id,
 * casts them to the field types and stores them, and unbind sets both fields back to null.
 */
package com.evvedex.mlfy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.mlfy.R;

public class SearchFragment02$$ViewBinder<T extends com.evvedex.mlfy.fragment.SearchFragment02> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
