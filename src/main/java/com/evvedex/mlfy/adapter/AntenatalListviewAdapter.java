/*
 * Shows one date's news items as rows with a title, a description and a checkbox marking the
 * check-up as done. Tapping the row opens the detail screen with the newsId. Checking the box
 * needs a logged-in user and a confirmed dialog, and then calls addRecord, which sends the record
 * to the server. The server's reply either keeps the tick and marks the item as recorded or takes
 * the tick away. The checked state of a row comes from the item's recordId each time the row is
 * bound.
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
import com.evvedex.mlfy.activity.HomeAntenatalDetailActivity;
import com.evvedex.mlfy.activity.LoginActivity;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.mlfy.R;

import java.util.List;

public class AntenatalListviewAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, so setRecordId changes made here are seen by whoever else
     * holds these News objects.
     */
    List<News> news;
    LayoutInflater inflater;
    Context context;

    public AntenatalListviewAdapter(Context context, List<News> news) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.news = news;
    }

    @Override
    public int getCount() {
        return news == null ? 0 : news.size();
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
        final News item = news.get(position);
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_layout_antenatal_listview, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_title.setText(item.getTitle());
        vh.tv_desc.setText(item.getNewDesc());
        vh.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HomeAntenatalDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("newsId", item.getNewsId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // By the time this runs the click has already flipped the box. A new tick asks for
        // confirmation and only sends the record on the positive button, while the negative button
        // undoes the tick. An attempt to untick is reversed at once, so a record cannot be undone
        // from here. A logged-out user is sent to the login screen instead.
        vh.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CheckBox cb = (CheckBox) v;
                if (UserManager.getInstance().isUserLogin()) {
                    if (cb.isChecked()) {
                        new MaterialDialog.Builder(context)
                                .title("提示")
                                .content("确认这项检查已经做过了吗?")
                                .positiveText("做过了")
                                .negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        addRecord(item, position, cb);
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        cb.setChecked(false);
                                    }
                                })
                                .cancelable(false)
                                .canceledOnTouchOutside(false)
                                .show();
                    } else {
                        cb.setChecked(true);
                    }
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }

            }
        });
        // Set after the listeners; setChecked does not fire the click listener, so this only
        // reflects stored state, where any nonzero recordId means done.
        vh.checkbox.setChecked(item.getRecordId() != 0);
        return convertView;
    }

    /**
     * Sends newsId as a request parameter. On success, setting recordId to 1 makes later binds of
     * this item show it ticked. A server-side error or a transport failure shows a message and
     * unticks the box the user just ticked.
     */
    private void addRecord(final News item, final int position, final CheckBox cb) {
        String[][] params = new String[][]{{"newsId", "" + item.getNewsId()}};
        BaseClient.get(Global.user_news_addRecord, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String content) {
                if (J.isResTypeSuccess(content)) {
                    T.show("添加记录成功");
                    //标记为已记录
                    item.setRecordId(1);
                } else {
                    T.show(J.getResMsg(content));
                    cb.setChecked(false);
                }
            }

            @Override
            public void OnFailure(int statusCode, String content, Throwable error) {
                T.show("添加记录失败");
                cb.setChecked(false);
            }
        });
    }


    /**
     * Filled by ButterKnife from the row layout in the constructor, then stored as the row's tag
     * for reuse.
     */
    class ViewHolder {
        @Bind(R.id.ll_container)
        LinearLayout ll_container;
        @Bind(R.id.tv_desc)
        TextView tv_desc;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.checkbox)
        CheckBox checkbox;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
