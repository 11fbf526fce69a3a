/*
 * Builds a bottom picker from pickerview_base. show attaches it to the activity's content view,
 * and dismiss detaches it after the exit animation. Subclasses add wheels with addWheel in their
 * constructors and implement onSubmit, which the confirm button calls before closing. The context
 * must be an Activity, since the constructor casts it to reach the window. Whether the picker is
 * showing is read from whether its root has a parent, so no separate flag has to be kept in step.
 */
package com.base.view.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.view.pickerview.R;
import com.base.view.pickerview.lib.WheelView;
import com.base.view.pickerview.utils.PickerViewAnimateUtil;

/**
 * Picker shown over the activity's content: a dimmed backdrop and, sliding in at the bottom, a bar with
 * cancel, title and confirm above a row of wheels. Confirm calls onSubmit() and closes it.
 */
public abstract class BasePickerView {
    private final Context context;
    private final ViewGroup decorView;
    private final View rootView, contentContainer;
    private final LinearLayout wheels;
    private final TextView tvTitle;
    private boolean cancelable, dismissing;

    protected BasePickerView(Context context) {
        this.context = context;
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // The content view is passed only for layout params; attachToRoot false keeps the root
        // detached until show.
        rootView = LayoutInflater.from(context).inflate(R.layout.pickerview_base, decorView, false);
        contentContainer = rootView.findViewById(R.id.pickerview_content);
        wheels = rootView.findViewById(R.id.pickerview_wheels);
        tvTitle = rootView.findViewById(R.id.pickerview_title);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancelable starts false, so by default a tap on the backdrop does nothing.
                if (cancelable) {
                    dismiss();
                }
            }
        });
        rootView.findViewById(R.id.pickerview_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.pickerview_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSubmit comes first, so it reads the wheels' current indices before the picker
                // closes.
                onSubmit();
                dismiss();
            }
        });
    }

    protected abstract void onSubmit();

    protected WheelView addWheel() {
        WheelView wheel = new WheelView(context);
        // Zero width with weight 1 shares the row's width equally among the wheels.
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /** Whether a tap outside the picker closes it. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void show() {
        // Adding a view that already has a parent throws IllegalStateException; this check
        // prevents that.
        if (!isShowing()) {
            decorView.addView(rootView);
            contentContainer.startAnimation(AnimationUtils.loadAnimation(context,
                    PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
        }
    }

    public void dismiss() {
        // dismissing stops a second call during the exit animation from scheduling another
        // removal.
        if (!isShowing() || dismissing) {
            return;
        }
        dismissing = true;
        Animation out = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
        contentContainer.startAnimation(out);
        // Removal waits for the animation's duration so the slide-out is seen; isShowing stays
        // true until then.
        decorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(rootView);
                dismissing = false;
            }
        }, out.getDuration());
    }
}
