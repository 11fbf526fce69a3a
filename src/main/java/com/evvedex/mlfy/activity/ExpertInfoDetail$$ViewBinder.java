/*
 * Binds ExpertInfoDetail's four display views. bind finds each required view by id in source and
 * casts it into the same-named field on target, and unbind sets those fields back to null. No
 * listeners are attached.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mlfy.R;

public class ExpertInfoDetail$$ViewBinder<T extends ExpertInfoDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the bound layout lacks the id, so every
    // id here must be present.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_zhicheng, "field 'tv_zhicheng'");
    target.tv_zhicheng = finder.castView(view, R.id.tv_zhicheng, "field 'tv_zhicheng'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
    target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
  }

  @Override public void unbind(T target) {
    target.iv_img = null;
    target.tv_name = null;
    target.tv_zhicheng = null;
    target.tv_description = null;
  }
}
