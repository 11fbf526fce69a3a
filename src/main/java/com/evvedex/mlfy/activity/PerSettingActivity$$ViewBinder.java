/*
 * Wires the settings screen's layout to its fields and click handlers: bind looks up each view by
 * resource id in the source, casts it into the matching field of the target, and attaches
 * debounced click listeners that forward to the target's onClick or bt_exit. unbind clears the
 * same eight fields, so bind must run before the target uses them, and the fields are null after
 * unbind.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mlfy.R;
import com.zcw.togglebutton.ToggleButton;

public class PerSettingActivity$$ViewBinder<T extends com.evvedex.mlfy.activity.PerSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the description string when the id is
    // missing from the source, so a layout without this row stops binding here instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.ll_setting_update, "field 'llSettingUpdate' and method 'onClick'");
    target.llSettingUpdate = finder.castView(view, R.id.ll_setting_update, "field 'llSettingUpdate'");
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before handing the view to
    // onClick, which tells the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_clear, "field 'llSettingClear' and method 'onClick'");
    target.llSettingClear = finder.castView(view, R.id.ll_setting_clear, "field 'llSettingClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_about, "field 'llSettingAbout' and method 'onClick'");
    target.llSettingAbout = finder.castView(view, R.id.ll_setting_about, "field 'llSettingAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_idea, "field 'llSettingIdea' and method 'onClick'");
    target.llSettingIdea = finder.castView(view, R.id.ll_setting_idea, "field 'llSettingIdea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two text views and the toggle are bound as fields only; the activity itself sets their
    // text and listeners.
    view = finder.findRequiredView(source, R.id.tv_current_cache, "field 'tv_current_cache'");
    target.tv_current_cache = finder.castView(view, R.id.tv_current_cache, "field 'tv_current_cache'");
    view = finder.findRequiredView(source, R.id.tv_current_version, "field 'tv_current_version'");
    target.tv_current_version = finder.castView(view, R.id.tv_current_version, "field 'tv_current_version'");
    // The exit button forwards to the no-argument bt_exit method, not the shared onClick switch.
    view = finder.findRequiredView(source, R.id.bt_exit, "field 'bt_exit' and method 'bt_exit'");
    target.bt_exit = finder.castView(view, R.id.bt_exit, "field 'bt_exit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_exit();
      }
    });
    view = finder.findRequiredView(source, R.id.toogle_jpush, "field 'toogle_jpush'");
    target.toogle_jpush = finder.castView(view, R.id.toogle_jpush, "field 'toogle_jpush'");
  }

  /**
   * Drops the view references so the target no longer holds them once unbound.
   */
  @Override public void unbind(T target) {
    target.llSettingUpdate = null;
    target.llSettingClear = null;
    target.llSettingAbout = null;
    target.llSettingIdea = null;
    target.tv_current_cache = null;
    target.tv_current_version = null;
    target.bt_exit = null;
    target.toogle_jpush = null;
  }
}
