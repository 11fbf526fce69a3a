/*
 * Binds the old, new and confirmation password fields and the commit button of
 * ChangePasswordActivity by id. A tap on bt_commit calls the target's onClick. All four lookups
 * are required, so a layout missing any of these ids fails at bind time, and unbind nulls all four
 * fields.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.old_pwd, "field 'oldPwd'");
    target.oldPwd = finder.<EditText>castView(view, R.id.old_pwd, "field 'oldPwd'");
    view = finder.findRequiredView(source, R.id.new_pwd, "field 'newPwd'");
    target.newPwd = finder.<EditText>castView(view, R.id.new_pwd, "field 'newPwd'");
    view = finder.findRequiredView(source, R.id.news_pwd1, "field 'newsPwd1'");
    target.newsPwd1 = finder.<EditText>castView(view, R.id.news_pwd1, "field 'newsPwd1'");
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = finder.<Button>castView(view, R.id.bt_commit, "field 'btCommit'");
    // The debouncing listener drops a rapid second tap, so one press starts at most one password
    // change request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(
        );
      }
    });
  }

  @Override public void unbind(T target) {
    target.oldPwd = null;
    target.newPwd = null;
    target.newsPwd1 = null;
    target.btCommit = null;
  }
}
