/*
 * Binds the five views of CareReminderActivity from the source by id into its fields. It also
 * makes a tap on tv_already_know call the target's method of the same name. Unbind nulls every
 * bound field again. Each required lookup fails at bind time if its id is missing, using the
 * quoted field description in the error.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class CareReminderActivity$$ViewBinder<T extends CareReminderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.<TextView>castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.<HtmlTextView>castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_already_know, "field 'tv_already_know' and method 'tv_already_know'");
    target.tv_already_know = finder.<TextView>castView(view, R.id.tv_already_know, "field 'tv_already_know'");
    // DebouncingOnClickListener drops taps that arrive before its posted re-enable runs, so a fast
    // double tap does not start two like requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.tv_already_know(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_konw_counts, "field 'tv_konw_counts'");
    target.tv_konw_counts = finder.<TextView>castView(view, R.id.tv_konw_counts, "field 'tv_konw_counts'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.<ImageView>castView(view, R.id.iv, "field 'iv'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_content = null;
    target.tv_already_know = null;
    target.tv_konw_counts = null;
    target.iv = null;
  }
}
