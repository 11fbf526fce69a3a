/*
 * Connects HospatalDesActivity's title TextView and its HtmlTextView to their fields. bind finds
 * each required view by id in the source, casts it and assigns it, and unbind sets both fields to
 * null.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mlfy.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class HospatalDesActivity$$ViewBinder<T extends HospatalDesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_content = null;
  }
}
