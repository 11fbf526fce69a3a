/*
 * Lists Department rows with an image, a name and a description and, on a tap, opens
 * AppointmentDetailActivity carrying the whole Department. setData supplies the list and addData
 * appends to it. getView fills rows from the same layout that AppointmentDescListAdapter uses and
 * reuses views through a ViewHolder kept in the tag.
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
import com.evvedex.mlfy.activity.AppointmentDetailActivity;
import com.evvedex.mlfy.bean.Department;
import com.mlfy.R;

import java.util.List;

public class AppointmentListAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    List<Department> departmentList;

    public AppointmentListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The given list is held as is, not copied; passing null makes the list view empty.
     */
    public void setData(List<Department> departmentList) {
        this.departmentList = departmentList;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list held from setData, so setData must first have been called with a
     * non-null list.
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
        // Inflates a row and binds a holder only when there is no view to reuse; a reused row
        // takes its holder from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.home_fragment_appointment_listview_item, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // The URL is Global.mlwtsUrl plus getT3(); unlike the description list, no loading
        // placeholder is set here, only placeholder_80 when loading fails.
        Glide.with(context).load(Global.mlwtsUrl + department.getT3()).error(R.drawable.placeholder_80).into(vh.iv_img);
        vh.tv_title.setText(department.getOrgName());
        vh.tv_desc.setText(department.getOrgDesc());
        vh.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context,AppointmentDetailActivity.class);
                Bundle b = new Bundle();
                // The Department goes into the bundle as a Serializable under "department", so the
                // detail screen receives the whole object rather than just an id.
                b.putSerializable("department",department);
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
