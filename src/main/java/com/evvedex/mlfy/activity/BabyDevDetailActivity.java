/*
 * Screen titled 详情 that only inflates baby_dev_detail_activity. It reads no extras, binds no views
 * and sets up no events, so its content is whatever that layout declares.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;

import com.evvedex.mlfy.base.BaseActivity;
import com.mlfy.R;

public class BabyDevDetailActivity extends BaseActivity {
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.baby_dev_detail_activity;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected String setTitle() {
        return "详情";
    }
}
