package com.evvedex.mlfy.https;

/**
 * The project's name for the android-async-http client (com.loopj.android.http 1.4.8).
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {
}
