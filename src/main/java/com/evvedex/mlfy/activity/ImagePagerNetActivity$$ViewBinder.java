/*
 * Binds tv_middle of ImagePagerNetActivity and routes clicks on iv_back to its iv_back method
 * through ButterKnife's debouncing listener. unbind clears only the field and leaves the click
 * listener on the view.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

public class ImagePagerNetActivity$$ViewBinder<T extends ImagePagerNetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_middle, "field 'tv_middle'");
    target.tv_middle = finder.castView(view, R.id.tv_middle, "field 'tv_middle'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'iv_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.iv_back();
        }
      });
  }

  @Override public void unbind(T target) {
    target.tv_middle = null;
  }
}
