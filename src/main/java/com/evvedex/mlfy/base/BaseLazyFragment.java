/*
 * Decides whether the fragment is really on screen from four conditions: view created, host
 * resumed, user-visible hint set, and not hidden. Each lifecycle callback that can change one of
 * them updates it and then calls updateUserVisible. That method fires a subclass callback only
 * when the combined result flips. Views are bound and initViewsAndEvents runs before the view
 * counts as created, so no visibility callback sees unbound views. The progress helpers work like
 * those of BaseActivity, with the host activity as the dialog's context.
 */
package com.evvedex.mlfy.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.mlfy.ui.dialog.DialogUtils;

/**
 * Fragment that reports when the user starts and stops seeing it: as a pager page (user-visible
 * hint), when shown or hidden, and when its screen resumes or pauses. The first time it is seen
 * gives onFirstUserVisible, later times onUserVisible.
 */
public abstract class BaseLazyFragment extends Fragment {
    protected Context mContext;
    private MaterialDialog progressDialog;
    private boolean viewCreated;
    private boolean resumed;
    private boolean userVisible;
    private boolean firstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViewsAndEvents();
        // Set only after initViewsAndEvents, so no visibility callback can run before the views
        // are set up.
        viewCreated = true;
        updateUserVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateUserVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateUserVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view exists; viewCreated is still false then, so nothing
        // fires until onViewCreated.
        updateUserVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateUserVisible();
    }

    @Override
    public void onDestroyView() {
        dismissIndeterminateProgress();
        // Cleared before super.onDestroyView and unbind, so onUserInvisible still runs with bound
        // views.
        viewCreated = false;
        updateUserVisible();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void updateUserVisible() {
        // All four conditions must hold. Example: a resumed pager page that is not selected has
        // hint false, so visible is false.
        boolean visible = viewCreated && resumed && getUserVisibleHint() && !isHidden();
        // Only changes fire callbacks. Example: onPause then onResume on a shown page gives
        // onUserInvisible and then onUserVisible, never a second onFirstUserVisible.
        if (visible == userVisible) {
            return;
        }
        userVisible = visible;
        if (!visible) {
            onUserInvisible();
        } else if (firstVisible) {
            // Never reset, not even when the view is destroyed and recreated, so
            // onFirstUserVisible runs once per fragment instance.
            firstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    protected void showIndeterminateProgress() {
        dismissIndeterminateProgress();
        progressDialog = DialogUtils.showProgressIndeterminateDialog(getActivity());
    }

    protected void showIndeterminateProgress(String msg) {
        showIndeterminateProgress();
        progressDialog.setContent(msg);
    }

    protected void dismissIndeterminateProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract int getContentViewLayoutID();
}
