package com.evvedex.mlfy.https;

/**
 * The project's name for the android-async-http request parameters (com.loopj.android.http 1.4.8).
 */
public class RequestParams extends com.loopj.android.http.RequestParams {
}
