/*
 * Two-tab "my posts" screen: initViewsAndEvents creates one FragmentInviation per tab, with
 * indices 0 and 1. It hands them and the titles to a CommPagerAdapter on the ViewPager, then links
 * the SmartTabLayout to that pager.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.evvedex.mlfy.adapter.CommPagerAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.fragment.FragmentInviation;
import com.evvedex.mlfy.smartlayout.SmartTabLayout;
import com.mlfy.R;

import java.util.ArrayList;

/**
 * 我的帖子：发表的帖子和回复的帖子两页
 *
 */
public class PerInviationActivity extends BaseActivity {

    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.fragment_images_tab_smart)
    SmartTabLayout smartTabLayout;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Order must match mFragments: index 0 holds published posts and index 1 holds replied posts.
     */
    private final String[] mTitles = {"发表的帖子", "回复的帖子"};

    @Override
    protected String setTitle() {
        return "我的帖子";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_per_inviation;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        mFragments.add(FragmentInviation.newInstance(0));
        mFragments.add(FragmentInviation.newInstance(1));
        vp.setAdapter(new CommPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // A limit of 1 keeps the neighbouring page alive, and with only two pages that keeps both
        // fragments in memory.
        vp.setOffscreenPageLimit(1);
        // This call comes after setAdapter, since the tab strip builds its tabs from the pager's
        // adapter and titles.
        smartTabLayout.setViewPager(vp);
    }
}
