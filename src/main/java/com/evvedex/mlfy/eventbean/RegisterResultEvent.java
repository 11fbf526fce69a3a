package com.evvedex.mlfy.eventbean;

/**
 * Posted by the result screen of the password reset; the screens of the flow close on it.
 */
public class RegisterResultEvent {
    private String strMessage;

    public RegisterResultEvent(String strMessage) {
        this.strMessage = strMessage;
    }

    public String getStrMessage() {
        return strMessage;
    }
}
