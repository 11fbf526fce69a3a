/*
 * A RadioGroup that switches fragments inside one container: each fragment, registered under a
 * radio button id or tied to an outside view, is added to the container once and later only hidden
 * or shown. setContainerView must run before any addChildView, because the add transactions use
 * the stored container id and the radio switching listener is installed there. The radio-id map
 * and selectItem are shared by both switch paths, so either path can hide what the other showed.
 * The Context given to the constructor must be an AppCompatActivity, because every transaction
 * casts it.
 */
package com.evvedex.mlfy.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;

public class TabGroup extends RadioGroup {
    /**
     * Radio button id to its fragment; fragments tied to outside views are never put here.
     */
    private HashMap<Integer, Fragment> childrenMap = new HashMap<>();
    private Context context;
    private int containerID;
    /**
     * Fragment shown last by either switch path, read back by getSelectItem.
     */
    private Fragment selectItem;
    /**
     * Used only by the outside-view click handler, which begins a new transaction on each click.
     */
    private FragmentTransaction fragmentTransaction;

    public TabGroup(Context context) {
        super(context);
        this.context = context;
    }

    public TabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Stores the container id and installs the radio switching listener; later addChildView calls
     * add their fragments to this container.
     */
    public void setContainerView(@IdRes int containerId) {
        this.containerID = containerId;

        this.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The context must be an AppCompatActivity, or this cast throws. Every registered
                // fragment and the one shown last (an outside view's is not registered) is hidden
                // first, so only one stays visible after the commit.
                FragmentTransaction fragmentTransaction = ((AppCompatActivity) context)
                        .getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : childrenMap.values()) {
                    fragmentTransaction.hide(fragment);
                }
                if (selectItem != null) {
                    fragmentTransaction.hide(selectItem);
                }
                // checkedId is expected to be an id registered through addChildView(int,
                // Fragment).
                fragmentTransaction.show(childrenMap.get(checkedId))
                        .commitAllowingStateLoss();
                selectItem = childrenMap.get(checkedId);
            }
        });
    }

    /**
     * Adds the fragment right away, so it stays shown until the first switch hides it.
     */
    public void addChildView(@IdRes int id, Fragment fragment) {
        childrenMap.put(id, fragment);
        ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction()
                .add(containerID, fragment).commit();

    }

    /**
     * Ties an outside view to its fragment; the fragment is added to the container but not to
     * childrenMap.
     */
    public void addChildView(View view, final Fragment fragment) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                // Unchecks each registered radio button so none looks selected while the outside
                // fragment shows; each id must be a RadioButton in the activity, or the cast
                // throws.
                for (int id : childrenMap.keySet()) {
                    ((RadioButton) ((Activity) context).findViewById(id)).setChecked(false);
                }
                for (Fragment f : childrenMap.values()) {
                    fragmentTransaction.hide(f);
                }
                fragmentTransaction.show(fragment).commit();
                selectItem = fragment;
            }
        });

        ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction()
                .add(containerID, fragment).commit();
    }

    /**
     * Returns the fragment that is shown. It is null until the first switch.
     */
    public Fragment getSelectItem() {
        return selectItem;
    }
}
