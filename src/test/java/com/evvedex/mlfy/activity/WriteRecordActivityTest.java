/*
 * Writes records in WriteRecordActivity with text and photos, taken from the gallery through the
 * multi-image selector or from the camera through ACTION_IMAGE_CAPTURE, then reads them back in
 * RecordFragment's list. Helpers write real JPEGs, tap items of the MaterialDialog chooser (item 0
 * for the camera, 1 for the gallery) and feed picker or camera results in with receiveResult.
 * MediaProvider is registered under MediaStore's authority before any camera use. Taps go through
 * tap, which idles the main looper so that the following tap is accepted. Tests check photo
 * counts, the pregnancy age label, cancelled and repeated shots, failed uploads and a leftover tmp
 * file.
 */
package com.evvedex.mlfy.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.mlfy.JobTestBase;
import com.evvedex.mlfy.adapter.UpLoadPictureGvAdapter;
import com.evvedex.mlfy.fragment.RecordFragment;
import com.framework.utils.EnvironmentInfo;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static com.evvedex.mlfy.fragment.RecordFragmentTest.loginInMode;
import static com.evvedex.mlfy.fragment.RecordFragmentTest.record;
import static com.evvedex.mlfy.fragment.RecordFragmentTest.recordTab;
import static com.evvedex.mlfy.fragment.RecordFragmentTest.rows;
import static com.evvedex.mlfy.fragment.RecordFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Write a record with text and photos from the gallery or the camera. */
public class WriteRecordActivityTest extends JobTestBase {

    /**
     * The device's media provider: Android asks it to scan the file Uri an app (targetSdk < 30) hands to the
     * camera; this one answers with the file's own Uri.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * The method name is ignored, so every call answers the same way: arg is taken as a file
         * path and its file Uri is returned under EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded. The other overrides return null or
            // 0 because the camera path never uses them.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Writes a small real JPEG, as a camera or the gallery would hold it. */
    public static String photo(File file) throws IOException {
        // The parent directories are created first, because public DCIM or the app's tmp folder
        // may not exist yet in the test file system.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file.getAbsolutePath();
    }

    public static String galleryPhoto(String name) throws IOException {
        return photo(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name));
    }

    /** Taps a view; ButterKnife lets the next tap through only once the main looper ran. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an item of the list dialog shown last (the camera / gallery chooser). */
    public static void pick(int position) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.getRecyclerView();
        // RecyclerView binds view holders only during layout, so the wait lasts until the row at
        // this position exists before it is clicked.
        waitFor(() -> items.findViewHolderForAdapterPosition(position) != null);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Chooses the gallery in the chooser and returns these paths from the picker. */
    public static void pickFromGallery(Activity screen, String... paths) {
        pick(1);
        // Taking the request off the queue gives the intent that receiveResult needs in order to
        // match the result to it.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        Intent result = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths)));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result);
    }

    /** Publishes and waits until the screen closed after the server saved the record. */
    public static void publish(Activity screen) {
        tap(screen.findViewById(R.id.iv_title_right));
        waitFor(screen::isFinishing);
    }

    @Test
    public void writeRecordWithGalleryPhotos() throws IOException {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecordFragment tab = recordTab(main);
        tab.getView().findViewById(R.id.iv_send_record).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        WriteRecordActivity write = Robolectric.buildActivity(WriteRecordActivity.class, next).setup().get();
        ((EditText) write.findViewById(R.id.et_content)).setText("今天去散步");
        tap(write.findViewById(R.id.iv_choose_type));
        pickFromGallery(write, galleryPhoto("a.jpg"), galleryPhoto("b.jpg"));
        // Two photos plus the add cell gives 3.
        assertEquals(3, ((GridView) write.findViewById(R.id.grid)).getAdapter().getCount());
        publish(write);
        ListView list = (ListView) tab.getView().findViewById(R.id.listview);
        waitFor(() -> rows(list).getCount() == 1);
        View record = record(list, 0, 0);
        assertEquals("今天去散步", text(record, R.id.tv_title));
        // The published record's grid shows only the two photos, with no add cell.
        assertEquals(2, ((GridView) record.findViewById(R.id.grid)).getAdapter().getCount());
    }

    @Test
    public void pregnantArcMenuPhotoTakesCameraPicture() throws IOException {
        loginInMode("2", "1", LocalDate.now().plusDays(70).toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecordFragment tab = recordTab(main);
        ViewGroup arc = (ViewGroup) tab.getView().findViewById(R.id.arcmenu);
        arc.getChildAt(0).performClick();
        arc.getChildAt(3).performClick();
        WriteRecordActivity write = Robolectric.buildActivity(WriteRecordActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The provider is registered before the camera item is picked, so it is in place when the
        // screen prepares the output file.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        pick(0);
        Intent camera = shadowOf(write).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo is written at the EXTRA_OUTPUT path the way a camera would, and RESULT_OK
        // comes back with no data intent.
        photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(write).receiveResult(camera, Activity.RESULT_OK, null);
        tap(write.findViewById(R.id.iv_title_right));
        // A photo alone is not enough; empty content is refused with a toast.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.et_content)).setText("第一张B超");
        publish(write);
        ListView list = (ListView) tab.getView().findViewById(R.id.listview);
        waitFor(() -> rows(list).getCount() == 1);
        // A due date 70 days away is day 210 of a 280-day (40-week) term, which is the 30 weeks 0
        // days the age label must show.
        assertEquals("孕30周0天", text(rows(list).getView(0, null, list), R.id.tv_age));
        View record = record(list, 0, 0);
        assertEquals("第一张B超", text(record, R.id.tv_title));
        assertEquals(1, ((GridView) record.findViewById(R.id.grid)).getAdapter().getCount());
    }

    /** Chooses the camera in the chooser and returns the camera intent the screen started. */
    static Intent camera(Activity screen) {
        tap(screen.findViewById(R.id.iv_choose_type));
        pick(0);
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    @Test
    public void cancelledCameraAddsNothingAndEachShotKeepsItsOwnFile() throws IOException {
        WriteRecordActivity write = Robolectric.buildActivity(WriteRecordActivity.class).setup().get();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // A cancelled shot comes first and must add nothing. The next two shots must each bring
        // their own file, so the grid holds two different paths.
        shadowOf(write).receiveResult(camera(write), Activity.RESULT_CANCELED, null);
        for (int i = 0; i < 2; i++) {
            Intent shot = camera(write);
            photo(new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
            shadowOf(write).receiveResult(shot, Activity.RESULT_OK, null);
        }
        List<String> shots = ((UpLoadPictureGvAdapter) ((GridView) write.findViewById(R.id.grid)).getAdapter()).getData();
        assertEquals(2, shots.size());
        assertNotEquals(shots.get(0), shots.get(1));
    }

    @Test
    public void failedUploadKeepsTheScreenAndCanBeSentAgain() throws IOException {
        // The override is in place before the screen is built, so every upload gets an empty 200
        // answer.
        server.override("upload/img", 200, "");
        WriteRecordActivity write = Robolectric.buildActivity(WriteRecordActivity.class).setup().get();
        ((EditText) write.findViewById(R.id.et_content)).setText("今天去散步");
        tap(write.findViewById(R.id.iv_choose_type));
        pickFromGallery(write, galleryPhoto("a.jpg"));
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            tap(write.findViewById(R.id.iv_title_right));
            // This screen's failure toast ends in "!", unlike the one in the hot-article editor.
            waitFor(() -> "上传图片失败!".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void leftoverTmpFileIsNotUploaded() throws IOException {
        // A file is left in the app's tmp folder before writing. The record must still show one
        // photo, so only the picked photo is uploaded.
        File leftover = new File(EnvironmentInfo.getSdcardPath() + "/mlfy/tmp/crop_headImg.jpg");
        photo(leftover);
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) recordTab(main).getView().findViewById(R.id.listview);
        WriteRecordActivity write = Robolectric.buildActivity(WriteRecordActivity.class).setup().get();
        ((EditText) write.findViewById(R.id.et_content)).setText("一张照片");
        tap(write.findViewById(R.id.iv_choose_type));
        pickFromGallery(write, galleryPhoto("a.jpg"));
        publish(write);
        waitFor(() -> rows(list).getCount() == 1);
        assertEquals(1, ((GridView) record(list, 0, 0).findViewById(R.id.grid)).getAdapter().getCount());
        // The leftover is removed so it cannot affect later tests.
        leftover.delete();
    }
}
