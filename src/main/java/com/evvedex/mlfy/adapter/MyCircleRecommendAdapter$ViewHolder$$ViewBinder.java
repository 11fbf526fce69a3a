/*
 * Finds the picture, title, join button, member count and container of a recommended-circle row by
 * resource id and stores each on a MyCircleRecommendAdapter.ViewHolder; unbind clears those five
 * fields.
 */
package com.evvedex.mlfy.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mlfy.R;

public class MyCircleRecommendAdapter$ViewHolder$$ViewBinder<T extends MyCircleRecommendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails when its id is missing from the source, and the quoted field text identifies
   * the field in the message, so the layout must contain all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.bt_join, "field 'bt_join'");
    target.bt_join = finder.castView(view, R.id.bt_join, "field 'bt_join'");
    view = finder.findRequiredView(source, R.id.tv_person_num, "field 'tv_person_num'");
    target.tv_person_num = finder.castView(view, R.id.tv_person_num, "field 'tv_person_num'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
  }

  /**
   * Releases the holder's references to the five views once they are no longer needed.
   */
  @Override public void unbind(T target) {
    target.iv_img = null;
    target.tv_title = null;
    target.bt_join = null;
    target.tv_person_num = null;
    target.ll_container = null;
  }
}
