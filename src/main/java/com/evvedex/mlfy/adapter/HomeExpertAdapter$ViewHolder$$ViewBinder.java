/*
 * Fills the five view fields of a HomeExpertAdapter.ViewHolder from a doctor row: rounded avatar
 * image, title, description, tips line and the clickable container. unbind nulls each of the five
 * again, so the holder keeps no reference to the row.
 */
package com.evvedex.mlfy.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mlfy.R;

public class HomeExpertAdapter$ViewHolder$$ViewBinder<T extends HomeExpertAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout missing any id stops binding. castView types iv_img
    // for the RoundedImageView field rather than a plain ImageView.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
  }

  @Override
  public void unbind(T target) {
    target.iv_img = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.tv_tips = null;
    target.ll_container = null;
  }
}
