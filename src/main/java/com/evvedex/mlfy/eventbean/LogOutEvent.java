/*
 * Carries one string message, set by the constructor and replaceable through the setter; it holds
 * no other state.
 */
package com.evvedex.mlfy.eventbean;

public class LogOutEvent {
    private String strMessage;

    public LogOutEvent(String strMessage) {
        this.strMessage = strMessage;
    }

    public void setStrMessage(String strMessage) {
        this.strMessage = strMessage;
    }

    public String getStrMessage() {
        return strMessage;
    }
}
