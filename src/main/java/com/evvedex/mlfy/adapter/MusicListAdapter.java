/*
 * Lists KnowLedgeBase categories by name. Tapping one opens MusicList01Activity with the
 * category's id as a string in "catId" and its name in "catName". setData replaces the list by
 * reference and redraws.
 */
package com.evvedex.mlfy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvedex.mlfy.activity.MusicList01Activity;
import com.evvedex.mlfy.bean.KnowLedgeBase;
import com.mlfy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Music categories; tapping one opens its song list.
 */
public class MusicListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<KnowLedgeBase> data = new ArrayList<>();

    public MusicListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Must not be null, as getCount reads its size.
     */
    public void setData(List<KnowLedgeBase> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.music_list_listview_item, parent, false);
        }
        final KnowLedgeBase category = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(category.getCatName());
        // Rebound on each call, so a recycled row carries the category it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MusicList01Activity.class);
                // The id is sent as text, so the receiving screen reads it with getStringExtra.
                intent.putExtra("catId", String.valueOf(category.getCatId()));
                intent.putExtra("catName", category.getCatName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
