/*
 * Wires the profile tab's views to MyFragment: bind looks up each required view by id, stores
 * eleven of them in the target's fields and attaches debounced click listeners to nine, which all
 * forward to the single onClick. The logged-in and logged-out panels and the username text get
 * fields only, while the registration-records row gets a click listener only. unbind clears
 * exactly the eleven fields; the listeners stay on the views.
 */
package com.evvedex.mlfy.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description in its message when an id is absent from
   * the layout, so every id looked up here must exist in the inflated view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has already
    // accepted, so a rapid double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onClick'");
    target.btRegister = finder.castView(view, R.id.bt_register, "field 'btRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_switch, "field 'llSwitch' and method 'onClick'");
    target.llSwitch = finder.castView(view, R.id.ll_switch, "field 'llSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_note, "field 'llMyNote' and method 'onClick'");
    target.llMyNote = finder.castView(view, R.id.ll_my_note, "field 'llMyNote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_collect, "field 'llMyCollect' and method 'onClick'");
    target.llMyCollect = finder.castView(view, R.id.ll_my_collect, "field 'llMyCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_answer, "field 'llMyAnswer' and method 'onClick'");
    target.llMyAnswer = finder.castView(view, R.id.ll_my_answer, "field 'llMyAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onClick'");
    target.llSetting = finder.castView(view, R.id.ll_setting, "field 'llSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The avatar image is clickable too; it shares onClick with the rows and buttons.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onClick'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on these views are only read or toggled by code, not clicked, so no listener is
    // set.
    view = finder.findRequiredView(source, R.id.ll_Login, "field 'llLogin'");
    target.llLogin = finder.castView(view, R.id.ll_Login, "field 'llLogin'");
    view = finder.findRequiredView(source, R.id.ll_noLogin, "field 'llNoLogin'");
    target.llNoLogin = finder.castView(view, R.id.ll_noLogin, "field 'llNoLogin'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    // Only a click handler is wanted for this row, so the view is found but kept in no field.
    view = finder.findRequiredView(source, R.id.ll_my_guahao, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields lets the fragment drop its view references; the click listeners set in bind
   * are not removed here.
   */
  @Override public void unbind(T target) {
    target.btLogin = null;
    target.btRegister = null;
    target.llSwitch = null;
    target.llMyNote = null;
    target.llMyCollect = null;
    target.llMyAnswer = null;
    target.llSetting = null;
    target.profileImage = null;
    target.llLogin = null;
    target.llNoLogin = null;
    target.tv_username = null;
  }
}
