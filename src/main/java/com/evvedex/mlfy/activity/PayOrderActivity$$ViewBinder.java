/*
 * Binds the pay-order screen's two text views and two checkboxes to PayOrderActivity's fields. It
 * also routes clicks on both checkboxes and on the confirm button to the activity's methods. Each
 * listener is a DebouncingOnClickListener, which ignores a repeat click that arrives before the
 * current one has been handled.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

public class PayOrderActivity$$ViewBinder<T extends PayOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time01, "field 'tv_time01'");
    target.tv_time01 = finder.castView(view, R.id.tv_time01, "field 'tv_time01'");
    view = finder.findRequiredView(source, R.id.tv_cost, "field 'tv_cost'");
    target.tv_cost = finder.castView(view, R.id.tv_cost, "field 'tv_cost'");
    // The same view gets both a field and a click handler, so the description names both for the
    // error message.
    view = finder.findRequiredView(source, R.id.cb_weixin, "field 'cb_weixin' and method 'cb_weixin'");
    target.cb_weixin = finder.castView(view, R.id.cb_weixin, "field 'cb_weixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cb_weixin();
      }
    });
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cb_alipay' and method 'cb_alipay'");
    target.cb_alipay = finder.castView(view, R.id.cb_alipay, "field 'cb_alipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cb_alipay();
      }
    });
    // The confirm button has no field. It is looked up only to attach its listener, so unbind has
    // nothing of it to clear.
    view = finder.findRequiredView(source, R.id.bt_sure_pay, "method 'bt_sure_pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_sure_pay();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_time01 = null;
    target.tv_cost = null;
    target.cb_weixin = null;
    target.cb_alipay = null;
  }
}
