/*
 * Wires the register screen's views into a RegisterActivity. bind finds each required view by
 * resource id and casts it into its field. It attaches debouncing click listeners, so the
 * next-step button calls onClick with the clicked view and the change-one text calls tv_change_one
 * with no argument. unbind nulls the five fields set in bind. The string passed with each lookup
 * names the field or method in the error raised when a view is missing or has the wrong type.
 */
package com.evvedex.mlfy.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_userphone, "field 'etUserphone'");
    target.etUserphone = finder.castView(view, R.id.et_userphone, "field 'etUserphone'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'iv_code'");
    target.iv_code = finder.castView(view, R.id.iv_code, "field 'iv_code'");
    view = finder.findRequiredView(source, R.id.tv_change_one, "field 'tv_change_one' and method 'tv_change_one'");
    target.tv_change_one = finder.castView(view, R.id.tv_change_one, "field 'tv_change_one'");
    // The clicked view is discarded here, because tv_change_one takes no parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.tv_change_one();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etUserphone = null;
    target.btnNextStep = null;
    target.et_code = null;
    target.iv_code = null;
    target.tv_change_one = null;
  }
}
