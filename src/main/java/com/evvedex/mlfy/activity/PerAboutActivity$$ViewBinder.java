/*
 * Connects the about screen's title, time, content and image views to PerAboutActivity's fields,
 * failing in bind if any id is missing from source. unbind clears all four. tv_content is cast to
 * HtmlTextView, so the layout must declare that type under that id.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mlfy.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class PerAboutActivity$$ViewBinder<T extends PerAboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    // castView fails if the view under R.id.iv is not an ImageView.
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.tv_time = null;
    target.tv_content = null;
    target.iv = null;
  }
}
