/*
 * Gives a wheel picker its item count, items by index, and positions.
 */
package com.base.view.pickerview.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
