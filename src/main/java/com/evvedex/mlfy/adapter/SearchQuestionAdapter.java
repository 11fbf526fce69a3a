/*
 * Shows a list of Problem objects as rows with title, creation time and answer count. Tapping a
 * row opens PerQuestionDetailActivity with that Problem under the "problem" key. setData replaces
 * the list and addData appends to it, and both refresh the list view. Rows are recycled: the first
 * time a row is built, its ViewHolder is stored as the view's tag and read back on reuse.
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

import com.evvedex.mlfy.activity.PerQuestionDetailActivity;
import com.evvedex.mlfy.bean.Problem;
import com.mlfy.R;

import java.util.List;

public class SearchQuestionAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    List<Problem> problems;

    public SearchQuestionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list object itself rather than a copy; null is accepted and shows an empty
     * list, because getCount then returns 0.
     */
    public void setData(List<Problem> problems) {
        this.problems = problems;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list held from setData, so setData must first have supplied a non-null list
     * that supports addAll; otherwise this call throws.
     */
    public void addData(List<Problem> problems) {
        this.problems.addAll(problems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return problems == null ? 0 : problems.size();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A recycled convertView keeps its ViewHolder, so only the inflate path builds a new
        // holder. The click listener is set again on every call, so a reused row opens the problem
        // now at this position, not the one it showed first.
        final Problem problem = problems.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_question_listview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PerQuestionDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("problem", problem);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.tv_question_title.setText(problem.getProblemTitle());
        holder.tv_question_time.setText(problem.getCreateTime());
        // Concatenating with an empty string turns the answer count into text before it is shown.
        holder.tv_question_count.setText(problem.getAnswerNum() + "");

        return convertView;
    }

    /**
     * Holds the row's three text views and its clickable container; ButterKnife.bind fills the
     * annotated fields from the row view as soon as the holder is built.
     */
    class ViewHolder {
        @Bind(R.id.tv_question_title)
        TextView tv_question_title;
        @Bind(R.id.tv_question_time)
        TextView tv_question_time;
        @Bind(R.id.tv_question_count)
        TextView tv_question_count;
        @Bind(R.id.ll_container)
        LinearLayout ll_container;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
