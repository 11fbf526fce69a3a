/*
 * Backs a list of News items, each shown as a row with a title, a description and a checkbox that
 * marks the item as recorded. getView binds a new or recycled row through the ViewHolder and opens
 * a detail screen when the row is tapped. Checkbox taps first check that a user is logged in, then
 * show a confirmation dialog. Confirming calls addRecord, which sends the news id to the server;
 * on success it sets the item's record id, so later binds show the box checked.
 */
package com.evvedex.mlfy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.activity.HomeExamDetailActivity;
import com.evvedex.mlfy.activity.LoginActivity;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.mlfy.R;

import java.util.List;

public class ExaminationListviewAdapter extends BaseAdapter{
    Context context;
    LayoutInflater inflater;
    List<News> news;
    /**
     * The list is kept by reference, not copied, and getCount treats a null list as empty.
     */
    public ExaminationListviewAdapter(Context context, List<News> news) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.news=news;
    }

    @Override
    public int getCount() {
        return news ==null?0: news.size();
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
        final News item = this.news.get(position);
        ViewHolder viewHolder;
        // A row is inflated only when no convertView is given; otherwise the recycled row's holder
        // is recovered from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_layout_antenatal_listview, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText(item.getTitle());
        viewHolder.tv_desc.setText(item.getNewDesc());
        // Both listeners are replaced on every bind because a recycled row may have shown another
        // item. Each closure captures this call's item and position.
        viewHolder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeExamDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("newsId", item.getNewsId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box, so isChecked being true here means the
                // user just ticked it.
                final CheckBox checkBox=(CheckBox)v;
                if(UserManager.getInstance().isUserLogin()){
                    if(checkBox.isChecked()){
                        // Back and outside touches cannot dismiss the dialog, so one of its two
                        // buttons settles the box: positive sends the record and negative unticks
                        // it.
                        new MaterialDialog.Builder(context)
                                .title("提示")
                                .content("确认接种此疫苗了吗?")
                                .positiveText("已接种").negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        addRecord(item,position,checkBox);
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        checkBox.setChecked(false);
                                    }
                                })
                                .cancelable(false)
                                .canceledOnTouchOutside(false)
                                .show();
                    }else{
                        // Unticking is undone at once, so a recorded item cannot be cleared from
                        // this list.
                        checkBox.setChecked(true);
                    }

                }else{
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        // Any nonzero record id shows as checked. setChecked does not invoke the click listener,
        // so rebinding never opens the dialog.
        viewHolder.checkbox.setChecked(item.getRecordId()!=0);
        return convertView;
    }
    /**
     * Sends newsId as a single string pair through BaseClient.get. If J judges the response a
     * success, the record id is set to 1, which the next bind reads as checked. A rejected
     * response shows the server message and unticks the box. A transport failure only shows a
     * toast and leaves the box as it is.
     */
    private void addRecord(final News item,final int position,final CheckBox checkBox){
        String[][] params=new String[][]{
                {"newsId", item.getNewsId()+""}
        };
        BaseClient.get(Global.user_news_addRecord, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                if (J.isResTypeSuccess(response)) {
                    T.show("添加记录成功");
                    item.setRecordId(1);
                } else {
                    T.show(J.getResMsg(response));
                    checkBox.setChecked(false);
                }
            }

            @Override
            public void OnFailure(int statusCode, String response, Throwable error) {
                T.show("添加记录失败");
            }
        });
    }

    /**
     * Holds the four row views that ButterKnife fills from the inflated layout, so getView does
     * not look them up again.
     */
    class ViewHolder{
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.checkbox)
        CheckBox checkbox;
        @Bind(R.id.tv_desc)
        TextView tv_desc;
        @Bind(R.id.ll_container)
        LinearLayout ll_container;
        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
