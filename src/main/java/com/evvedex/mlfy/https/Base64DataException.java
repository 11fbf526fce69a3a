package com.evvedex.mlfy.https;

import java.io.IOException;

/**
 * Signals a problem with the data being interpreted as Base64.
 */
public class Base64DataException extends IOException {

    /**
     * Extends IOException, so code that catches I/O errors also catches this.
     */
    public Base64DataException(String detailMessage) {
        super(detailMessage);
    }
}
