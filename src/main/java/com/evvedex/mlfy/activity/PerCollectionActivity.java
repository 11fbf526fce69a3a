/*
 * Shows the user's collected items in two tabs, posts and knowledge. Each tab is a fragment kept
 * both in its own field and in mFragments. initViewsAndEvents builds both fragments, passes the
 * list and mTitles to CommPagerAdapter, then attaches the tab strip to the pager.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.evvedex.mlfy.adapter.CommPagerAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.fragment.MyCollectInvationFragment;
import com.evvedex.mlfy.fragment.MyCollectKnowledgeFragment;
import com.evvedex.mlfy.smartlayout.SmartTabLayout;
import com.mlfy.R;

import java.util.ArrayList;

public class PerCollectionActivity extends BaseActivity {
    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_per_collection;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    MyCollectInvationFragment postsFragment;
    MyCollectKnowledgeFragment knowledgeFragment;

    @Bind(R.id.fragment_images_tab_smart)
    SmartTabLayout smartTabLayout;
    @Bind(R.id.vp)
    ViewPager vp;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {"帖子", "知识"};

    @Override
    protected String setTitle() {
        return "我的收藏";
    }

    @Override
    protected void initViewsAndEvents() {

        postsFragment = new MyCollectInvationFragment();
        knowledgeFragment = new MyCollectKnowledgeFragment();
        // The add order follows mTitles, posts first and knowledge second, because the fragment
        // list and the title array are passed to the adapter side by side.
        mFragments.add(postsFragment);
        mFragments.add(knowledgeFragment);
        vp.setAdapter(new CommPagerAdapter(getSupportFragmentManager(),
                mFragments, mTitles));
        // With two pages and a limit of one, the page that is off screen stays alive as well.
        vp.setOffscreenPageLimit(1);
        smartTabLayout.setViewPager(vp);

    }
}
