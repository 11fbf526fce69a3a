/*
 * Wires EditRecordActivity's views to its fields. bind looks up each required view by id in
 * source, casts it into the matching field on target, and puts debounced click listeners on the
 * title-right icon and the choose-type icon. unbind sets the same six fields back to null. The
 * description strings passed to findRequiredView name the field and methods, and ButterKnife uses
 * them to describe a view that is missing.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvedex.mlfy.widget.MyGridView;
import com.mlfy.R;

public class EditRecordActivity$$ViewBinder<T extends EditRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'iv_title_right' and method 'iv_title_right'");
    target.iv_title_right = finder.castView(view, R.id.iv_title_right, "field 'iv_title_right'");
    // DebouncingOnClickListener suppresses repeat clicks in quick succession, so a fast double tap
    // does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_title_right();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.grid, "field 'grid'");
    target.grid = finder.castView(view, R.id.grid, "field 'grid'");
    view = finder.findRequiredView(source, R.id.tv_text_count, "field 'tvTextCount'");
    target.tvTextCount = finder.castView(view, R.id.tv_text_count, "field 'tvTextCount'");
    view = finder.findRequiredView(source, R.id.iv_choose_type, "field 'ivChooseType', method 'ivChooseType', and method 'onClick'");
    target.ivChooseType = finder.castView(view, R.id.iv_choose_type, "field 'ivChooseType'");
    // One listener serves both bound methods. ivChooseType runs first, then onClick, which is
    // empty.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivChooseType();
        target.onClick();
      }
    });
  }

  /**
   * Only the view fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.iv_title_right = null;
    target.tvTime = null;
    target.etContent = null;
    target.grid = null;
    target.tvTextCount = null;
    target.ivChooseType = null;
  }
}
