package com.evvedex.mlfy.https;

/**
 * Lets an object supply its own JSON value.
 */
public interface JsonValueInterface {
    /**
     * Get the escaped JSON value for this object.
     *
     * @return JSON-encoded byte array.
     */
    byte[] getEscapedJsonValue();
}
