/*
 * Single-method callback receiving one Object argument on dismissal.
 */
package com.base.view.pickerview.listener;

public interface  OnDismissListener {
    void onDismiss(Object o);
}
