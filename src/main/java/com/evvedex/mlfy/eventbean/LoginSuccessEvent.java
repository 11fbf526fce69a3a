package com.evvedex.mlfy.eventbean;

import com.evvedex.mlfy.bean.User;

/**
 * Posted after login with the user's info.
 */
public class LoginSuccessEvent {
    private User user;

    public LoginSuccessEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
