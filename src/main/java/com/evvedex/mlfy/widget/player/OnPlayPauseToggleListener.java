/*
 * Callback contract with one no-argument method, onToggled, for implementers to supply.
 */
package com.evvedex.mlfy.widget.player;

public interface OnPlayPauseToggleListener {
    void onToggled();
}
