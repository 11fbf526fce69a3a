/*
 * Gives a ViewPager one ImageView per path, created fresh in instantiateItem and loaded with
 * Glide. Paths starting with "/static" get Global.mlwtsUrl in front; others go to Glide as given.
 * The ImageView also serves as the page key, which is why isViewFromObject compares by identity.
 */
package com.evvedex.mlfy.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.evvedex.mlfy.Global;
import com.mlfy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One full-screen image per page. Paths beginning with /static are on the server, others are
 * local files.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private RequestManager glide;
    private ArrayList<String> imagePaths;

    public PhotoPagerAdapter(RequestManager glide, ArrayList<String> paths) {
        this.glide = glide;
        this.imagePaths = paths;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    /**
     * Does not notify the pager. Call notifyDataSetChanged afterwards, and getItemPosition then
     * rebuilds every page.
     */
    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        String path = imagePaths.get(position);
        // A failed load shows placeholder_80 instead.
        glide.load(path.startsWith("/static") ? Global.mlwtsUrl + path : path)
                .error(R.drawable.placeholder_80).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt on every change, so a removed image does not stay on screen.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
