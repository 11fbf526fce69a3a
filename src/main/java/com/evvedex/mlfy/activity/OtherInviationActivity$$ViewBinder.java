/*
 * Wires the views of an OtherInviationActivity layout into its fields and clears them again. bind
 * looks up each id in source with findRequiredView, which fails if the id is absent, then casts
 * the view to the field's type. unbind nulls the same four fields so the activity stops holding
 * the views.
 */
package com.evvedex.mlfy.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvedex.mlfy.smartlayout.SmartTabLayout;
import com.mlfy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OtherInviationActivity$$ViewBinder<T extends OtherInviationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only names the field in the error raised when the view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profile_image'");
    target.profile_image = finder.castView(view, R.id.profile_image, "field 'profile_image'");
    view = finder.findRequiredView(source, R.id.tv_baby_age, "field 'tv_baby_age'");
    target.tv_baby_age = finder.castView(view, R.id.tv_baby_age, "field 'tv_baby_age'");
    view = finder.findRequiredView(source, R.id.fragment_images_tab_smart, "field 'smartTabLayout'");
    target.smartTabLayout = finder.castView(view, R.id.fragment_images_tab_smart, "field 'smartTabLayout'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override
  public void unbind(T target) {
    target.profile_image = null;
    target.tv_baby_age = null;
    target.smartTabLayout = null;
    target.vp = null;
  }
}
