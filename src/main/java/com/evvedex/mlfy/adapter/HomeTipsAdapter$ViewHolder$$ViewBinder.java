/*
 * Binds the four views of a tips row (image, title, description and container) into
 * HomeTipsAdapter.ViewHolder, and clears them on unbind.
 */
package com.evvedex.mlfy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.mlfy.R;

public class HomeTipsAdapter$ViewHolder$$ViewBinder<T extends HomeTipsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A view that is missing or of the wrong type makes findRequiredView or castView fail with a
   * message naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
  }

  /**
   * Drops every view reference held by the holder.
   */
  @Override public void unbind(T target) {
    target.iv_img = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.ll_container = null;
  }
}
