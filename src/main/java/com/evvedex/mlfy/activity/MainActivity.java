/*
 * Hosts the four main tabs through TabGroup: each radio button id is paired with a fragment, the
 * fragments are shown in fl_content, and home is selected at start. The circle tab is the nested
 * CircleFragment, which holds a ViewPager of two pages with a SmartTabLayout strip bound to it.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvedex.mlfy.adapter.CommPagerAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.fragment.HomeFragment;
import com.evvedex.mlfy.fragment.HotArticleFragment;
import com.evvedex.mlfy.fragment.MyCircleFragment;
import com.evvedex.mlfy.fragment.MyFragment;
import com.evvedex.mlfy.fragment.RecordFragment;
import com.evvedex.mlfy.smartlayout.SmartTabLayout;
import com.evvedex.mlfy.widget.TabGroup;
import com.mlfy.R;

import java.util.ArrayList;

/**
 * Home screen: the tab bar switches between home, circle, record and my page.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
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
        TabGroup tabGroup = (TabGroup) findViewById(R.id.tab_group);
        tabGroup.setContainerView(R.id.fl_content);
        tabGroup.addChildView(R.id.rb_home, new HomeFragment());
        tabGroup.addChildView(R.id.rb_circle, new CircleFragment());
        tabGroup.addChildView(R.id.rb_record, new RecordFragment());
        tabGroup.addChildView(R.id.rb_my, new MyFragment());
        // Selects home as the starting tab.
        tabGroup.check(R.id.rb_home);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * The circle tab: hot posts and my circles as two pages.
     */
    public static class CircleFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot false, because the fragment manager adds the returned view to the
            // container itself.
            View view = inflater.inflate(R.layout.main_circle_fragment, container, false);
            // New page fragments are created on every onCreateView.
            ArrayList<Fragment> fragments = new ArrayList<>();
            fragments.add(new HotArticleFragment());
            fragments.add(new MyCircleFragment());
            ViewPager vp = view.findViewById(R.id.vp);
            // Uses the child fragment manager because these pages are fragments inside a fragment.
            // Titles follow fragment order, and the tab strip is bound after the adapter is set,
            // since it reads pages and titles from it.
            vp.setAdapter(new CommPagerAdapter(getChildFragmentManager(), fragments, new String[]{"热帖", "我的圈子"}));
            ((SmartTabLayout) view.findViewById(R.id.fragment_images_tab_smart)).setViewPager(vp);
            return view;
        }
    }
}
