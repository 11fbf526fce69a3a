/*
 * Hosts two question-list pages under a tab strip, and can open the ask screen at once.
 * getBundleExtras stores the isJumpToAsk flag. initViewsAndEvents then fills mFragments, hands
 * them with mTitles to a pager adapter and attaches the tabs to the pager.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.evvedex.mlfy.adapter.CommPagerAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.fragment.FragmentQuestionList;
import com.evvedex.mlfy.smartlayout.SmartTabLayout;
import com.mlfy.R;

import java.util.ArrayList;

/**
 * 孕育问答界面
 */
public class HomeQuestionActivity extends BaseActivity {


    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

    /**
     * Paired with mFragments by index: the first title labels the list built with argument 1, the
     * second labels the one built with 0.
     */
    private final String[] mTitles = {"推荐问题", "热点问题"};


    @Bind(R.id.fragment_images_tab_smart)
    SmartTabLayout smartTabLayout;

    @Bind(R.id.vp)
    ViewPager vp;

    @Override
    protected String setTitle() {
        return "孕育问答";
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing key falls back to false, so no jump happens.
        isJumpToAsk = extras.getBoolean("isJumpToAsk", false);
    }


    boolean isJumpToAsk = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_question;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

        mFragments.add(FragmentQuestionList.newInstance(1));
        mFragments.add(FragmentQuestionList.newInstance(0));

        vp.setAdapter(new CommPagerAdapter(getSupportFragmentManager(),mFragments,mTitles));
        // With only two pages, a limit of 2 keeps both alive once created, so switching tabs does
        // not rebuild a list.
        vp.setOffscreenPageLimit(2);

        // Called after setAdapter so the tab strip sees the adapter's pages.
        smartTabLayout.setViewPager(vp);

        // The list screen stays beneath the ask screen, so leaving it returns here.
        if(isJumpToAsk){
            startActivity(new Intent(mContext, HomeQuesAskActivity.class));
        }

    }
}
