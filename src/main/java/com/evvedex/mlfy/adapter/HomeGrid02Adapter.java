/*
 * Supplies the four tiles of a second home-screen grid. Each tile has an icon, a title and a
 * subtitle, picked from one of three fixed sets by the user mode UserManager reports when the tile
 * is drawn. Each set is three parallel arrays indexed by grid position.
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

public class HomeGrid02Adapter extends BaseAdapter {

    Context        context;
    LayoutInflater inflater;

    public HomeGrid02Adapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    private String[]        title0  = {"吃什么","宝宝听","产检提醒","问答"};
    private String[]        subtitle0  = {"健康饮食指南","儿歌随便听","产检时间表","专家在线,专业问答"};
    private int[]           images0 = {R.drawable.home_grid2_01,R.drawable.home_grid2_02,R.drawable.home_grid2_03,R.drawable.home_grid2_04};

    /**
     * Compared with the normal set, the pregnant set changes the labels and icons at positions 1
     * and 2.
     */
    private String[]        title1  = {"吃什么","每日胎教","产检提醒","问答"};
    private String[]        subtitle1  = {"健康饮食指南","胎教即时听","产检时间表","专家在线,专业问答"};
    private int[]           images1 = {R.drawable.home_grid2_01,R.drawable.home_grid2_05,R.drawable.home_grid2_06,R.drawable.home_grid2_04};
    /**
     * The baby-birth set uses the same icons as the normal set and differs only in the title and
     * subtitle at position 2.
     */
    private String[]        title2  = {"吃什么","宝宝听","疫苗提醒","问答"};
    private String[]        subtitle2  = {"健康饮食指南","儿歌随便听","疫苗注射时间表","专家在线,专业问答"};
    private int[]           images2 = {R.drawable.home_grid2_01,R.drawable.home_grid2_02,R.drawable.home_grid2_03,R.drawable.home_grid2_04};


    @Override
    public int getCount() {
        // The count comes from title0 alone, so every title, subtitle and image array must keep
        // four entries.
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
        // A new tile is inflated on every call and convertView is ignored, so a change of user
        // mode shows up on the next redraw.
        View view = inflater.inflate(R.layout.home_grid2_adapter_item, null);

        ImageView iv_img = ButterKnife.findById(view,R.id.iv_img);
        TextView  tv_title = ButterKnife.findById(view,R.id.tv_title);
        TextView  tv_subtitle = ButterKnife.findById(view,R.id.tv_subtitle);

        // A mode outside these three cases leaves the tile with whatever image and text the layout
        // already holds.
        switch (UserManager.getInstance().getUserMode()){
            case UserManager.USER_MODE_NORMAL:
                iv_img.setImageResource(images0[pos]);
                tv_title.setText(title0[pos]);
                tv_subtitle.setText(subtitle0[pos]);
                break;
            case UserManager.USER_MODE_PREGNANT:
                iv_img.setImageResource(images1[pos]);
                tv_title.setText(title1[pos]);
                tv_subtitle.setText(subtitle1[pos]);
                break;
            case UserManager.USER_MODE_BABY_BIRTH:
                iv_img.setImageResource(images2[pos]);
                tv_title.setText(title2[pos]);
                tv_subtitle.setText(subtitle2[pos]);
                break;

        }


        return view;
    }
}
