/*
 * Connects LoginActivity's view fields to the views in its layout and routes clicks back to it.
 * bind looks up each view by id, requires it to exist, casts it to the field's type and stores it
 * on the target. The login button and both text links also get a listener that forwards to the
 * activity's single onClick. unbind clears the same eight fields so the activity stops referring
 * to the views.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

public class LoginActivity$$ViewBinder<T extends com.evvedex.mlfy.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the id is missing from source, binding fails with the quoted
    // description in the message rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // The debouncing listener filters repeat taps in quick succession, which helps keep a fast
    // double tap from starting two logins; onClick then tells the three clickable views apart by
    // id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_password, "field 'tvPassword' and method 'onClick'");
    target.tvPassword = finder.castView(view, R.id.tv_password, "field 'tvPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    // The three social-login images are only bound; no click listener is set on them here.
    view = finder.findRequiredView(source, R.id.iv_qq_login, "field 'ivQqLogin'");
    target.ivQqLogin = finder.castView(view, R.id.iv_qq_login, "field 'ivQqLogin'");
    view = finder.findRequiredView(source, R.id.iv_wx_login, "field 'ivWxLogin'");
    target.ivWxLogin = finder.castView(view, R.id.iv_wx_login, "field 'ivWxLogin'");
    view = finder.findRequiredView(source, R.id.iv_sina_login, "field 'ivSinaLogin'");
    target.ivSinaLogin = finder.castView(view, R.id.iv_sina_login, "field 'ivSinaLogin'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.etUsername = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvPassword = null;
    target.ivQqLogin = null;
    target.ivWxLogin = null;
    target.ivSinaLogin = null;
  }
}
