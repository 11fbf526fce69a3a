/*
 * Single-method callback that receives the index of the chosen item.
 */
package com.base.view.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
