/*
 * Shows an expert's profile from the Doctor passed in the extras under "doctor". Glide loads the
 * photo from Global.mlwtsUrl joined with the doctor's image path and shows a placeholder on error.
 * The name with the duty, the title and the description text fill the three text views. When no
 * doctor was passed, the views stay as the layout defines them.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.Doctor;
import com.evvedex.mlfy.utils.UserT2Util;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mlfy.R;

public class ExpertInfoDetail extends BaseActivity {
    @Bind(R.id.iv_img)
    RoundedImageView iv_img;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_zhicheng)
    TextView tv_zhicheng;
    @Bind(R.id.tv_description)
    TextView tv_description;
    Doctor doctor;
    @Override
    protected void getBundleExtras(Bundle extras) {
        doctor = (Doctor) extras.getSerializable("doctor");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.expert_info_detail;
    }

    @Override
    protected View getLoadingTargetView() {
       return null;
    }

    @Override
    protected void initViewsAndEvents() {
        if(doctor!=null){
            // The image path is appended directly to Global.mlwtsUrl, so it must fit that prefix.
            Glide.with(this).load(Global.mlwtsUrl+doctor.getUserImg()).error(R.drawable.placeholder_80).into(iv_img);
            // The duty goes in parentheses after the shown name, e.g. "Name(Duty)", after passing
            // through UserT2Util.deleteNull.
            tv_name.setText(doctor.getUserShowName()+"("+ UserT2Util.deleteNull(doctor.getDutyIdText())+")");
            tv_description.setText(doctor.getPassQuestion());
            tv_zhicheng.setText(UserT2Util.deleteNull(doctor.getTitlesText()));

        }
    }

    @Override
    protected String setTitle() {
        return "专家介绍";
    }
}
