/*
 * Binds the XListView with id listview into the activity's mListView field and clears it again on
 * unbind.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mlfy.R;

public class CircleAllArticleActivity$$ViewBinder<T extends CircleAllArticleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    }

    /**
     * Only the one bound field is released here.
     */
    @Override
    public void unbind(T target) {
        target.mListView = null;
    }
}
