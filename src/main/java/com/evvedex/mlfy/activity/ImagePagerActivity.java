/*
 * Full-screen pager over image paths from the intent, with a page counter and a delete icon,
 * reporting back over EventBus. onCreate reads the start index and the imagePaths list, builds the
 * adapter on that list, and keeps currentPosition and the counter in step with the selected page.
 * Delete removes the current path and returns to the first page. Deleting the only image posts
 * ImagePagerDeleteEvent instead, while both back routes post ImagePagerFinishEvent with the list.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.adapter.PhotoPagerAdapter;
import com.evvedex.mlfy.eventbean.ImagePagerDeleteEvent;
import com.evvedex.mlfy.eventbean.ImagePagerFinishEvent;
import com.evvedex.mlfy.utils.T;
import com.evvedex.mlfy.widget.HackyViewPager;
import com.mlfy.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ImagePagerActivity extends FragmentActivity {

    @Bind(R.id.tv_middle)
    TextView tv_middle;  // 中间


    private HackyViewPager mPager;
    private int pagerPosition;
    private int currentPosition = 0;
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    PhotoPagerAdapter mAdapter;

    ArrayList<String> imagePaths;

    @OnClick(R.id.iv_back)
    void iv_back(){
        EventBus.getDefault().post(new ImagePagerFinishEvent(imagePaths));
        finish();
    }
    @OnClick(R.id.iv_title_right)
    void iv_title_right(){

        // Size 1 means the image on screen is the last one, so instead of leaving an empty pager
        // the screen reports the deletion and closes; imagePaths is not touched here.
        if(mAdapter.getImagePaths().size()==1){

            EventBus.getDefault().post(new ImagePagerDeleteEvent("success"));
            finish();

        }else{
            // Example: with three paths and page 2 showing (currentPosition 1), the second path
            // goes, the counter reads 1/2 and the pager jumps to page 0.
            imagePaths.remove(currentPosition);
            mAdapter.setImagePaths(imagePaths);
            mAdapter.notifyDataSetChanged();
            tv_middle.setText("1/"+imagePaths.size());
            mPager.setCurrentItem(0, false);
            // Set by hand because setCurrentItem(0) fires no selection when page 0 was already
            // showing.
            currentPosition = 0;
        }




    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_detail_pager);

        ButterKnife.bind(this);


        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        T.log("接收穿进来的position是:"+pagerPosition);
        // This is the list that delete edits and that ImagePagerFinishEvent carries.
        imagePaths = (ArrayList<String>) getIntent().getSerializableExtra("imagePaths");

        // Starts at 1 whatever the start index; onPageSelected rewrites it when setCurrentItem
        // moves to another page.
        tv_middle.setText("1/"+imagePaths.size());



        mPager = findViewById(R.id.pager);
        mAdapter = new PhotoPagerAdapter(Glide.with(this), imagePaths);
        mPager.setAdapter(mAdapter);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                T.log("当前position:" + position);
                tv_middle.setText(position + 1 + "/" + imagePaths.size());
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // After recreation the saved page overrides the intent's index.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        T.log("此刻的position:" + pagerPosition);
        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    private static final String STATE_POSITION = "pagerPosition";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Back behaves like the back icon, so either way the edited list is posted before closing.
     */
    @Override
    public void onBackPressed() {
        T.log("onBackPressed");
        EventBus.getDefault().post(new ImagePagerFinishEvent(imagePaths));
        finish();
    }
}
