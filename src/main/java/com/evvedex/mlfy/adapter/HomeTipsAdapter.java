/*
 * Shows the home page tips as a short list in which each row's icon, heading and tap target depend
 * on its position, while the description comes from the News at that position. The mode, set
 * through setMode, chooses which of three heading sets is used and, for the third row, which
 * eating activity opens. Positions index fixed three-element arrays, so the list given to setData
 * must hold at most three items. Both setData and setMode call notifyDataSetChanged, so the rows
 * are rebuilt with the new data or headings.
 */
package com.evvedex.mlfy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.mlfy.activity.BabyEatActivity;
import com.evvedex.mlfy.activity.CareReminderActivity;
import com.evvedex.mlfy.activity.HomeEatWhatListActivity;
import com.evvedex.mlfy.activity.HomeKnowLedgeActivity;
import com.evvedex.mlfy.activity.NormalEatActivity;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.utils.T;
import com.mlfy.R;

import java.util.List;

/**
 * 首页贴士适配器
 */
public class HomeTipsAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    List<News> newsList;
    /**
     * Selects the title set: 1 uses titles1, 2 uses titles2 and 3 uses titles3. Any other value
     * sets no title.
     */
    int mode = 1;

    /**
     * Icons by row position: row 0 shows home_tips01, row 1 home_tips02 and row 2 home_tips03.
     */
    private int[] images = {R.drawable.home_tips01, R.drawable.home_tips02, R.drawable.home_tips03};
    /**
     * Heading sets indexed by row position; mode picks which one getView and the click handler
     * read.
     */
    private String[] titles1 = {"健康提醒", "健康百科", "饮食指南"};
    private String[] titles2 = {"每日小贴士", "孕育百科", "今天吃什么"};
    private String[] titles3 = {"关爱提醒", "孕育百科", "喂养指南"};


    public HomeTipsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<News> newsList) {
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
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
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final News news = newsList.get(i);

        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_tips_listview_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // images and the title arrays have three entries each, so a fourth row throws
        // ArrayIndexOutOfBoundsException.
        vh.iv_img.setImageResource(images[i]);
        // With a mode outside 1 to 3 no branch runs, and a recycled row keeps the heading it last
        // showed.
        if (mode == 1) {
            vh.tv_title.setText(titles1[i]);
        }

        if (mode == 2) {
            vh.tv_title.setText(titles2[i]);
        }

        if (mode == 3) {
            vh.tv_title.setText(titles3[i]);
        }

        vh.tv_desc.setText(news.getTitle());
        // The listener captures this row's position and News, but reads mode only when tapped, so
        // a later setMode changes what opens.
        vh.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row 0 opens CareReminderActivity with the current heading and the News, only
                // when the News id is non-zero; with id 0, T.show is called with a message naming
                // the heading instead.
                if (i == 0) {
                    Intent intent = new Intent(context, CareReminderActivity.class);
                    Bundle b = new Bundle();
                    // Stays empty when mode is outside 1 to 3.
                    String title = "";
                    if (mode == 1) {
                        title = titles1[i];
                    }

                    if (mode == 2) {
                        title = titles2[i];
                    }

                    if (mode == 3) {
                        title = titles3[i];
                    }

                    b.putString("title", title);
                    b.putSerializable("news", news);
                    intent.putExtras(b);
                    if(news.getNewsId()==0){
                        T.show("尚未获取到"+title+"数据");
                    }else{
                        context.startActivity(intent);
                    }
                }
                // Row 1 opens HomeKnowLedgeActivity whatever the mode.
                if (i == 1) {
                    context.startActivity(new Intent(context, HomeKnowLedgeActivity.class));
                }

                // Row 2 opens NormalEatActivity in mode 1, HomeEatWhatListActivity in mode 2 and
                // BabyEatActivity in mode 3; any other mode opens nothing.
                if (i == 2) {
                    if (mode == 1) {
                        context.startActivity(new Intent(context, NormalEatActivity.class));
                    }

                    if (mode == 2) {
                        context.startActivity(new Intent(context, HomeEatWhatListActivity.class));
                    }
                    if (mode == 3) {
                        context.startActivity(new Intent(context, BabyEatActivity.class));
                    }
                }
            }
        });

        return convertView;
    }


    class ViewHolder {
        @Bind(R.id.iv_img)
        ImageView iv_img;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.ll_container)
        LinearLayout ll_container;
        @Bind(R.id.tv_desc)
        TextView tv_desc;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
