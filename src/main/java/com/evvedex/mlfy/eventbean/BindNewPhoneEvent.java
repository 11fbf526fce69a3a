/*
 * Carries one string message, set by the constructor and replaceable through the setter; it holds
 * no other state.
 */
package com.evvedex.mlfy.eventbean;

public class BindNewPhoneEvent {
    private String strMessage;

    public BindNewPhoneEvent(String strMessage) {
        this.strMessage = strMessage;
    }

    public void setStrMessage(String strMessage) {
        this.strMessage = strMessage;
    }

    public String getStrMessage() {
        return strMessage;
    }
}
