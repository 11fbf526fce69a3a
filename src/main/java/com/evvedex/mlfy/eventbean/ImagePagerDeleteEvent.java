/*
 * Holds a single string message, given at construction and replaceable later through the setter;
 * there is no other state.
 */
package com.evvedex.mlfy.eventbean;

public class ImagePagerDeleteEvent {
    private String strMessage;

    public ImagePagerDeleteEvent(String strMessage) {
        this.strMessage = strMessage;
    }

    public void setStrMessage(String strMessage) {
        this.strMessage = strMessage;
    }

    public String getStrMessage() {
        return strMessage;
    }
}
