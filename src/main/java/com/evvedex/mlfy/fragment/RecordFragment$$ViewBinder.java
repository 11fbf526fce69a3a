/*
 * Binds RecordFragment's five view fields from an inflated layout and wires the send button's
 * click to the fragment. ButterKnife.bind reaches bind and ButterKnife.unbind reaches unbind, so
 * the fields are set only between those two calls.
 */
package com.evvedex.mlfy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.mlfy.widget.arcmenu.ArcMenu;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

public class RecordFragment$$ViewBinder<T extends com.evvedex.mlfy.fragment.RecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id makes the finder throw with the quoted description
    // naming the field, so a layout change fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.arcmenu, "field 'arcmenu'");
    target.arcmenu = finder.castView(view, R.id.arcmenu, "field 'arcmenu'");
    view = finder.findRequiredView(source, R.id.tv_middler_title, "field 'tv_middler_title'");
    target.tv_middler_title = finder.castView(view, R.id.tv_middler_title, "field 'tv_middler_title'");
    view = finder.findRequiredView(source, R.id.iv_send_record, "field 'iv_send_record' and method 'iv_send_record'");
    target.iv_send_record = finder.castView(view, R.id.iv_send_record, "field 'iv_send_record'");
    // The listener goes on the same view just stored in iv_send_record. The debouncing wrapper
    // drops a click that follows the previous one too closely, then calls the fragment's
    // iv_send_record method.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.iv_send_record();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_no_data_tip, "field 'tv_no_data_tip'");
    target.tv_no_data_tip = finder.castView(view, R.id.tv_no_data_tip, "field 'tv_no_data_tip'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field releases the views; callbacks that arrive later must test for null.
    target.listview = null;
    target.arcmenu = null;
    target.tv_middler_title = null;
    target.iv_send_record = null;
    target.tv_no_data_tip = null;
  }
}
