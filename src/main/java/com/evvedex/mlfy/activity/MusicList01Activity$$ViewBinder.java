/*
 * Binds and clears the xListView field of a MusicList01Activity: bind finds the view by its id as
 * required and casts it into the field, and unbind sets the field back to null.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mlfy.R;

public class MusicList01Activity$$ViewBinder<T extends MusicList01Activity> implements ButterKnife.ViewBinder<T>
{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xListView, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.xListView, "field 'xListView'");
  }

  @Override public void unbind(T target) {
    target.xListView = null;
  }
}
