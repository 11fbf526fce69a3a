/*
 * Shows a list of Record entries, each row with its content text, a nested grid of its photos, and
 * edit and delete buttons. Edit opens EditRecordActivity with the record id. Delete first asks for
 * confirmation, then sends the id to the server through BaseClient. On a success response it asks
 * the owning RecordAdapter to remove the entry at fatherPosition and the row position. Rows reuse
 * their views through the ViewHolder kept in each row's tag.
 */
package com.evvedex.mlfy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.activity.EditRecordActivity;
import com.evvedex.mlfy.bean.Record;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.evvedex.mlfy.widget.MyGridView;
import com.mlfy.R;

import java.util.List;

public class RecordListViewAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<Record> records;
    RecordAdapter recordAdapter;
    /**
     * Index of this list inside the outer RecordAdapter, passed as the first argument to
     * removeItem after a delete succeeds.
     */
    int fatherPosition;


    public RecordListViewAdapter(Context context, List<Record> records, int fatherPosition,RecordAdapter recordAdapter) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.records = records;
        this.fatherPosition = fatherPosition;
        this.recordAdapter = recordAdapter;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read records directly by position, so getItem and getItemId carry no data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Record record = records.get(position);
        final ViewHolder vh;
        // A new row is inflated only when no recycled view is offered; the holder stored in the
        // tag lets a recycled row skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.record_listview_listview_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.tv_title.setText(record.getContent());
        // A fresh grid adapter is built on every bind, because a recycled row may still show
        // another record's photos.
        RecordGridViewAdapter gridViewAdapter = new RecordGridViewAdapter(context,record.getPhotos());
        vh.grid.setAdapter(gridViewAdapter);

        // Both listeners are replaced on each bind, so a recycled row edits or deletes the record
        // it now shows rather than the one it held before.
        vh.ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditRecordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("recordId",record.getRecordId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        vh.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only opens the confirmation; nothing is sent until the positive button
                // is pressed.
                showDeleteDialogTip(record,position);
            }
        });
        return convertView;
    }

    /**
     * 删除弹窗
     *
     * @param record
     */
    private void showDeleteDialogTip(final Record record, final int position) {
        // Only the positive button has a callback, so cancelling just closes the dialog without
        // deleting anything.
        new MaterialDialog.Builder(context)
                .title("提示")
                .content("确认要删除这条记录吗?")
                .positiveText("确认")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteRecord(record, position);
                    }
                })
                .show();
    }

    /**
     * 删除记录
     *
     * @param record
     */
    private void deleteRecord(Record record, final int position) {
        // An indeterminate progress dialog stays up while the request runs and is dismissed in
        // both the success and the failure callback.
        final MaterialDialog dailog = new MaterialDialog.Builder(context)
                .title("提示")
                .content("正在删除")
                .progress(true, 0).build();
        dailog.show();
        // The id goes out as a string under recordIds, for example record 42 becomes the pair
        // recordIds and 42.
        String[][] params = {
                {"recordIds", "" + record.getRecordId()}
        };

        BaseClient.get(Global.user_deleteRecord, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                dailog.dismiss();
                // A completed HTTP call can still carry a server-side error, so the body is
                // checked; when it is not a success, the server's message is shown instead.
                if (J.isResTypeSuccess(response)) {
                    T.show("删除成功");
                    // Removal goes through the outer adapter with both indexes; this list's
                    // records are not changed here.
                    recordAdapter.removeItem(fatherPosition, position);
                } else {
                    T.show(J.getResMsg(response));
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dailog.dismiss();
                T.show("删除记录失败");
            }
        });
    }

    /**
     * Holds one row's views, filled by ButterKnife from the bound ids when the holder is
     * constructed.
     */
    class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.grid)
        MyGridView grid;
        @Bind(R.id.ll_edit)
        LinearLayout ll_edit;
        @Bind(R.id.ll_delete)
        LinearLayout ll_delete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
