/*
 * Shows a list of push notification messages read from the app preferences. `initViewsAndEvents`
 * reads the string stored under "key_jpush_message", parses it into `JPMessage` items and hands
 * them to the adapter. There is no network request or refresh, so the list only reflects what was
 * stored when the screen opened.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.evvedex.mlfy.adapter.MessageNotificationAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.JPMessage;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.framework.app.AppCacheManager;
import com.mlfy.R;

import java.util.List;

public class HomeMessageActivity extends BaseActivity {
    @Bind(R.id.listview)
    ListView listview;
    MessageNotificationAdapter notificationAdapter;
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_message_activity;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        notificationAdapter = new MessageNotificationAdapter(this);
        listview.setAdapter(notificationAdapter);
        // Reads the stored message string through `AppCacheManager`'s `popStringFromPrefs`.
        String jpushmessage = AppCacheManager.getInstance().popStringFromPrefs("key_jpush_message");
        // When nothing is stored the adapter keeps no data, and the list shows empty.
        if (!CommonUtils.isEmpty(jpushmessage)){
            // `J.getListEntity` turns the stored string into the `JPMessage` list shown by the
            // adapter.
            List<JPMessage> jpmessage = J.getListEntity(jpushmessage,JPMessage.class);
            notificationAdapter.setData(jpmessage);
        }

    }

    @Override
    protected String setTitle() {
        return "消息";
    }
}
