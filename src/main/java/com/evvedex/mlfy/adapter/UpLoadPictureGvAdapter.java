/*
 * Drives a grid of picked image paths that holds up to six image cells and an extra add cell.
 * While fewer than six paths are held, the cell after the last path shows an add-more drawable,
 * and tapping it calls the registered OnMoreClickListener. Each image cell loads its path with
 * Glide. Tapping an image opens ImagePagerActivity with the whole path list and the tapped index.
 * setData swaps the list without calling notifyDataSetChanged, so the grid only changes when it is
 * next redrawn.
 */
package com.evvedex.mlfy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.activity.ImagePagerActivity;
import com.evvedex.mlfy.widget.SquareImageView;
import com.mlfy.R;

import java.io.Serializable;
import java.util.List;

public class UpLoadPictureGvAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    /**
     * Limit on the number of grid cells, the add cell included once images fill it.
     */
    private final int CHOOSE_MAX = 6;
    List<String> imagePaths;
    OnMoreClickListener listener;

    public UpLoadPictureGvAdapter(Context context, List<String> imagePaths) {
        inflater = LayoutInflater.from(context);
        this.imagePaths = imagePaths;
        this.context = context;
    }

    public void setData(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public List<String> getData() {
        return imagePaths;
    }

    @Override
    public int getCount() {
        // Example: with 3 paths there are 4 cells, namely 3 images and the add cell. With 6 paths
        // there are 6 cells and no add cell. With more than 6 paths, only the first 6 are shown.
        return imagePaths.size() < CHOOSE_MAX ? imagePaths.size() + 1 : CHOOSE_MAX;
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A fresh view is inflated on every call and convertView is ignored, so no holder or
        // cached image view carries over between cells.
        View view = inflater.inflate(R.layout.upload_image_detail_gv_item, null);
        SquareImageView iv_pic = ButterKnife.findById(view, R.id.iv_pic);
        iv_pic.setVisibility(View.VISIBLE);
        // The add cell sits at the index equal to the path count, and it exists only while fewer
        // than CHOOSE_MAX paths are held.
        if (imagePaths.size() == position && imagePaths.size() != CHOOSE_MAX) {
            iv_pic.setImageResource(R.drawable.add_more_gridview);
            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setOnMoreClickListener must have been called before the add cell is tapped,
                    // since the listener is used without a null check.
                    listener.OnMoreClick();
                }
            });
        } else {
            // Paths beginning with "/static" get Global.mlwtsUrl prepended before loading. Any
            // other path is handed to Glide unchanged.
            if (imagePaths.get(position).startsWith("/static")) {
                Glide.with(context).load(Global.mlwtsUrl + imagePaths.get(position))
                        .placeholder(R.drawable.placeholder_80).crossFade().into(iv_pic);
            } else {
                Glide.with(context).load(imagePaths.get(position)).placeholder(R.drawable.placeholder_80).crossFade()
                        .into(iv_pic);
            }
            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    Bundle bundle = new Bundle();
                    // The list's runtime class must implement Serializable or this cast throws.
                    // The whole list is sent so the pager can start at the tapped position and
                    // move to the others.
                    bundle.putSerializable("imagePaths", (Serializable) imagePaths);
                    bundle.putInt(ImagePagerActivity.EXTRA_IMAGE_INDEX, position);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }
    /**
     * Receives taps on the add cell; the adapter itself never changes the path list.
     */
    public interface OnMoreClickListener {
        void OnMoreClick();
    }

    public void setOnMoreClickListener(OnMoreClickListener l) {
        listener = l;
    }
}
