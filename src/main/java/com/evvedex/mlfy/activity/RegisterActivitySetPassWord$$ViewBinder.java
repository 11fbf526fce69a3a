/*
 * Wires the password-setting screen's views to its fields and click handlers. bind looks up each
 * view by id from source and casts it into the matching field of target. It also attaches
 * debounced click listeners for the verify-code text and the next-step button. unbind clears the
 * same six fields.
 */
package com.evvedex.mlfy.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

public class RegisterActivitySetPassWord$$ViewBinder<T extends RegisterActivitySetPassWord> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout lacks this id,
    // so every bound view must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.et_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode' and method 'tvVerifyCode'");
    target.tvVerifyCode = finder.castView(view, R.id.tv_verify_code, "field 'tvVerifyCode'");
    // The click goes to tvVerifyCode(), which takes no view, and the debouncing listener keeps a
    // fast double tap from firing it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.tvVerifyCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_password_varify, "field 'etPasswordVarify'");
    target.etPasswordVarify = finder.castView(view, R.id.et_password_varify, "field 'etPasswordVarify'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
    // Passes the clicked view on, since onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cellphone, "field 'tv_cellphone'");
    target.tv_cellphone = finder.castView(view, R.id.tv_cellphone, "field 'tv_cellphone'");
  }

  @Override public void unbind(T target) {
    target.etVerifyCode = null;
    target.tvVerifyCode = null;
    target.etPassword = null;
    target.etPasswordVarify = null;
    target.btnNextStep = null;
    target.tv_cellphone = null;
  }
}
