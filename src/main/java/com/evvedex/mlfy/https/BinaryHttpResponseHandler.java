package com.evvedex.mlfy.https;

/**
 * The project's name for the android-async-http binary response handler (1.4.8): only responses
 * with exactly one Content-Type header matching one of the allowed patterns succeed.
 */
public abstract class BinaryHttpResponseHandler extends com.loopj.android.http.BinaryHttpResponseHandler {

    public BinaryHttpResponseHandler(String[] allowedContentTypes) {
        super(allowedContentTypes);
    }
}
