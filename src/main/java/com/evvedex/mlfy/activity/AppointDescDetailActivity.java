/*
 * Shows one department's introduction. The department id comes from the launch extras, and a POST
 * to the organ-detail endpoint fetches the record. The success callback fills the title, the
 * trimmed creation time and an HTML body whose images are loaded over HTTP. A progress indicator
 * covers the request and is dismissed on success and on failure.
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
import com.evvedex.mlfy.utils.UserT2Util;
import com.mlfy.R;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class AppointDescDetailActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_content)
    HtmlTextView tv_content;

    int orgId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getInt returns 0 when the "orgId" key is absent, so in that case the request is sent
        // with id 0.
        orgId = extras.getInt("orgId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.appoint_desc_detail_desc_activity;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    DepartmentDetail departmentDetail;

    @Override
    protected void initViewsAndEvents() {
        selectDepartmentDetail();
    }

    @Override
    protected String setTitle() {
        return "科室简介";
    }

    private void selectDepartmentDetail() {
        String url = Global.view_regis_detail_organ;
        String[][] params = new String[][]{
                {"orgId", String.valueOf(orgId)}
        };
        showIndeterminateProgress();
        BaseClient.post(url, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log(response);
                dismissIndeterminateProgress();
                // The whole response body is parsed as one DepartmentDetail, and the three setters
                // below read straight from it.
                departmentDetail = J.getEntity(response, DepartmentDetail.class);
                tv_title.setText(departmentDetail.getOrgName());
                tv_time.setText(UserT2Util.deleteSS(departmentDetail.getCreateTime()));
                // Image sources in the HTML are resolved against Global.mlwtsUrl, and the true
                // flag makes loaded images match the parent width.
                tv_content.setHtml(departmentDetail.getT1(), new HtmlHttpImageGetter(tv_content, Global.mlwtsUrl, true));
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                // Failure only shows a toast, so the text views keep whatever the layout gave
                // them.
                T.show("查询科室简介失败");
                dismissIndeterminateProgress();
            }
        });
    }


}
