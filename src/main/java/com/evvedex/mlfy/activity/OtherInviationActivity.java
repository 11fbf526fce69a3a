/*
 * Shows another user's profile header above a two-tab pager of that user's threads, built from the
 * InviationBean passed in the "inviation" extra. getBundleExtras must run before setTitle and
 * initViewsAndEvents, since both read the bean. Each tab is an OtherInviationListFragment built
 * from its tab index and the bean's user id. The inner adapter serves pages from mFragments and
 * titles from mTitles, and SmartTabLayout follows the ViewPager.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.InviationBean;
import com.evvedex.mlfy.fragment.OtherInviationListFragment;
import com.evvedex.mlfy.smartlayout.SmartTabLayout;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.UserT2Util;
import com.framework.app.AppManager;
import com.framework.utils.LOG;
import com.mlfy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class OtherInviationActivity extends BaseActivity {
    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing "inviation" extra closes the activity through the app-wide AppManager instead
        // of showing an empty profile.
        inviationBean = extras.getParcelable("inviation");
        if (inviationBean == null) {
            AppManager.getAppManager().finishActivity(this);
        } else {

            LOG.e("**" + inviationBean.toString());
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.other_inviation_activity;
    }

    @Override
    protected String setTitle() {
        // Prefers the nickname and falls back to the user name when CommonUtils reports the
        // nickname empty.
        return CommonUtils.isEmpty(inviationBean.getNickName()) ? inviationBean.getUserName()
                : inviationBean.getNickName();
    }

    @Bind(R.id.profile_image)
    CircleImageView profile_image;
    @Bind(R.id.tv_baby_age)
    TextView tv_baby_age;

    @Bind(R.id.fragment_images_tab_smart)
    SmartTabLayout smartTabLayout;
    @Bind(R.id.vp)
    ViewPager vp;
    InviationBean inviationBean;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {"发表的帖子", "回复的帖子"};

    @Override
    protected void initViewsAndEvents() {
        // Builds one fragment per title, so the page count and the title array stay the same
        // length. The index i is passed to newInstance with the user id, so page 0 and page 1
        // differ only by that number.
        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(OtherInviationListFragment.newInstance(i, inviationBean.getUserId()));
        }
        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // With two pages and a limit of one, the page that is off screen is kept alive too.
        vp.setOffscreenPageLimit(1);
        // Runs after the adapter is set, so the tab strip is attached to a pager that already has
        // its pages and titles.
        smartTabLayout.setViewPager(vp);
        if (inviationBean!=null){
            // The image URL is Global.mlwtsUrl followed by the bean's head path. If the load
            // fails, Glide shows placeholder_80.
            Glide.with(this).load(Global.mlwtsUrl + inviationBean.getHead()).error
                    (R.drawable.placeholder_80).into(profile_image);
            // UserT2Util.convertT2 turns the bean's four T values into the single line shown under
            // the avatar.
            tv_baby_age.setText(UserT2Util.convertT2(inviationBean.getT1(), inviationBean.getT2
                    (), inviationBean.getT3(), inviationBean.getT4()));
        }

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Reads pages and titles by position from the activity's two shared collections.
     * FragmentPagerAdapter calls getItem for a position only when that page is first created.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
