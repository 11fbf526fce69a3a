/*
 * Search screen that swaps two fragments in fl_container by whether the search field holds text:
 * SearchFragment01 while it is empty, SearchFragment02 once anything is typed. A text watcher sets
 * index after each edit, and showOrHide performs the swap, tracking the shown fragment in
 * currentTabIndex. The search button hands the keyword to fragment02.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.fragment.SearchFragment01;
import com.evvedex.mlfy.fragment.SearchFragment02;
import com.evvedex.mlfy.utils.T;
import com.mlfy.R;

public class SearchActivity extends BaseActivity {
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_search)
    TextView tv_search;

    //定义Fragment:
    Fragment[] fragments;
    SearchFragment01 fragment01;
    SearchFragment02 fragment02;
    int currentTabIndex;// 当前fragment的index
    /**
     * Index into fragments: 0 for fragment01, 1 for fragment02.
     */
    int index = 0; // 定义Fragment index

    @OnClick(R.id.tv_search)
    void tv_search() {
        // Non-empty text means afterTextChanged has already switched to fragment02, so the keyword
        // reaches the fragment on screen.
        if (et_content.getText().toString().equals(""))
            T.show("搜索关键字不能为空");
        else
            fragment02.setKeyWord(et_content.getText().toString());
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.search_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        //初始化Fragment:
        fragment01 = new SearchFragment01();
        fragment02 = new SearchFragment02();
        fragments = new Fragment[]{fragment01, fragment02};
        // Only fragment01 is added here, matching the default currentTabIndex of 0; fragment02 is
        // added on the first switch.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment01).show(fragment01).commit();

        //注册监听器监听Activity是否需要隐藏SearchFragment01或则显示SearchFragment01
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int len = et_content.getText().toString().length();
                if (len > 0) {
                    index = 1;
                    showOrHide();
                } else {
                    index = 0;
                    showOrHide();
                }
            }
        });
    }

    private void showOrHide() {
        // Skips the transaction when the state already matches; for example, typing a second
        // character keeps index 1. The first character moves 0 to 1, hiding fragment01, adding
        // fragment02 once and showing it. Clearing the field hides fragment02 and shows fragment01
        // again.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fl_container, fragments[index]);

            }
            // commitAllowingStateLoss lets the swap commit even if it lands after state is saved.
            trx.show(fragments[index]).commitAllowingStateLoss();
        }
        currentTabIndex = index;
    }

}
