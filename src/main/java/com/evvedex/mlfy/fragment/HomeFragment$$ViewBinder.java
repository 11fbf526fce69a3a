/*
 * Connects HomeFragment's annotated view fields and click methods to the views of its inflated
 * layout. bind looks up each id in source, casts it and stores it on the target, then attaches
 * debounced click listeners that call the target's handler methods. Five views get click handlers;
 * three of them (search, message, more-experts) are never stored in fields. unbind later clears
 * the stored view fields again.
 */
package com.evvedex.mlfy.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.evvedex.mlfy.widget.MyGridView;
import com.evvedex.mlfy.widget.MyListView;
import com.mlfy.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws with the quoted description if the id is absent from source. Each
   * castView throws if the view is not of the field's type. A layout that no longer matches the
   * fragment therefore fails here, at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'banner'");
    target.banner = finder.castView(view, R.id.vp, "field 'banner'");
    view = finder.findRequiredView(source, R.id.message_red_tips, "field 'message_red_tips'");
    target.message_red_tips = finder.castView(view, R.id.message_red_tips, "field 'message_red_tips'");
    view = finder.findRequiredView(source, R.id.home_scrollview, "field 'home_scrollview'");
    target.home_scrollview = finder.castView(view, R.id.home_scrollview, "field 'home_scrollview'");
    view = finder.findRequiredView(source, R.id.listview_expert, "field 'listview_expert'");
    target.listview_expert = finder.castView(view, R.id.listview_expert, "field 'listview_expert'");
    view = finder.findRequiredView(source, R.id.grid01, "field 'grid01'");
    target.grid01 = finder.castView(view, R.id.grid01, "field 'grid01'");
    view = finder.findRequiredView(source, R.id.grid02, "field 'grid02'");
    target.grid02 = finder.castView(view, R.id.grid02, "field 'grid02'");
    view = finder.findRequiredView(source, R.id.rl_01, "field 'rl_01' and method 'rl_01'");
    target.rl_01 = finder.castView(view, R.id.rl_01, "field 'rl_01'");
    // The same view that was stored in rl_01 also gets the listener. DebouncingOnClickListener
    // suppresses rapid repeat clicks before forwarding a single click to the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_01();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_02, "field 'rl_02' and method 'rl_02'");
    target.rl_02 = finder.castView(view, R.id.rl_02, "field 'rl_02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_02();
      }
    });
    // iv_search, iv_message and ll_more_expert bind only a method, not a field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'iv_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iv_search();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_message, "method 'iv_message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iv_message();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_more_expert, "method 'll_more_expert'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_more_expert();
      }
    });
  }

  /**
   * Only the eight view fields are set to null here; the listeners attached in bind are not
   * removed.
   */
  @Override public void unbind(T target) {
    target.banner = null;
    target.message_red_tips = null;
    target.home_scrollview = null;
    target.listview_expert = null;
    target.grid01 = null;
    target.grid02 = null;
    target.rl_01 = null;
    target.rl_02 = null;
  }
}
