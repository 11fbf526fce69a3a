/*
 * Binds the avatar, name, baby-time, time and content fields of ArticleDetailAdapter.ViewHolder to
 * views found by id in the row, and releases them on unbind.
 */
package com.evvedex.mlfy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mlfy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ArticleDetailAdapter$ViewHolder$$ViewBinder<T extends ArticleDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts to the field's type, so the iv_img view in the layout must be a
    // CircleImageView; a missing required id makes the lookup throw instead of leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_baby_time, "field 'tv_baby_time'");
    target.tv_baby_time = finder.castView(view, R.id.tv_baby_time, "field 'tv_baby_time'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  /**
   * Clears all five fields so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.iv_img = null;
    target.tv_name = null;
    target.tv_baby_time = null;
    target.tv_time = null;
    target.tv_content = null;
  }
}
