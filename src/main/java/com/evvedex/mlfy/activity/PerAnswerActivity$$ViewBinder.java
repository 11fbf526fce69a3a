/*
 * Binds the reply screen's author avatar, name, status, question title, creation time and reply
 * input to PerAnswerActivity's fields. Clicks on btn_commit go to onCommit through a
 * DebouncingOnClickListener, which ignores repeat clicks that arrive too close together. Each
 * findRequiredView fails, quoting the field or method name, if the layout lacks the id. unbind
 * nulls the six fields. The commit button has no field, so it is left alone.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PerAnswerActivity$$ViewBinder<T extends PerAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_user_logo, "field 'civUserLogo'");
    target.civUserLogo = finder.castView(view, R.id.civ_user_logo, "field 'civUserLogo'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_babby_status, "field 'tvBabbyStatus'");
    target.tvBabbyStatus = finder.castView(view, R.id.tv_babby_status, "field 'tvBabbyStatus'");
    view = finder.findRequiredView(source, R.id.tv_problem_title, "field 'tvProblemTitle'");
    target.tvProblemTitle = finder.castView(view, R.id.tv_problem_title, "field 'tvProblemTitle'");
    view = finder.findRequiredView(source, R.id.tv_problem_create_time, "field 'tvProblemCreateTime'");
    target.tvProblemCreateTime = finder.castView(view, R.id.tv_problem_create_time, "field 'tvProblemCreateTime'");
    view = finder.findRequiredView(source, R.id.et_problem_replay, "field 'etProblemReplay'");
    target.etProblemReplay = finder.castView(view, R.id.et_problem_replay, "field 'etProblemReplay'");
    // target is declared final in bind so this anonymous listener can capture it and call onCommit
    // on the bound activity.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.civUserLogo = null;
    target.tvUserName = null;
    target.tvBabbyStatus = null;
    target.tvProblemTitle = null;
    target.tvProblemCreateTime = null;
    target.etProblemReplay = null;
  }
}
