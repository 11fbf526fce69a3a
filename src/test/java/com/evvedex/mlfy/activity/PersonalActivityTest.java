/*
 * Tests the profile screen, reached from the My tab's avatar and built from the intent
 * MainActivity started. profile logs in first, while open only rebuilds the screen and waits until
 * its user field is loaded. The tests read the account, change the avatar through the album pick,
 * crop and upload chain, and change the nickname through its own screen. They also check that
 * refused saves, refused uploads and a failed profile load change nothing. Results of started
 * activities are fed back with receiveResult or by calling onActivityResult directly.
 */
package com.evvedex.mlfy.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.JobTestBase;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.evvedex.mlfy.activity.LoginActivityTest.text;
import static com.evvedex.mlfy.activity.LoginActivityTest.type;
import static org.junit.Assert.assertArrayEquals;
import static com.evvedex.mlfy.activity.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalActivityTest extends JobTestBase {

    /** The profile as the avatar on the My tab opens it. */
    static PersonalActivity profile(String phone) {
        login(phone);
        return open();
    }

    private static PersonalActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_my);
        click(main, R.id.profile_image);
        PersonalActivity screen = Robolectric.buildActivity(PersonalActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits for the screen's user field to be set, so callers can read it as soon as this
        // returns.
        waitFor(() -> screen.user != null);
        return screen;
    }

    @Test
    public void showsTheAccountOfTheLoggedInUser() {
        PersonalActivity screen = profile("13800000003");
        // The username label shows an account number, not the phone used to log in, and an unset
        // nickname shows a placeholder.
        assertEquals("100003", text(screen, R.id.tv_username));
        assertEquals("暂未设置", text(screen, R.id.tv_nickname));
    }

    @Test
    public void changeTheAvatarFromTheAlbum() throws Exception {
        PersonalActivity screen = profile("13800000001");
        click(screen, R.id.ll_switch);
        RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // The dialog's RecyclerView is measured and laid out by hand so it has child views. Item 1
        // is then tapped, which starts the album pick.
        items.measure(0, 0);
        items.layout(0, 0, 500, 500);
        items.getChildAt(1).performClick();
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Inserting into MediaStore gives a content Uri whose DATA column names a file. A 400 by
        // 600 red JPEG is written there so the screen reads a real image.
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri picked = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        Bitmap bitmap = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file;
        try (Cursor row = screen.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        // The folder of the DATA path may not exist yet, so it is created before writing.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The pick is returned as the album would return it. The screen answers by starting the
        // crop screen, whose intent is replayed into a real CropImageViewActivity.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        CropImageViewActivity cropper = Robolectric.buildActivity(CropImageViewActivity.class, crop).setup().get();
        click(cropper, R.id.bt_ok);
        // bt_ok sets the cropper's result, whose filepath extra names the cropped file. Passing
        // that result back starts the upload and the save.
        Intent cropped = shadowOf(cropper).getResultIntent();
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, cropped);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // A freshly opened profile reads the saved path. The bytes served at Global.mlwtsUrl plus
        // that path must equal the cropped file's bytes.
        String headImg = open().user.getHeadImg();
        assertTrue(headImg, headImg.startsWith("/static/upload/"));
        try (InputStream in = new URL(Global.mlwtsUrl + headImg).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get(cropped.getStringExtra("filepath"))), in.readAllBytes());
        }
    }

    @Test
    public void changeTheNickname() {
        PersonalActivity screen = profile("13800000001");
        click(screen, R.id.ll_nickname);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        ChangeNickNameActivity change = Robolectric.buildActivity(ChangeNickNameActivity.class, intent).setup().get();
        click(change, R.id.bt_save);
        // An empty name is refused with a toast before any result is set.
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_nickname, "新名字");
        click(change, R.id.bt_save);
        // The change screen's result code and intent are passed back to the profile by hand, and
        // the profile then saves the nickname.
        shadowOf(screen).receiveResult(intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        waitFor(() -> "新名字".equals(text(screen, R.id.tv_nickname)));
        // A new profile screen shows the name as well, so it was stored on the server, not only
        // written into the label.
        assertEquals("新名字", text(open(), R.id.tv_nickname));
    }

    /** A refused save closes its progress; a refused upload is not taken for the avatar's path. */
    @Test
    public void aRefusedSaveOrUploadChangesNothing() throws Exception {
        PersonalActivity screen = profile("13800000001");
        // updateInfo answers 200 with an error state, so the failure is carried in the body, not
        // the status.
        server.override("user/mem/updateInfo", 200, "{\"state\":\"error\",\"msg\":\"修改失败\"}");
        // Resetting toasts lets the wait below see only the toast this save produces.
        ShadowToast.reset();
        // onActivityResult is called directly with the nickname request code, skipping the change
        // screen.
        screen.onActivityResult(PersonalActivity.REQ_CHANGE_NICKNAME, Activity.RESULT_OK, new Intent().putExtra("nickname", "新名字"));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Overrides are cleared and a fresh profile is loaded, keeping the current avatar path to
        // compare against later.
        server.reset();
        screen = profile("13800000001");
        String headImg = screen.user.getHeadImg();
        // upload/img likewise answers 200 with an error body. An 80 by 80 JPEG in the cache is
        // offered as the crop result.
        server.override("upload/img", 200, "{\"state\":\"error\",\"msg\":\"上传失败\"}");
        File photo = new File(screen.getCacheDir(), "avatar.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowToast.reset();
        screen.onActivityResult(PersonalActivity.REQ_CROP_IMAGE, Activity.RESULT_OK, new Intent().putExtra("filepath", photo.getPath()));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("上传图片失败!", ShadowToast.getTextOfLatestToast());
        // The stored avatar path is still the one recorded before the refused upload.
        assertEquals(headImg, open().user.getHeadImg());
    }

    /** While the profile could not be loaded, the avatar and the nickname are not edited. */
    @Test
    public void noEditWithoutTheProfile() {
        login("13800000001");
        // The profile request fails, so user stays unset. A tap on the nickname row then starts
        // nothing, and the latest toast is still the load failure.
        server.override("user/mem/userInfo", 500, "");
        ShadowToast.reset();
        PersonalActivity screen = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        click(screen, R.id.ll_nickname);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("获取个人信息失败！", ShadowToast.getTextOfLatestToast());
    }
}
