/*
 * Attaches the nine views of a CircleAllArticleAdapter row to its ViewHolder fields and detaches
 * them again. The holder's constructor calls ButterKnife.bind, which leads to bind. bind finds
 * each id under the row view, casts the view to the field's type and assigns it. unbind sets every
 * one of those fields back to null.
 */
package com.evvedex.mlfy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mlfy.R;

public class CircleAllArticleAdapter$ViewHolder$$ViewBinder<T extends CircleAllArticleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run one field at a time. findRequiredView fails as soon as an id is missing under
   * source, so any fields after that point stay unset. The quoted label names that field in the
   * failure, and castView fails if the view does not match the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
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
   * Releases all nine view references that bind assigned. Afterwards the holder must be bound
   * again before getView can use it.
   */
  @Override public void unbind(T target) {
    target.iv_img = null;
    target.tv_name = null;
    target.tv_time = null;
    target.iv_jinpin = null;
    target.iv_picture = null;
    target.tv_title = null;
    target.tv_prise_num = null;
    target.tv_comment_count = null;
    target.ll_container = null;
  }
}
