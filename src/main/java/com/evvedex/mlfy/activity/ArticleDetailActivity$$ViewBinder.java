/*
 * Connects the activity's list, reply box and send button fields to views found by id, and routes
 * send-button clicks to target.bt_send(). bind must run before the activity touches those fields,
 * and unbind clears the same three fields so the activity stops holding the views.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

public class ArticleDetailActivity$$ViewBinder<T extends ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the given description when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.et_reply, "field 'et_reply'");
    target.et_reply = finder.castView(view, R.id.et_reply, "field 'et_reply'");
    view = finder.findRequiredView(source, R.id.bt_send, "field 'bt_send' and method 'bt_send'");
    target.bt_send = finder.castView(view, R.id.bt_send, "field 'bt_send'");
    // The debouncing listener drops a repeat click that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_send();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.et_reply = null;
    target.bt_send = null;
  }
}
