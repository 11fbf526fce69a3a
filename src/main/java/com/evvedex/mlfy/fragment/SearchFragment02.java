/*
 * Hosts three SearchCommonFragment tabs, for result types 0, 1 and 2, in a ViewPager with a
 * SmartTabLayout strip above it. onCreateView binds the views and calls init, which builds the
 * pages and links the strip to the pager. setKeyWord passes a keyword only to the tabs whose
 * isVisible flag is set, so hidden tabs keep their earlier results.
 */
package com.evvedex.mlfy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.mlfy.smartlayout.SmartTabLayout;
import com.mlfy.R;

import java.util.ArrayList;

public class SearchFragment02 extends Fragment {

    @Bind(R.id.fragment_images_tab_smart)
    SmartTabLayout smartTabLayout;
    @Bind(R.id.vp)
    ViewPager vp;


    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Titles are matched to mFragments by index, so both must keep the same order and length. If a
     * page is added without a title, getPageTitle reads past the end of this array.
     */
    private final String[] mTitles = {
            "帖子",
            "问答",
            "知识"
    };

    SearchCommonFragment fragment1;
    SearchCommonFragment fragment2;
    SearchCommonFragment fragment3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_fragment02, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }


    private void init() {
        // The tabs are made once: a recreated view reuses them, as the child manager still holds
        // them.
        if (mFragments.isEmpty()) {
            fragment1 = SearchCommonFragment.newInstance(0);  //帖子
            fragment2 = SearchCommonFragment.newInstance(1);  //问答
            fragment3 = SearchCommonFragment.newInstance(2);  //知识库
            mFragments.add(fragment1);
            mFragments.add(fragment2);
            mFragments.add(fragment3);
        }

        vp.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // With three pages, a limit of 2 keeps both other pages alive around any page, so no tab
        // is torn down when the user swipes.
        vp.setOffscreenPageLimit(2);
        smartTabLayout.setViewPager(vp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls smartTabLayout and vp through the view binder.
        ButterKnife.unbind(this);
    }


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

    /**
     * fragment1 to fragment3 are set only in init, so this must run after onCreateView. Every tab
     * that reports isVisible receives the key.
     */
    public void setKeyWord(String key){
        if(fragment1.isVisible){
            fragment1.setKeyWord(key);
        }
        if(fragment2.isVisible){
            fragment2.setKeyWord(key);
        }
        if(fragment3.isVisible){
            fragment3.setKeyWord(key);
        }
    }

}
