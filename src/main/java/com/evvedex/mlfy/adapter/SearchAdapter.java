/*
 * Lists search results, showing each result's title and content, and opens a detail screen when a
 * row is tapped. The type fixed at construction picks the screen and the extra key, each carrying
 * the result's id. 0 opens ArticleDetailActivity with postId, 1 opens PerQuestionDetailActivity
 * with problemId, and 2 opens HomeKnowLedgeDetailActivity with newsId. setData replaces the
 * results and addData appends more.
 */
package com.evvedex.mlfy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.mlfy.activity.ArticleDetailActivity;
import com.evvedex.mlfy.activity.HomeKnowLedgeDetailActivity;
import com.evvedex.mlfy.activity.PerQuestionDetailActivity;
import com.evvedex.mlfy.bean.SearchBean;
import com.mlfy.R;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<SearchBean.VoListBean> voListBeen;
    /**
     * Chooses the detail screen on tap; a value other than 0, 1 or 2 leaves rows with no
     * navigation.
     */
    int type;

    public SearchAdapter(Context context, int type) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
    }

    public void setData(List<SearchBean.VoListBean> voListBeen) {
        this.voListBeen = voListBeen;
        notifyDataSetChanged();
    }

    public void addData(List<SearchBean.VoListBean> voListBeen) {
        // Appends to the list kept by setData, so setData must have been given a non-null list
        // first; that same list object is extended in place.
        this.voListBeen.addAll(voListBeen);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return voListBeen == null ? 0 : voListBeen.size();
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
        final SearchBean.VoListBean bean = voListBeen.get(position);
        ViewHolder vh;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sear_bean_list_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_title.setText(bean.getVo_title());
        vh.tv_desc.setText(bean.getVo_content());

        // The listener is replaced on each bind so a tap on a recycled row uses the result it now
        // shows.
        vh.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three checks are separate, but type matches at most one of them, so at most
                // one activity starts per tap.
                Bundle  bundle = new Bundle();
                if(type == 0){
                    Intent intent = new Intent(context, ArticleDetailActivity.class);
                    bundle.putInt("postId",bean.getVo_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

                if(type == 1){
                    Intent intent = new Intent(context, PerQuestionDetailActivity.class);
                    bundle.putInt("problemId",bean.getVo_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
                if(type == 2){
                    Intent intent = new Intent(context, HomeKnowLedgeDetailActivity.class);
                    bundle.putInt("newsId",bean.getVo_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_desc)
        TextView tv_desc;
        @Bind(R.id.ll_container)
        LinearLayout ll_container;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
