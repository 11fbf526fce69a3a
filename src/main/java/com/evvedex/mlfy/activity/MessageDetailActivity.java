/*
 * Shows one push message: the JPMessage passed in the launch extras is read in getBundleExtras,
 * and its title, date and content are copied into three text views.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.JPMessage;
import com.mlfy.R;

public class MessageDetailActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    JPMessage jpMessage;

    /**
     * Expects a Serializable under the key jpMessage; initViewsAndEvents reads this field, so it
     * depends on this method having run first with that extra present.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        jpMessage = (JPMessage) extras.getSerializable("jpMessage");
    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle.setText(jpMessage.getTitle());
        tvTime.setText(jpMessage.getDate());
        tvContent.setText(jpMessage.getContent());
    }

    @Override
    protected String setTitle() {
        return "消息详情";
    }

}
