package com.evvedex.mlfy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mlfy.R;

/**
 * The joined circles as a plain pick list: rows take no clicks of their own, so the list's item
 * click gets them, and the stick/exit button is hidden.
 */
public class MyCircleJoinedListAdapter extends MyCircleJoinedAdapter {

    public MyCircleJoinedListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        View container = view.findViewById(R.id.ll_container);
        container.setOnClickListener(null);
        container.setClickable(false);
        view.findViewById(R.id.iv_more).setVisibility(View.GONE);
        return view;
    }
}
