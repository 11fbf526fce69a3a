/*
 * Binds et_nickname into the target and wires R.id.bt_save to the target's bt_save method through
 * a debouncing click listener. The save button is not kept as a field, so unbind clears only
 * et_nickname.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

public class ChangeNickNameActivity$$ViewBinder<T extends ChangeNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'et_nickname'");
    target.et_nickname = finder.<EditText>castView(view, R.id.et_nickname, "field 'et_nickname'");
    view = finder.findRequiredView(source, R.id.bt_save, "method 'bt_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.bt_save(
        );
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_nickname = null;
  }
}
