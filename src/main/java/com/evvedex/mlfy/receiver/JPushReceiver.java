/*
 * Handles the JPush notification-received broadcast. It builds a JSON object from the intent's
 * title and alert extras plus the current time, reads the stored JSON array through
 * AppCacheManager, puts the new object in front of the earlier entries and writes the whole array
 * back.
 */
package com.evvedex.mlfy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvedex.mlfy.utils.CommonUtils;
import com.framework.app.AppCacheManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keeps every pushed notification as a JPMessage {title, content, date} in the JSON list under
 * "key_jpush_message", newest first, for the home red dot and the message list.
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String KEY_JPUSH_MESSAGE = "key_jpush_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action that reaches this receiver is ignored, and nothing is stored.
        if (!ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("title", intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        message.addProperty("content", intent.getStringExtra("cn.jpush.android.ALERT"));
        // The time has minute precision, so two notifications in the same minute carry the same
        // date text.
        message.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));

        String stored = AppCacheManager.getInstance().popStringFromPrefs(KEY_JPUSH_MESSAGE);
        JsonArray messages = new JsonArray();
        // The new message goes in first and the stored array is appended after it, which keeps the
        // list newest first. When nothing is stored, popStringFromPrefs gives "" and the array
        // holds only this message.
        messages.add(message);
        if (!CommonUtils.isEmpty(stored)) {
            messages.addAll(JsonParser.parseString(stored).getAsJsonArray());
        }
        AppCacheManager.getInstance().pushStringToPrefs(KEY_JPUSH_MESSAGE, messages.toString());
    }
}
