/*
 * Fetches one organization's details from the server and shows its name and HTML description.
 * initViewsAndEvents starts the request. On success the JSON is parsed into departmentDetail, the
 * name goes to tv_title and the HTML goes to tv_content, whose image getter loads pictures
 * relative to Global.mlwtsUrl at full width.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.DepartmentDetail;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.mlfy.R;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class HospatalDesActivity extends BaseActivity {

    DepartmentDetail departmentDetail;

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_content)
    HtmlTextView tv_content;

    @Override
    protected String setTitle() {
        return "医院简介";
    }

    /**
     * This screen reads no extras.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.hospatal_desc_activity;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        selectOrganDetail();
    }

    private void selectOrganDetail() {
        // Always asks for orgId 1, so the screen shows the same organization each time.
        String[][] params = {{"orgId", "1"}};
        // Shown before the post; each of the two callbacks dismisses it.
        showIndeterminateProgress();
        BaseClient.post(Global.view_regis_detail_organ, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String str) {
                T.log(str);

                dismissIndeterminateProgress();
                departmentDetail = J.getEntity(str, DepartmentDetail.class);
                tv_title.setText(departmentDetail.getOrgName());
                tv_content.setHtml(departmentDetail.getT1(), new HtmlHttpImageGetter(tv_content, Global.mlwtsUrl, true));
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                // On failure the views keep their layout text; only this toast explains it.
                T.show("查询医院简介失败");
                dismissIndeterminateProgress();
            }
        });
    }
}
