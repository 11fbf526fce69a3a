/*
 * Splits a comma-joined photo string into server paths and shows each in a grid cell through
 * Glide, with Global.mlwtsUrl in front. Tapping a photo opens ImagePagerNetActivity with the whole
 * list and the tapped index.
 */
package com.evvedex.mlfy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.activity.ImagePagerNetActivity;
import com.evvedex.mlfy.utils.CommonUtils;
import com.mlfy.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The photos of one record (server paths joined with commas); tapping one opens them full screen.
 */
public class RecordGridViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> imagePaths = new ArrayList<>();

    public RecordGridViewAdapter(Context context, String photos) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The check keeps an empty string from becoming one empty path, since "".split(",")
        // returns one element. "/a.jpg,/b.jpg" gives two paths.
        if (!CommonUtils.isEmpty(photos)) {
            imagePaths.addAll(Arrays.asList(photos.split(",")));
        }
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.upload_image_detail_gv_item, parent, false);
        }
        ImageView iv_pic = convertView.findViewById(R.id.iv_pic);
        // The placeholder shows until the load finishes; crossFade then fades the photo in.
        Glide.with(context).load(Global.mlwtsUrl + imagePaths.get(position))
                .placeholder(R.drawable.placeholder_80).crossFade().into(iv_pic);
        // The listener is set on the image, not the row, and rebound on each call with this
        // position, so a recycled cell opens the right index.
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImagePagerNetActivity.class);
                // The full list is passed so the pager can swipe through every photo, starting at
                // the tapped one.
                intent.putExtra("imagePaths", imagePaths);
                intent.putExtra(ImagePagerNetActivity.EXTRA_IMAGE_INDEX, position);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
