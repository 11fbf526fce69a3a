/*
 * Shows a list of Department rows, each with an image, a name and a description, and opens
 * AppointDescDetailActivity for the tapped department. setData supplies the list and addData
 * extends it. getCount and getView read the list, and getView reuses row views through a
 * ViewHolder kept in the view's tag.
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

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.activity.AppointDescDetailActivity;
import com.evvedex.mlfy.bean.Department;
import com.mlfy.R;

import java.util.List;

public class AppointmentDescListAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    List<Department> departmentList;

    public AppointmentDescListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show after the
     * next refresh; passing null makes getCount report 0.
     */
    public void setData(List<Department> departmentList) {
        this.departmentList = departmentList;
        notifyDataSetChanged();
    }

    /**
     * Needs an earlier setData with a non-null list, because it appends into the held list, which
     * is the list the caller passed to setData.
     */
    public void addData(List<Department> departmentList){
        this.departmentList.addAll(departmentList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return departmentList == null ? 0 : departmentList.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        final Department department = departmentList.get(position);

        ViewHolder vh;
        // A row is inflated only when there is no view to reuse; its holder is stored as the tag
        // so reused rows skip the id lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.home_fragment_appointment_listview_item, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // The image URL is Global.mlwtsUrl followed by getT3(); placeholder_80 is shown while
        // loading and also when loading fails.
        Glide.with(context).load(Global.mlwtsUrl + department.getT3()).placeholder(R.drawable.placeholder_80).dontAnimate().error(R.drawable.placeholder_80).into(vh.iv_img);
        vh.tv_title.setText(department.getOrgName());
        vh.tv_desc.setText(department.getOrgDesc());
        // The listener is set again on every bind, so a reused row opens the department it now
        // shows, passing only that department's orgId.
        vh.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, AppointDescDetailActivity.class);
                Bundle b = new Bundle();
                b.putInt("orgId",department.getOrgId());
                i.putExtras(b);
                context.startActivity(i);
            }
        });
        return view;
    }

    class ViewHolder {
        @Bind(R.id.iv_img)
        ImageView iv_img;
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
