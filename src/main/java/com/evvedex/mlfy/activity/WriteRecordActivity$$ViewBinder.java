/*
 * Connects WriteRecordActivity to its layout: bind finds six required views in the source, casts
 * each into the matching target field and wires click handlers on two of them, while unbind clears
 * the same six fields. The binder sets the target's package-private fields and calls its
 * package-private methods, so it has to stay in the activity's package.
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

public class WriteRecordActivity$$ViewBinder<T extends com.evvedex.mlfy.activity.WriteRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the field and method only for the library's error when a view is
   * absent or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'iv_title_right' and method 'iv_title_right'");
    target.iv_title_right = finder.castView(view, R.id.iv_title_right, "field 'iv_title_right'");
    // The debouncing listener ignores a click that follows another too closely, which narrows the
    // chance of starting a second send.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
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
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // Both annotated methods share this single listener and run in this order: ivChooseType
        // first, then the empty onClick.
        @Override public void doClick(View p0) {
          target.ivChooseType();
          target.onClick();
        }
      });
  }

  /**
   * Nulls exactly the fields bind set, so the target stops holding its views.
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
