/*
 * Drives a short fixed menu whose rows depend on mode. Mode 1 shows one question-mark row; modes 2
 * and 3 show a bell row followed by a question-mark row. Titles and icons come from per-mode
 * arrays, and setQuestionTitle and setExamTitle fill in the subtitles later. Tapping a row opens
 * its screen. The ask button opens the question screen in ask mode, or the login screen when no
 * user is logged in.
 */
package com.evvedex.mlfy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.activity.HomeAntenatalActivity;
import com.evvedex.mlfy.activity.HomeExaminationActivity;
import com.evvedex.mlfy.activity.HomeQuestionActivity;
import com.evvedex.mlfy.activity.LoginActivity;
import com.mlfy.R;

public class HomeAnswerAdapter extends BaseAdapter {
    /**
     * Each mode uses parallel arrays: the title, subtitle and icon at the same index describe one
     * row, so the three arrays of a mode must have equal lengths.
     */
    private String[] title01 = {"健康问答"};
    private String[] subTitle01 = {""};
    private int[] images01 = {R.drawable.question_mark_pink};
    private String[] title02 = {"孕期产检提醒", "孕期问答"};
    private String[] subTitle02 = {"", ""};
    private int[] images02 = {R.drawable.bell_pink, R.drawable.question_mark_pink};
    private String[] title03 = {"疫苗提醒", "孕期问答"};
    private String[] subTitle03 = {"", ""};
    private int[] images03 = {R.drawable.bell_pink, R.drawable.question_mark_pink};
    /**
     * Selects which set of arrays getCount and getView use.
     */
    int mode=1;
    Context context;
    LayoutInflater inflater;

    public HomeAnswerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Writes the question subtitle into the question-mark row of every mode (index 0 in mode 1,
     * index 1 in modes 2 and 3), so a later mode switch already shows it.
     */
    public void setQuestionTitle(String title){
        subTitle01[0]=title;
        subTitle02[1]=title;
        subTitle03[1]=title;
        notifyDataSetChanged();
    }
    /**
     * Writes the reminder subtitle at index 0 of modes 2 and 3, since mode 1 has no bell row.
     */
    public void setExamTitle(String title){
        subTitle02[0]=title;
        subTitle03[0]=title;
        notifyDataSetChanged();
    }
    /**
     * Any value other than 1, 2 or 3 makes getCount return 0, so the list shows no rows.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mode == 1) return title01.length;
        if (mode == 2) return title02.length;
        if (mode == 3) return title03.length;
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_answer_listview_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every case sets the ask button's visibility because rows are recycled. Without this
        // reset, a button shown or hidden in an earlier bind would carry over.
        switch (mode) {
            case 1:
                viewHolder.bt_ask.setVisibility(View.VISIBLE);
                viewHolder.iv_img.setImageResource(images01[position]);
                viewHolder.tv_title.setText(title01[position]);
                viewHolder.tv_desc.setText(subTitle01[position]);
                viewHolder.ll_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == 0) {
                            start2Problem(false);
                        }
                    }
                });
                break;
            case 2:
                viewHolder.bt_ask.setVisibility(View.GONE);
                viewHolder.iv_img.setImageResource(images02[position]);
                viewHolder.tv_title.setText(title02[position]);
                viewHolder.tv_desc.setText(subTitle02[position]);
                if (position == 1) {
                    viewHolder.bt_ask.setVisibility(View.VISIBLE);
                }
                // Position 0 opens HomeAntenatalActivity, and position 1 opens the question screen
                // without the ask flag.
                viewHolder.ll_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == 0) {
                            context.startActivity(new Intent(context, HomeAntenatalActivity.class));
                        }
                        if (position == 1) {
                            start2Problem(false);
                        }
                    }
                });
                break;
            case 3:
                viewHolder.bt_ask.setVisibility(View.GONE);
                viewHolder.iv_img.setImageResource(images03[position]);
                viewHolder.tv_title.setText(title03[position]);
                viewHolder.tv_desc.setText(subTitle03[position]);
                if (position == 1) {
                    viewHolder.bt_ask.setVisibility(View.VISIBLE);
                }
                // Differs from mode 2 only in where the bell row leads: position 0 opens
                // HomeExaminationActivity.
                viewHolder.ll_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == 0) {
                            context.startActivity(new Intent(context, HomeExaminationActivity.class));
                        }
                        if (position == 1) {
                            start2Problem(false);
                        }
                    }
                });
                break;
        }

        // The button is wired on every row but can be tapped only where it is visible: the single
        // mode-1 row, and position 1 in modes 2 and 3.
        viewHolder.bt_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!UserManager.getInstance().isUserLogin()){
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else{
                    start2Problem(true);
                }
            }
        });
        return convertView;
    }

    /**
     * Opens the question screen. When isJumpToAsk is true it attaches a boolean extra of the same
     * name; otherwise no extras are added.
     */
    private void start2Problem(boolean isJumpToAsk) {
        Intent intent = new Intent(context, HomeQuestionActivity.class);
        if (isJumpToAsk) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isJumpToAsk", true);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    class ViewHolder {
        @Bind(R.id.iv_img)
        ImageView iv_img;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_desc)
        TextView tv_desc;
        @Bind(R.id.bt_ask)
        Button bt_ask;
        @Bind(R.id.ll_container)
        LinearLayout ll_container;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
