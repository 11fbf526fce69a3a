/*
 * Binds the nine views of a hot-article row into HotArticleAdapter.ViewHolder and releases them on
 * unbind. These are the views HotArticleAdapter fills from each InviationBean: the avatar, name,
 * circle label, two flag icons, title, two counts and the row container.
 */
package com.evvedex.mlfy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.mlfy.R;

public class HotArticleAdapter$ViewHolder$$ViewBinder<T extends HotArticleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in source in field order; the first missing or wrongly typed id stops
   * binding with an error naming that field, so the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView returns the type of the field it is assigned to, so iv_img receives a
    // CircleImageView here.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_circle, "field 'tv_circle'");
    target.tv_circle = finder.castView(view, R.id.tv_circle, "field 'tv_circle'");
    view = finder.findRequiredView(source, R.id.iv_jinpin, "field 'iv_jinpin'");
    target.iv_jinpin = finder.castView(view, R.id.iv_jinpin, "field 'iv_jinpin'");
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'iv_picture'");
    target.iv_picture = finder.castView(view, R.id.iv_picture, "field 'iv_picture'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_prise_num, "field 'tv_prise_num'");
    target.tv_prise_num = finder.castView(view, R.id.tv_prise_num, "field 'tv_prise_num'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tv_comment_count'");
    target.tv_comment_count = finder.castView(view, R.id.tv_comment_count, "field 'tv_comment_count'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
  }

  /**
   * Nulls each of the nine fields so the holder keeps no views after unbind.
   */
  @Override public void unbind(T target) {
    target.iv_img = null;
    target.tv_name = null;
    target.tv_circle = null;
    target.iv_jinpin = null;
    target.iv_picture = null;
    target.tv_title = null;
    target.tv_prise_num = null;
    target.tv_comment_count = null;
    target.ll_container = null;
  }
}
