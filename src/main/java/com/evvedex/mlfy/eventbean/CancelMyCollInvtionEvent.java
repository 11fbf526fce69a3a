/*
 * Holds a single string message, given at construction and replaceable later through the setter;
 * there is no other state.
 */
package com.evvedex.mlfy.eventbean;

public class CancelMyCollInvtionEvent {
    private String strMessage;

    public CancelMyCollInvtionEvent(String strMessage) {
        this.strMessage = strMessage;
    }

    public void setStrMessage(String strMessage) {
        this.strMessage = strMessage;
    }

    public String getStrMessage() {
        return strMessage;
    }
}
