/*
 * Tests editing a saved timeline record: the editor loads the record's text and server photo, the
 * user changes the text and adds a gallery photo, and saving uploads the new photo and keeps the
 * old one. editWithNewPhoto builds that editing state, and the other tests share it. One test
 * checks the saved timeline row. Another makes the upload answer with an error body and checks
 * that the editor stays open, can be saved again and still offers both photos. The last makes the
 * detail request fail and checks that saving then only repeats the detail error.
 */
package com.evvedex.mlfy.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.evvedex.mlfy.JobTestBase;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import static com.evvedex.mlfy.activity.WriteRecordActivityTest.galleryPhoto;
import static com.evvedex.mlfy.activity.WriteRecordActivityTest.pick;
import static com.evvedex.mlfy.activity.WriteRecordActivityTest.publish;
import static com.evvedex.mlfy.activity.WriteRecordActivityTest.tap;
import static com.evvedex.mlfy.fragment.RecordFragmentTest.record;
import static com.evvedex.mlfy.fragment.RecordFragmentTest.recordTab;
import static com.evvedex.mlfy.fragment.RecordFragmentTest.rows;
import static com.evvedex.mlfy.fragment.RecordFragmentTest.saveRecord;
import static com.evvedex.mlfy.fragment.RecordFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit a record's text and photos, keeping its server photo and uploading a new one. */
public class EditRecordActivityTest extends JobTestBase {

    /** Opens the first record of the timeline in the editor and adds a gallery photo to its server photo. */
    static EditRecordActivity editWithNewPhoto(MainActivity main, ListView list) throws IOException {
        // Callers must have saved exactly one record first, since the editor is opened from row 0
        // of the timeline.
        waitFor(() -> rows(list).getCount() == 1);
        record(list, 0, 0).findViewById(R.id.ll_edit).performClick();
        // Builds the editor from the intent that the edit tap started on main, so it gets the same
        // extras the app would pass.
        EditRecordActivity edit = Robolectric.buildActivity(EditRecordActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText content = (EditText) edit.findViewById(R.id.et_content);
        // The text box fills only after the record detail arrives, so the grid is checked after
        // this wait and not before.
        waitFor(() -> "旧的内容".equals(content.getText().toString()));
        assertEquals(2, ((GridView) edit.findViewById(R.id.grid)).getAdapter().getCount());
        content.setText("新的内容");
        tap(edit.findViewById(R.id.iv_choose_type));
        pick(1);
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = picker.getStringArrayListExtra("default_list");
        // The picker's preselection holds only the server path, so the gallery photo added below
        // is the only entry that still needs an upload.
        assertEquals(Arrays.asList("/static/img/old.png"), picked);
        picked.add(galleryPhoto("new.jpg"));
        // Returns the picker result with the server path first and the new local file second, the
        // same list the picker would hand back.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        return edit;
    }

    @Test
    public void editTextAndAddPhotoKeepingServerPhoto() throws IOException {
        login("13800000001");
        saveRecord("旧的内容", "/static/img/old.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) recordTab(main).getView().findViewById(R.id.listview);
        publish(editWithNewPhoto(main, list));
        waitFor(() -> "新的内容".equals(text(record(list, 0, 0), R.id.tv_title)));
        GridView photos = (GridView) record(list, 0, 0).findViewById(R.id.grid);
        assertEquals(2, photos.getAdapter().getCount());
        // After saving, the grid lists the uploaded file first and the kept server path second,
        // the reverse of the picked order, so this order is part of what is checked.
        assertTrue(((String) photos.getAdapter().getItem(0)).startsWith("/static/upload/"));
        assertEquals("/static/img/old.png", photos.getAdapter().getItem(1));
    }

    @Test
    public void rejectedUploadKeepsBothPhotosAndCanBeSavedAgain() throws IOException {
        login("13800000001");
        saveRecord("旧的内容", "/static/img/old.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditRecordActivity edit = editWithNewPhoto(main, (ListView) recordTab(main).getView().findViewById(R.id.listview));
        // The upload answers HTTP 200 with an error state in its body, so the failure must be
        // found from the body and not from the status.
        server.override("upload/img", 200, "{\"state\":\"error\",\"msg\":\"没有收到文件\"}");
        // Two rounds show that a second save after a rejected upload fails the same way and still
        // leaves the editor open. Resetting the toast makes each wait see only the toast raised by
        // that round's tap.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            tap(edit.findViewById(R.id.iv_title_right));
            waitFor(() -> "上传图片失败!".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(edit.isFinishing());
        }
        tap(edit.findViewById(R.id.iv_choose_type));
        pick(1);
        ArrayList<String> picked = shadowOf(edit).getNextStartedActivityForResult().intent.getStringArrayListExtra("default_list");
        // Reopening the picker after the failures must still preselect both photos with the server
        // one first, so a failed upload neither drops the local file nor reorders the list.
        assertEquals(2, picked.size());
        assertEquals("/static/img/old.png", picked.get(0));
    }

    @Test
    public void saveAfterFailedDetailDoesNotCrash() {
        // No login or saved record is needed here, because the detail request for record 1 is made
        // to fail whatever it holds.
        server.override("user/detailRecord", 500, "");
        EditRecordActivity edit = Robolectric.buildActivity(EditRecordActivity.class,
                new Intent().putExtra("recordId", 1)).setup().get();
        waitFor(() -> "查询记录详情失败".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) edit.findViewById(R.id.et_content)).setText("新的内容");
        // The reset makes the next assertion see a toast raised by the save tap, not the earlier
        // load toast.
        ShadowToast.reset();
        tap(edit.findViewById(R.id.iv_title_right));
        assertEquals("查询记录详情失败", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }
}
