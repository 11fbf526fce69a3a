/*
 * Binds a list of JPMessage entries to rows showing title, date and content. Tapping a row starts
 * MessageDetailActivity with that message in the "jpMessage" extra. setData swaps in a new list by
 * reference and refreshes the list view.
 */
package com.evvedex.mlfy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvedex.mlfy.activity.MessageDetailActivity;
import com.evvedex.mlfy.bean.JPMessage;
import com.mlfy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored push messages; tapping one opens its detail.
 */
public class MessageNotificationAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<JPMessage> data = new ArrayList<>();

    public MessageNotificationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list must not be null, because getCount calls size on it.
     */
    public void setData(List<JPMessage> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled; a new one is inflated only when none is passed in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_notification_listview_item, parent, false);
        }
        final JPMessage message = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(message.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(message.getDate());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(message.getContent());
        // The listener is set again on every bind, so a recycled row opens the message it now
        // shows, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MessageDetailActivity.class);
                intent.putExtra("jpMessage", message);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
