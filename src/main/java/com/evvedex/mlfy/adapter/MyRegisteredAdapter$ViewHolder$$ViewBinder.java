/*
 * Binds the four TextView fields of MyRegisteredAdapter.ViewHolder to their views in an inflated
 * row, and clears them again on unbind. The holder's ButterKnife.bind(this, view) call uses this
 * binder.
 */
package com.evvedex.mlfy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mlfy.R;

public class MyRegisteredAdapter$ViewHolder$$ViewBinder<T extends MyRegisteredAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the id is missing from the
        // row layout. castView then casts the view to the field's declared type, so the layout's
        // view types must match.
        view = finder.findRequiredView(source, R.id.tv_time1, "field 'tv_time1'");
        target.tv_time1 = finder.castView(view, R.id.tv_time1, "field 'tv_time1'");
        view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'tv_doctor_name'");
        target.tv_doctor_name = finder.castView(view, R.id.tv_doctor_name, "field 'tv_doctor_name'");
        view = finder.findRequiredView(source, R.id.tv_time2, "field 'tv_time2'");
        target.tv_time2 = finder.castView(view, R.id.tv_time2, "field 'tv_time2'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
        target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row views.
        target.tv_time1 = null;
        target.tv_doctor_name = null;
        target.tv_time2 = null;
        target.tv_status = null;
    }
}
