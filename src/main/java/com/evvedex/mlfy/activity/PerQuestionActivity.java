/*
 * Shows two FragmentMyAnswerQuestion pages, one for each tab title, in a view pager under a
 * SmartTabLayout. initViewsAndEvents builds the fragments in title order and passes them to
 * CommPagerAdapter together with the titles. It then links the pager to the tab strip, so tapping
 * a tab and swiping a page stay in step.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.evvedex.mlfy.adapter.CommPagerAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.fragment.FragmentMyAnswerQuestion;
import com.evvedex.mlfy.smartlayout.SmartTabLayout;
import com.mlfy.R;

import java.util.ArrayList;

public class PerQuestionActivity extends BaseActivity {
    @Bind(R.id.fragment_images_tab_smart)
    SmartTabLayout smartTabLayout;
    @Bind(R.id.vp)
    ViewPager vp;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {"我提问的", "我回答的"};


    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_per_question;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // type follows the title order, 0 for the first title and 1 for the second, so mFragments
        // and mTitles stay the same length and in the same order.
        int type = 0;
        for (String title : mTitles) {
            mFragments.add(FragmentMyAnswerQuestion.newInstance(type));
            type++;
        }
        vp.setAdapter(new CommPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        //设置适配器的最大缓存数
        vp.setOffscreenPageLimit(1);
        //将ViewPager与SmartTabLayout绑定在一起
        smartTabLayout.setViewPager(vp);

    }

    @Override
    protected String setTitle() {
        return "我的问答";
    }


}
