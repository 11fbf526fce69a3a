package com.evvedex.mlfy.eventbean;

/**
 * Posted when the user's life-stage mode changes (UserManager modes 1, 2, 3).
 */
public class ChangeUserModeEvent {
    private int mode;

    public ChangeUserModeEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
