/*
 * Builds every screen in the same order. The shared frame is inflated first and the subclass
 * layout is placed into its content container. ButterKnife then binds the views, and the activity
 * is registered with AppManager. After that come the subclass hooks getBundleExtras, setTitle and
 * initViewsAndEvents. onDestroy undoes the registration and closes any open progress dialog. The
 * progress helpers share one dialog field, so at most one dialog is held at a time.
 */
package com.evvedex.mlfy.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.mlfy.ui.dialog.DialogUtils;
import com.framework.app.AppManager;
import com.mlfy.R;

/**
 * Screen with the app's title bar above the content layout. The extras are read before the title
 * and the views are set up.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    private MaterialDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // The subclass layout must be in the frame before ButterKnife.bind runs, or its views
        // could not be bound.
        getLayoutInflater().inflate(getContentViewLayoutID(), (ViewGroup) findViewById(R.id.fl_base_content));
        ButterKnife.bind(this);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Skipped when the intent carries no extras, so a subclass cannot count on this hook
            // having run.
            getBundleExtras(extras);
        }
        String title = setTitle();
        // A null title hides the whole title bar, back icon included.
        if (title == null) {
            findViewById(R.id.rl_title_bar).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_bar_title)).setText(title);
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs last, after binding, extras and title, so subclass setup can use all of them.
        initViewsAndEvents();
    }

    @Override
    protected void onDestroy() {
        // Closed before the window goes, so an open progress dialog does not outlive its activity.
        dismissIndeterminateProgress();
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    public ImageView getIv_right() {
        return (ImageView) findViewById(R.id.iv_title_right);
    }

    protected void showIndeterminateProgress() {
        // Closes any earlier dialog first; otherwise the old one would lose its only reference and
        // could no longer be dismissed.
        dismissIndeterminateProgress();
        progressDialog = DialogUtils.showProgressIndeterminateDialog(this);
    }

    protected void showIndeterminateProgress(String msg) {
        showIndeterminateProgress();
        // Sets the message on the dialog that the no-argument call has just created.
        progressDialog.setContent(msg);
    }

    protected void dismissIndeterminateProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so that a second dismiss call does nothing.
            progressDialog = null;
        }
    }

    protected abstract int getContentViewLayoutID();

    protected abstract View getLoadingTargetView();

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract void initViewsAndEvents();

    protected abstract String setTitle();
}
