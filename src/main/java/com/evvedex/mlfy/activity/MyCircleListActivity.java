/*
 * Lets the user pick one of the circles they joined and returns it to the calling screen. On start
 * it shows progress and posts a request with no parameters. A non-empty answer fills the adapter;
 * an empty or null one hides the list and shows the no-data layout. Tapping a row places that
 * Circle as a Parcelable under "circle" in the result intent, sets RESULT_OK and finishes.
 */
package com.evvedex.mlfy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.adapter.MyCircleJoinedListAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.Circle;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.mlfy.R;

import java.util.List;

/**
 *
 * 我加入的圈子
 */
public class MyCircleListActivity extends BaseActivity {

    /**
     * Holds the last answer; item clicks index into it by row position, so it has to stay in the
     * same order as the adapter's rows.
     */
    List<Circle> circleList;
    MyCircleJoinedListAdapter adapter;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_circle_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        adapter = new MyCircleJoinedListAdapter(this);
        listview.setAdapter(adapter);
        showIndeterminateProgress("获取我的圈子信息");
        queryListUserPostBar();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list has no header, so the row position maps directly onto circleList.
                Circle circle = circleList.get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("circle", circle);
                intent.putExtras(bundle);
                // The caller reads the chosen circle from the "circle" extra of this result.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    protected String setTitle() {
        return "我加入的圈子";
    }

    private void queryListUserPostBar() {
        // null params: the request carries no extra fields.
        BaseClient.post(Global.app_listUserPostBar, null, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String result) {
                dismissIndeterminateProgress();
                circleList = J.getListEntity(result, Circle.class);
                // A null or empty answer swaps the list for the no-data layout instead of filling
                // the adapter.
                if (circleList != null && circleList.size() > 0) {
                    adapter.addData(circleList);
                } else {
                    ll_no_data.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("我的圈子加载失败！");
            }
        });

    }
}
