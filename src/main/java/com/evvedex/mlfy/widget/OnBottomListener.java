/*
 * Callback contract with two no-argument methods, onTop and onBottom, for implementers to supply.
 */
package com.evvedex.mlfy.widget;

public interface OnBottomListener {
	void onTop();
	void onBottom();
}
