/*
 * Connects HotArticleFragment's list, send button and no-data panel fields to the views with
 * matching ids in the layout. Clicks on the send view go to the fragment's iv_send method through
 * a listener that drops repeated clicks in quick succession. bind fills the fields and unbind
 * clears them.
 */
package com.evvedex.mlfy.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

public class HotArticleFragment$$ViewBinder<T extends HotArticleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so all three ids must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.iv_send, "field 'iv_send' and method 'iv_send'");
    target.iv_send = finder.castView(view, R.id.iv_send, "field 'iv_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iv_send();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
  }

  /**
   * After unbind these fields hold null, and the fragment's callbacks check the list field for
   * that before touching views.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.iv_send = null;
    target.ll_no_data = null;
  }
}
