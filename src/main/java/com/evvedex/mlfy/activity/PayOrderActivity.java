/*
 * Shows the date from the "chooseDate" extra and lets the user pick one of two payment checkboxes.
 * The two click handlers adjust the pair so that choosing one clears the other.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvedex.mlfy.base.BaseActivity;
import com.mlfy.R;

public class PayOrderActivity extends BaseActivity {
    @Override
    protected void getBundleExtras(Bundle extras) {
        chooseDate = extras.getString("chooseDate");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.pay_order_activity;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    String chooseDate;
    @Bind(R.id.tv_time01)
    TextView tv_time01;
    @Bind(R.id.tv_cost)
    TextView tv_cost;
    @Bind(R.id.cb_weixin)
    CheckBox cb_weixin;
    @Bind(R.id.cb_alipay)
    CheckBox cb_alipay;

    @OnClick(R.id.cb_weixin)
    void cb_weixin() {
        // The CheckBox has already toggled itself when this runs. If alipay was ticked it is
        // cleared, leaving weixin as the only choice. Otherwise weixin was the selection already,
        // and clicking it again would untick it, so it is set back to checked.
        if (cb_alipay.isChecked()) {
            cb_alipay.setChecked(false);
        } else {
            cb_weixin.setChecked(true);
        }
    }

    @OnClick(R.id.cb_alipay)
    void cb_alipay() {
        // Same rule as cb_weixin with the two boxes swapped.
        if (cb_weixin.isChecked()) {
            cb_weixin.setChecked(false);
        } else {
            cb_alipay.setChecked(true);
        }
    }

    @OnClick(R.id.bt_sure_pay)
    void bt_sure_pay() {

    }

    @Override
    protected String setTitle() {
        return "支付订单";
    }

    @Override
    protected void initViewsAndEvents() {
        // Bundle.getString gives null when the extra was absent, and setText(null) leaves the
        // field empty.
        tv_time01.setText(chooseDate);
    }
}
