/*
 * Wraps a single shared AsyncHttpClient for the app's HTTP calls. get and post turn String[][]
 * pairs into RequestParams, attach a Cookie header built from the Shap cookie string and the prefs
 * session id, and report text results through StringHandler. Responses from the login, register
 * and view_model URLs refresh those stored cookies. A body equal to SESSION_OUT_INFO makes
 * reTryGet or reTryPost log in again on a separate client with the stored credentials and replay
 * the call, or post a LogOutEvent and open LoginActivity when that cannot be done. File upload,
 * image download and a connectivity check use the same client and callback style.
 */
package com.evvedex.mlfy.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.Shap;
import com.evvedex.mlfy.activity.LoginActivity;
import com.evvedex.mlfy.eventbean.LogOutEvent;
import com.evvedex.mlfy.https.AsyncHttpClient;
import com.evvedex.mlfy.https.AsyncHttpResponseHandler;
import com.evvedex.mlfy.https.BinaryHttpResponseHandler;
import com.evvedex.mlfy.https.RequestParams;
import com.evvedex.mlfy.utils.lazy.Base64Utils;
import com.framework.app.AppCacheManager;
import com.framework.app.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * 网络请求配置
 */
public class BaseClient {

    /**
     * Shared by get, post, the uploads and downLoadPic. Headers and timeouts set on it stay in
     * place for later requests, and cancel() acts on it alone.
     */
    public static AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    /**
     * The response body must match this text exactly to count as an expired session; any
     * difference in spacing or field order is passed to OnSuccess as a normal response.
     */
    public static final String SESSION_OUT_INFO = "{\"title\":\"提示消息\",\"type\":\"info\",\"state\":\"feature\",\"msg\":\"sessionOut\"}";

    /**
     * get请求网络
     *
     * @param url
     * @param params
     * @param stringHandler
     */
    public static void get(final String url, final String[][] params, final StringHandler stringHandler) {
        // Each row of params is a key/value pair, read as params[i][0] and params[i][1], so every
        // row needs at least two entries. A null array sends no parameters.
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                requestParams.put(params[i][0], params[i][1]);
            }
        }
        // The header joins the view_model cookie string and the session id, each followed by ';'.
        // For example, "a=1" and "JSESSIONID=x" give "a=1;JSESSIONID=x;". If both are empty, the
        // header is empty.
        String cookieString = Shap.get(Shap.KEY_COOKIE_STRING);
        String jessionIdString = AppCacheManager.getInstance().popStringFromPrefs("key_jsssionid_string");
        String headerString = "";
        if (!T.isNullorEmpty(cookieString)) {
            headerString = cookieString + ";";
        }
        if (!T.isNullorEmpty(jessionIdString)) {
            headerString = headerString + jessionIdString + ";";
        }
        T.log("为asyncHttpClient增加了头部信息");
        // The header is set on the shared client rather than on this request alone, so it is
        // rebuilt from storage before every get and post.
        asyncHttpClient.addHeader("Cookie", headerString);

        asyncHttpClient.get(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only login and register replies refresh the session id. Just the part of a
                // Set-Cookie value before the first ';' is kept, and when several Set-Cookie
                // headers arrive, the last one wins. With none, an empty string is stored.
                if (url.equals(Global.login) || url.equals(Global.register)) {
                    String responseCookie = "";
                    for (Header header : headers) {
                        if ("Set-Cookie".equals(header.getName())) {
                            responseCookie = header.getValue().split(";")[0];
                        }
                    }
                    AppCacheManager.getInstance().pushStringToPrefs("key_jsssionid_string", responseCookie);
                }
                if (url.equals(Global.view_model)) {
                    String responseCookie = "";
                    for (Header header : headers) {
                        if ("Set-Cookie".equals(header.getName())) {
                            // For view_model, every Set-Cookie value is kept whole and joined with
                            // ';'. For example, "a=1; Path=/" and "b=2" become "a=1; Path=/;b=2;".
                            responseCookie += header.getValue() + ";";
                        }
                    }
                    Shap.put(Shap.KEY_COOKIE_STRING, responseCookie);
                }
                //检测session过期
                if (SESSION_OUT_INFO.equals(new String(responseBody))) {
                    // On an expired session, the caller's handler is not called here; reTryGet
                    // reports the result of the replayed request instead.
                    T.log("检测到sessionOut-------------------------->>>>>>>>>>>>");
                    //重试登录请求 , 并重新请求此次get
                    reTryGet(stringHandler, url, params);
                } else {
                    // The body is decoded with the platform's default charset.
                    stringHandler.OnSuccess(new String(responseBody));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A null body stands for a failure with no server reply, and is reported with the
                // fixed text "connect is down".
                if (responseBody == null) {
                    stringHandler.OnFailure(statusCode, "connect is down", error);
                } else {
                    stringHandler.OnFailure(statusCode, new String(responseBody), error);
                }
            }
        });
    }


    /**
     * post请求
     *
     * @param url
     * @param params
     * @param stringHandler
     */
    public static void post(final String url, final String[][] params, final StringHandler stringHandler) {
        // Same flow as get, including the cookie header and the login, register and view_model
        // cookie handling, but sent as a POST. An expired session is replayed through reTryPost.
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                requestParams.put(params[i][0], params[i][1]);
            }
        }
        String cookieString = Shap.get(Shap.KEY_COOKIE_STRING);
        String jessionIdString = AppCacheManager.getInstance().popStringFromPrefs("key_jsssionid_string");
        String headerString = "";
        if (!T.isNullorEmpty(cookieString)) {
            headerString = cookieString + ";";
        }
        if (!T.isNullorEmpty(jessionIdString)) {
            headerString = headerString + jessionIdString + ";";
        }
        T.log("为asyncHttpClient增加了头部信息");
        asyncHttpClient.addHeader("Cookie", headerString);
        asyncHttpClient.post(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (url.equals(Global.login) || url.equals(Global.register)) {
                    String responseCookie = "";
                    for (Header header : headers) {
                        if ("Set-Cookie".equals(header.getName())) {
                            responseCookie = header.getValue().split(";")[0];
                        }
                    }
                    AppCacheManager.getInstance().pushStringToPrefs("key_jsssionid_string", responseCookie);
                }
                if (url.equals(Global.view_model)) {
                    String responseCookie = "";
                    for (Header header : headers) {
                        if ("Set-Cookie".equals(header.getName())) {
                            responseCookie += header.getValue() + ";";
                        }
                    }
                    Shap.put(Shap.KEY_COOKIE_STRING, responseCookie);
                }
                //检测session过期
                if (SESSION_OUT_INFO.equals(new String(responseBody))) {
                    // As in get, the caller hears nothing here; reTryPost reports the replayed
                    // post's result.
                    T.log("检测到sessionOut-------------------------->>>>>>>>>>>>");
                    //重试登录请求 , 并重新请求此次post
                    reTryPost(stringHandler, url, params);
                } else {
                    stringHandler.OnSuccess(new String(responseBody));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (responseBody == null) {
                    stringHandler.OnFailure(statusCode, "connect is down", error);
                } else {
                    // Only failures that carry a body are logged, before the body text goes to the
                    // caller.
                    T.log("访问网络异常信息:" + error.toString());
                    stringHandler.OnFailure(statusCode, new String(responseBody), error);
                }
            }
        });
    }


    /**
     * 重试登录后重新get
     *
     * @param stringHandler
     * @param url
     * @param params
     */
    protected static void reTryGet(final StringHandler stringHandler, final String url, final String[][] params) {
        // A separate client is used, so the Cookie header on the shared client is not sent with
        // the login request.
        AsyncHttpClient async = new AsyncHttpClient();
        RequestParams request = new RequestParams();
        //检测缓存中是否存在登录信息
        if (T.isNullorEmpty(AppCacheManager.getInstance().popStringFromPrefs("key_username"))) {
            // With no stored username there is no way to log in again. The app is logged out and
            // sent to the login screen, and the caller's handler gets no callback in this branch.
            T.log("重新登录发现用户名是空,此刻的url:" + url);
            //log out 准备退出
            EventBus.getDefault().post(new LogOutEvent("success"));
            //启动登录界面
            Intent intent = new Intent(BaseApplication.getInstance(), LoginActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            BaseApplication.getInstance().startActivity(intent);
        } else {
            //如果存在则重试登录,然后重新请求此次请求
            request.put("j_username", Base64Utils.getFromBase64(AppCacheManager.getInstance().popStringFromPrefs("key_username")) + "_mem");
            // Credentials are stored Base64-encoded and decoded here. The username gets the "_mem"
            // suffix before it is sent to Global.login.
            request.put("j_password", Base64Utils.getFromBase64(AppCacheManager.getInstance().popStringFromPrefs("key_password")));
            async.post(Global.login, request, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    T.log("执行session过期重新登录回调");
                    // The reply counts as a successful login only when J.isResTypeSuccess accepts
                    // its body. Otherwise the user is logged out below.
                    if (J.isResTypeSuccess(new String(responseBody))) {
                        //获取到新的sessionId
                        for (Header header : headers) {
                            if ("Set-Cookie".equals(header.getName())) {
                                String[] info = header.getValue().split(";");
                                // Stores the new session id, taking the first ';' segment of each
                                // Set-Cookie header, so the replayed get puts it into its Cookie
                                // header.
                                AppCacheManager.getInstance().pushStringToPrefs("key_jsssionid_string", info[0]);
                                T.log("已获取新的sessionid");
                            }
                        }
                        //重新登录成功以后自动开始该次请求
                        get(url, params, new StringHandler() {
                            // Passes the replayed get's success and failure straight to the
                            // original caller's handler.
                            @Override
                            public void OnSuccess(String response) {
                                stringHandler.OnSuccess(response);
                            }

                            @Override
                            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                                if (responseBody == null) {
                                    stringHandler.OnFailure(statusCode, "connect is down", error);
                                } else {
                                    stringHandler.OnFailure(statusCode, responseBody, error);
                                }
                            }
                        });
                    } else {
                        //未登录成功
                        //log out 准备退出
                        EventBus.getDefault().post(new LogOutEvent("success"));
                        //启动登录界面
                        Intent intent = new Intent(BaseApplication.getInstance(), LoginActivity.class);
                        // Same logout path as a missing username. The server's message is also
                        // shown and logged, and the caller's handler gets no callback.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        BaseApplication.getInstance().startActivity(intent);
                        T.show(J.getResMsg(new String(responseBody)));
                        T.log(J.getResMsg(new String(responseBody)));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failed re-login network call is reported to the original caller, with
                    // "connect is down" when there is no body.
                    if (responseBody == null) {
                        stringHandler.OnFailure(statusCode, "connect is down", error);
                    } else {
                        stringHandler.OnFailure(statusCode, new String(responseBody), error);
                    }
                }
            });
        }
    }

    /**
     * session过期重新登录后重新post
     *
     * @param stringHandler
     */
    protected static void reTryPost(final StringHandler stringHandler, final String url, final String[][] params) {
        // Mirrors reTryGet step for step, but replays the original request through post.
        AsyncHttpClient async = new AsyncHttpClient();
        RequestParams request = new RequestParams();
        AppCacheManager.getInstance().popStringFromPrefs("key_username");
        //检测缓存中是否存在登录信息
        if (T.isNullorEmpty(AppCacheManager.getInstance().popStringFromPrefs("key_username"))) {
            T.log("重新登录发现用户名是空,此刻的url:" + url);
            //log out 准备退出
            EventBus.getDefault().post(new LogOutEvent("success"));
            //启动登录界面
            Intent intent = new Intent(BaseApplication.getInstance(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            BaseApplication.getInstance().startActivity(intent);
        } else {
            //如果存在则重试登录,然后重新请求此次请求
            request.put("j_username", Base64Utils.getFromBase64(AppCacheManager.getInstance().popStringFromPrefs("key_username")) + "_mem");
            request.put("j_password", Base64Utils.getFromBase64(AppCacheManager.getInstance().popStringFromPrefs("key_password")));
            // The login request goes through its own client, as in reTryGet.
            async.post(Global.login, request, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    T.log("执行session过期重新登录回调");
                    if (J.isResTypeSuccess(new String(responseBody))) {
                        //获取到新的sessionId
                        for (Header header : headers) {
                            if ("Set-Cookie".equals(header.getName())) {
                                String[] info = header.getValue().split(";");
                                AppCacheManager.getInstance().pushStringToPrefs("key_jsssionid_string", info[0]);
                                T.log("已获取新的jessionid");
                            }
                        }
                        //重新登录成功以后自动开始该次请求
                        post(url, params, new StringHandler() {
                            // Forwards the replayed post's result to the original caller's
                            // handler.
                            @Override
                            public void OnSuccess(String response) {
                                stringHandler.OnSuccess(response);
                            }

                            @Override
                            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                                if (responseBody == null) {
                                    stringHandler.OnFailure(statusCode, "connect is down", error);
                                } else {
                                    stringHandler.OnFailure(statusCode, responseBody, error);
                                }
                            }
                        });
                    } else {
                        //未登录成功
                        //log out 准备退出
                        EventBus.getDefault().post(new LogOutEvent("success"));
                        //启动登录界面
                        Intent intent = new Intent(BaseApplication.getInstance(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        BaseApplication.getInstance().startActivity(intent);
                        T.show(J.getResMsg(new String(responseBody)));
                        T.log(J.getResMsg(new String(responseBody)));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (responseBody == null) {
                        stringHandler.OnFailure(statusCode, "connect is down", error);
                    } else {
                        stringHandler.OnFailure(statusCode, new String(responseBody), error);
                    }
                }
            });
        }
    }


    /**
     * 请求网络成功与失败回调类
     */
    public interface StringHandler {
        /**
         * Gets the whole response body as a string, decoded with the default charset.
         */
        public void OnSuccess(String response);

        /**
         * errMsg is the server's body text, or "connect is down" when no body came back.
         */
        public void OnFailure(int statusCode, String errMsg, Throwable error);
    }

    /**
     * 取消所有请求
     */
    public static void cancel() {
        // Only requests on the shared client are cancelled; re-login calls made on their own
        // clients in reTryGet and reTryPost keep running.
        asyncHttpClient.cancelAllRequests(true);
    }

    /**
     * 上传单个文件
     * @param url
     * @param file
     * @param uploadHandler
     */
    public static void uploadFile(String url, File file, final UpLoadFileHandler uploadHandler) {
        // The file goes in the "myFile" field and its extension in "fileType". This request sets
        // no Cookie header of its own.
        RequestParams params = new RequestParams();
        try {
            params.put("myFile", file);
            // Takes the text after the last '.', for example "photo.jpg" gives "jpg". With no dot,
            // lastIndexOf returns -1, so the whole name is sent, for example "README".
            params.put("fileType", file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            uploadHandler.onFailure(-1, "FileNotFound", new Throwable("FileNotFound"));
        }
        //设置请求超时为60秒
        asyncHttpClient.setTimeout(60 * 1000);
        // The 60 s response timeout and 5 s connect timeout are set on the shared client, so they
        // stay in effect for later get and post calls.
        asyncHttpClient.setConnectTimeout(5 * 1000);
        asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                uploadHandler.onSuccess(new String(responseBody));
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                //文件上传进度回调
                uploadHandler.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (responseBody == null) {
                    uploadHandler.onFailure(statusCode, "connect is down", error);
                } else {
                    uploadHandler.onFailure(statusCode, new String(responseBody), error);
                }
            }
        });
    }

    /**
     * 上传多个文件
     * @param url
     * @param files
     * @param uploadfilesHandler
     */
    public static void uploadFiles(String url, File[] files, final UpLoadFilesHandler uploadfilesHandler) {
        RequestParams params = new RequestParams();
        try {
            // All files go in the single multipart field "upload_file".
            params.put("upload_file", files);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            uploadfilesHandler.onFailure(-1, "FileNotFound", e);
        }
        params.setHttpEntityIsRepeatable(true);
        params.setUseJsonStreamer(false);
        //设置请求超时为60秒
        asyncHttpClient.setTimeout(60 * 1000);
        asyncHttpClient.setConnectTimeout(5 * 1000);
        asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                uploadfilesHandler.onSuccess(new String(responseBody));
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                //文件上传进度回调
                uploadfilesHandler.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (responseBody == null) {
                    uploadfilesHandler.onFailure(statusCode, "connect is down", error);
                } else {
                    uploadfilesHandler.onFailure(statusCode, new String(responseBody), error);
                }
            }
        });
    }

    /**
     * 文件上传
     */
    public interface UpLoadFilesHandler {
        /**
         * Progress comes in as bytes sent so far and the total size, for a progress display.
         */
        void onProgress(int bytesWritten, int totalSize);

        void onSuccess(String response);

        void onFailure(int statusCode, String message, Throwable error);
    }

    /**
     * Same callbacks as UpLoadFilesHandler, used for a single-file upload.
     */
    public interface UpLoadFileHandler {
        void onProgress(int bytesWritten, int totalSize);

        void onSuccess(String response);

        void onFailure(int statusCode, String message, Throwable error);
    }

    /**
     * 下载图片
     * @param context
     * @param url
     * @param handler
     */
    public static void downLoadPic(Context context, String url, final DownLoadPicHandler handler) {
        // Content types the binary handler accepts for the image response.
        String[] allowedContentTypes = new String[] { "image/png", "image/jpg", "image/jpeg;charset=UTF-8", "image/gif","text/html; charset=ISO-8859-1" };
        String cookieString = Shap.get(Shap.KEY_COOKIE_STRING);
        String jessionIdString = AppCacheManager.getInstance().popStringFromPrefs("key_jsssionid_string");
        String headerString = "";
        if (!T.isNullorEmpty(cookieString)) {
            headerString = cookieString + ";";
        }
        if (!T.isNullorEmpty(jessionIdString)) {
            headerString = headerString + jessionIdString + ";";
        }
        T.log("为asyncHttpClient增加了头部信息");
        // Builds and sets the Cookie header from stored values in the same way get and post do.
        asyncHttpClient.addHeader("Cookie", headerString);
        asyncHttpClient.get(url, new BinaryHttpResponseHandler(allowedContentTypes) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                //对协议头部进行记录
                for (Header header : headers) {
                    // Any Set-Cookie header in the image reply replaces the stored session id,
                    // whatever the URL.
                    if ("Set-Cookie".equals(header.getName())) {
                        String[] info = header.getValue().split(";");
                        AppCacheManager.getInstance().pushStringToPrefs("key_jsssionid_string", info[0]);
                        T.log("已获取新的sessionid");
                    }
                }
                //交给处理handler处理
                handler.OnSuccess(binaryData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                if (binaryData == null) {
                    // A failure with no data is reported with status -1, not the real status code.
                    // Otherwise headers are logged and the body is passed on as text.
                    handler.OnFailure(-1, "connect is down", error);
                } else {
                    Log.e("test", "onFailure!" + error.getMessage());
                    for (Header header : headers) {
                        Log.i("test", header.getName() + " / " + header.getValue());
                    }
                   handler.OnFailure(statusCode, new String(binaryData), error);
                }
            }
        });
    }

    /**
     * OnSuccess gets the raw image bytes. OnFailure gets a status and the body text, or "connect
     * is down".
     */
    public interface DownLoadPicHandler {
        public void OnSuccess(byte[] binaryData);
        public void  OnFailure(int statusCode,String responseData,Throwable error);
    }

    /**
     * 获取网络连接状态
     * @param context
     * @return
     */
    public static boolean getCurrentNetWork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true only when an active network exists and reports itself available; with no
        // active network it returns false.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }
}
