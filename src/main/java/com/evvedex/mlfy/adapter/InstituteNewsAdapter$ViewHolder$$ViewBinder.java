/*
 * Finds the four views of a news row in the given source by resource id and stores each one, cast
 * to its field type, on an InstituteNewsAdapter.ViewHolder; unbind clears the same four fields.
 */
package com.evvedex.mlfy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mlfy.R;

public class InstituteNewsAdapter$ViewHolder$$ViewBinder<T extends InstituteNewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the source, and the quoted field text names
   * that field in the error, so the layout must contain all four ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_news_title, "field 'tv_news_title'");
    target.tv_news_title = finder.castView(view, R.id.tv_news_title, "field 'tv_news_title'");
    view = finder.findRequiredView(source, R.id.tv_news_time, "field 'tv_news_time'");
    target.tv_news_time = finder.castView(view, R.id.tv_news_time, "field 'tv_news_time'");
    view = finder.findRequiredView(source, R.id.iv_news_logo, "field 'iv_news_logo'");
    target.iv_news_logo = finder.castView(view, R.id.iv_news_logo, "field 'iv_news_logo'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
  }

  /**
   * Nulls every bound field so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_news_title = null;
    target.tv_news_time = null;
    target.iv_news_logo = null;
    target.ll_container = null;
  }
}
