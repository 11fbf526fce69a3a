/*
 * Lists music categories for the current user mode. initViewsAndEvents attaches the adapter, shows
 * a progress indicator and calls getInfo. getInfo picks a category id from the user mode and
 * fetches the entries for that id with a GET request. The progress indicator is dismissed on
 * success and on failure, and a successful answer replaces the adapter's data.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.adapter.MusicListAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.KnowLedgeBase;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.mlfy.R;

import java.util.List;

/**
 *
 *音乐列表
 */
public class MusicListActivity extends BaseActivity {

    MusicListAdapter adapter;
    List<KnowLedgeBase> knowLedgeBaseList;
    @Bind(R.id.listview)
    ListView listview;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.music_list_activity;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        adapter = new MusicListAdapter(mContext);
        listview.setAdapter(adapter);
        showIndeterminateProgress();
        getInfo();
    }

    @Override
    protected String setTitle() {
        // The title follows the user mode: 胎教音乐 for pregnant mode, 宝宝听 for baby-birth mode, and an
        // empty string for normal mode or any other value.
        String title = "";
        switch (UserManager.getInstance().getUserMode()){
            case UserManager.USER_MODE_NORMAL:
                title ="";
                break;
            case UserManager.USER_MODE_PREGNANT:
                title ="胎教音乐";
                break;
            case UserManager.USER_MODE_BABY_BIRTH:
                title = "宝宝听";
                break;
        }
        return title;
    }

    private void getInfo(){
        // The default is 81. Normal and pregnant mode both keep 81, so only baby-birth mode
        // switches to 82.
        String catId = "81";
        switch (UserManager.getInstance().getUserMode()){
            case UserManager.USER_MODE_NORMAL:
                catId ="81";
                break;
            case UserManager.USER_MODE_PREGNANT:
                catId ="81";
                break;
            case UserManager.USER_MODE_BABY_BIRTH:
                catId = "82";
                break;
        }
        String[][] params = new String[][]{
                {"catId",catId}
        };
        BaseClient.get(Global.view_category, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String result) {
                dismissIndeterminateProgress();
                // The parsed list replaces whatever the adapter held; a failure leaves the list as
                // it was.
                knowLedgeBaseList = J.getListEntity(result,KnowLedgeBase.class);
                adapter .setData(knowLedgeBaseList);
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("查询音乐信息失败");
            }
        });

    }

}
