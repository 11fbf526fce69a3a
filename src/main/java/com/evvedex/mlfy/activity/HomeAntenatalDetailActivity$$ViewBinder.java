/*
 * Connects HomeAntenatalDetailActivity to its layout. bind looks up the check date, title and HTML
 * content views by id, requiring each to exist, and casts them into the matching fields; unbind
 * sets all three back to null.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mlfy.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class HomeAntenatalDetailActivity$$ViewBinder<T extends HomeAntenatalDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_check_date, "field 'tv_check_date'");
    target.tv_check_date = finder.castView(view, R.id.tv_check_date, "field 'tv_check_date'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  /**
   * The activity's response handler checks tv_check_date against the null set here before touching
   * any view.
   */
  @Override public void unbind(T target) {
    target.tv_check_date = null;
    target.tv_title = null;
    target.tv_content = null;
  }
}
