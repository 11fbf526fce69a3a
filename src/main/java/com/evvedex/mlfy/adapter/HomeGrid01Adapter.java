/*
 * Supplies the six tiles of a home-screen grid. Each tile's icon and label come from one of three
 * fixed sets, chosen by the user mode UserManager reports at the moment the tile is drawn. Each
 * set is a pair of parallel arrays indexed by grid position.
 */
package com.evvedex.mlfy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.mlfy.UserManager;
import com.mlfy.R;

public class HomeGrid01Adapter extends BaseAdapter {

    Context        context;
    LayoutInflater inflater;
    
    public HomeGrid01Adapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    private String[]        title0  = {"医院简介","科室简介","医生简介","健康提醒","健康百科","饮食指南"};
    private int[]           images0 = {R.drawable.home_grid_01,R.drawable.home_grid_02,R.drawable.home_grid_03,R.drawable.home_grid_04,R.drawable.home_grid_05,R.drawable.home_grid_06};

    private String[]        title1  = {"医院简介","科室简介","医生简介","胎儿发育","每日小贴士","孕育百科"};
    /**
     * The pregnant and baby-birth sets share every icon and differ only in the labels at positions
     * 3 and 4.
     */
    private int[]           images1 = {R.drawable.home_grid_01,R.drawable.home_grid_02,R.drawable.home_grid_03,R.drawable.home_grid_07,R.drawable.home_grid_08,R.drawable.home_grid_09};
    private String[]        title2  = {"医院简介","科室简介","医生简介","宝宝发育","关爱提醒","孕育百科"};
    private int[]           images2 = {R.drawable.home_grid_01,R.drawable.home_grid_02,R.drawable.home_grid_03,R.drawable.home_grid_07,R.drawable.home_grid_08,R.drawable.home_grid_09};


    @Override
    public int getCount() {
        // title0's length serves every mode, so all six title and image arrays must keep the same
        // length of six.
        return title0.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup viewGroup) {
        // A fresh tile is inflated on each call and convertView is not used, so every redraw
        // re-reads the current user mode.
        View view = inflater.inflate(R.layout.home_grid01_adapter_item, null);

        ImageView iv_img = ButterKnife.findById(view,R.id.iv_img);
        TextView  tv_title = ButterKnife.findById(view,R.id.tv_title);

        // A mode matching none of the three cases leaves the tile with the layout's own image and
        // text.
        switch (UserManager.getInstance().getUserMode()){
            case UserManager.USER_MODE_NORMAL:
                iv_img.setImageResource(images0[pos]);
                tv_title.setText(title0[pos]);
                break;
            case UserManager.USER_MODE_PREGNANT:
                iv_img.setImageResource(images1[pos]);
                tv_title.setText(title1[pos]);
                break;
            case UserManager.USER_MODE_BABY_BIRTH:
                iv_img.setImageResource(images2[pos]);
                tv_title.setText(title2[pos]);
                break;

        }


        return view;
    }
}
