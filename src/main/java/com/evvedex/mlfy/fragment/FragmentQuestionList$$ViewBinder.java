/*
 * Binds the fragment's list and ask button by resource id, failing if either view is missing, and
 * casts each to its field's type; unbind clears both fields so the fragment holds no views
 * afterwards.
 */
package com.evvedex.mlfy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.framework.ui.pulltorefresh.XListView;
import com.gc.materialdesign.views.ButtonFloat;
import com.mlfy.R;

public class FragmentQuestionList$$ViewBinder<T extends FragmentQuestionList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xListView, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.xListView, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.btn_ask, "field 'btnAsk'");
    target.btnAsk = finder.castView(view, R.id.btn_ask, "field 'btnAsk'");
  }

  /**
   * Only the fields are cleared; listeners set on those views by the fragment stay attached.
   */
  @Override public void unbind(T target) {
    target.xListView = null;
    target.btnAsk = null;
  }
}
