/*
 * Binds the five views of a BabyEatWhatAdapter row to its ViewHolder2. The holder's
 * ButterKnife.bind call leads here: bind looks up each id in the row view and assigns the cast
 * result to the field with the same name. unbind drops all five references.
 */
package com.evvedex.mlfy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mlfy.R;

public class BabyEatWhatAdapter$ViewHolder2$$ViewBinder<T extends BabyEatWhatAdapter.ViewHolder2> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if source lacks the id, and castView converts the view to the field's
   * type. The quoted string identifies the field when either step fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'");
    target.tv_day = finder.castView(view, R.id.tv_day, "field 'tv_day'");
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
   * Clears the same five fields that bind fills, leaving each one null.
   */
  @Override public void unbind(T target) {
    target.tv_day = null;
    target.iv_img = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.ll_container = null;
  }
}
