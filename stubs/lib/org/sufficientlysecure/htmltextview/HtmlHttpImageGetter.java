package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for HtmlHttpImageGetter of the html-textview library (org.sufficientlysecure, not served by
 * Maven Central): each <img> source, resolved against the base URL, is loaded in the background, then
 * put in place (scaled to the TextView's width when matchParentWidth, else only shrunk to fit) and the
 * text laid out again.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {
    private final TextView textView;
    private final String baseUrl;
    private final boolean matchParentWidth;

    public HtmlHttpImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        this.textView = textView;
        this.baseUrl = baseUrl;
        this.matchParentWidth = matchParentWidth;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final LevelListDrawable holder = new LevelListDrawable();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(new URL(baseUrl), source).openStream();
                    final Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    if (bitmap != null) {
                        textView.post(new Runnable() {
                            @Override
                            public void run() {
                                show(holder, new BitmapDrawable(textView.getResources(), bitmap));
                            }
                        });
                    }
                } catch (IOException e) {
                    Log.w("HtmlHttpImageGetter", "cannot load " + source, e);
                }
            }
        }).start();
        return holder;
    }

    private void show(LevelListDrawable holder, Drawable image) {
        int width = image.getIntrinsicWidth(), height = image.getIntrinsicHeight();
        int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (maxWidth > 0 && (matchParentWidth || width > maxWidth)) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        holder.addLevel(1, 1, image);
        holder.setBounds(0, 0, width, height);
        holder.setLevel(1);
        textView.setText(textView.getText());
    }
}
