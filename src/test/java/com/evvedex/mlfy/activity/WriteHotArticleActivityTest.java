/*
 * Posts hot articles through WriteHotArticleActivity: choosing a circle in MyCircleListActivity,
 * picking photos with the multi-image selector, sending, and finding the post in
 * HotArticleFragment's list. chooseCircle and pickPhotos answer for the other screens by feeding
 * their results back with receiveResult. pickPhotos writes real 40×30 JPEGs into the app cache, so
 * the editor has decodable files to compress. Tests cover removing a photo in the pager, the
 * checks made on send, the reload of the first hot page after paging further, and recovery from
 * failed uploads and a missing compression folder.
 */
package com.evvedex.mlfy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.evvedex.mlfy.CircleTestBase;
import com.evvedex.mlfy.fragment.HotArticleFragment;
import com.framework.utils.EnvironmentInfo;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WriteHotArticleActivityTest extends CircleTestBase {

    /** Picks a joined circle in MyCircleListActivity and hands the pick back to the editor. */
    private static void chooseCircle(WriteHotArticleActivity write, String title) {
        write.findViewById(R.id.ll_choose_circle).performClick();
        // peek keeps the request queued so next() can build the circle list from it. Its intent is
        // kept so the result can be matched to the request.
        Intent pick = shadowOf(write).peekNextStartedActivityForResult().intent;
        MyCircleListActivity circles = next(write, MyCircleListActivity.class);
        ListView list = (ListView) circles.findViewById(R.id.listview);
        View row = row(list, title);
        list.performItemClick(row, list.indexOfChild(row), 0);
        // The circle screen's own result code and intent are delivered to the editor's
        // onActivityResult.
        shadowOf(write).receiveResult(pick, shadowOf(circles).getResultCode(), shadowOf(circles).getResultIntent());
    }

    /** Picks n new photos through the editor's picker; returns the grid once it shows them. */
    private static ViewGroup pickPhotos(WriteHotArticleActivity write, int n) throws Exception {
        ViewGroup grid = (ViewGroup) write.findViewById(R.id.grid);
        // The grid starts with a single cell, the add cell, whose iv_pic opens the picker.
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.iv_pic).performClick();
        Intent select = shadowOf(write).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), select.getComponent().getClassName());
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".jpg");
            // ImageIO writes a real JPEG rather than an empty file.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
            photos.add(f.getAbsolutePath());
        }
        shadowOf(write).receiveResult(select, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", photos));
        // The grid holds the n photos plus the add cell; for 3 photos that is 4 children.
        waitFor(() -> grid.getChildCount() == n + 1);
        return grid;
    }

    private static void fill(WriteHotArticleActivity write, String title) {
        ((EditText) write.findViewById(R.id.et_title)).setText(title);
        ((EditText) write.findViewById(R.id.et_content)).setText("宝宝玩得很开心，认识了新朋友。");
    }

    /** The folder the editor compresses photos into. */
    private static File tmp() {
        // The tests write into this folder and empty it to steer what the editor finds there.
        return new File(EnvironmentInfo.getSdcardPath() + "/mlfy/tmp/");
    }

    @Test
    public void postWithPhotosIsSavedAndListed() throws Exception {
        login("13800000001");
        hotRow("今天第一次听到胎心");
        View hot = fragment(main, HotArticleFragment.class).getView();
        hot.findViewById(R.id.iv_send).performClick();
        WriteHotArticleActivity write = next(main, WriteHotArticleActivity.class);
        chooseCircle(write, "育儿经验");
        assertTrue(shows(write.findViewById(R.id.tv_choose_circle_name), "育儿经验"));

        ViewGroup grid = pickPhotos(write, 3);

        // The pager's title-right button removes the shown photo, leaving "1/2". After going back,
        // the grid holds 2 photos plus the add cell, which is 3 children.
        grid.getChildAt(0).findViewById(R.id.iv_pic).performClick();
        ImagePagerActivity pager = next(write, ImagePagerActivity.class);
        pager.findViewById(R.id.iv_title_right).performClick();
        assertTrue(shows(pager.findViewById(R.id.tv_middle), "1/2"));
        shadowOf(Looper.getMainLooper()).idle();
        pager.findViewById(R.id.iv_back).performClick();
        waitFor(() -> grid.getChildCount() == 3);

        fill(write, "第一次去早教班");
        // The editor finishes only after the server saved the post.
        write.findViewById(R.id.iv_title_right).performClick();
        waitFor(write::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        View row = row((ViewGroup) hot.findViewById(R.id.listview), "第一次去早教班");
        assertTrue(shows(row, "育儿经验"));
        // The picture view shows because the post carries photos.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_picture).getVisibility());
    }

    @Test
    public void sendingChecksTitleContentLengthAndCircle() {
        login("13800000001");
        WriteHotArticleActivity write = Robolectric.buildActivity(WriteHotArticleActivity.class).setup().get();
        View send = write.findViewById(R.id.iv_title_right);
        // Sending with a blank title fails the first check.
        send.performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.et_title)).setText("标题");
        ((EditText) write.findViewById(R.id.et_content)).setText("四个字呀");
        // The idle lets ButterKnife take the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        send.performClick();
        assertEquals("内容不少于5个字", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.et_content)).setText("五个字了呀");
        shadowOf(Looper.getMainLooper()).idle();
        send.performClick();
        assertEquals("请选择要发布到哪个圈子", ShadowToast.getTextOfLatestToast());
    }

    /** After more hot posts were loaded, a new post reloads the first page, with only its own photo. */
    @Test
    public void newPostReloadsTheFirstHotPageWithItsOwnPhoto() throws Exception {
        login("13800000001");
        // Six earlier posts push the seeded ones off the first hot page. The footer tap then loads
        // the next page, which shows the older seeded post.
        for (int i = 0; i < 6; i++) {
            WriteHotArticleActivity old = Robolectric.buildActivity(WriteHotArticleActivity.class).setup().get();
            chooseCircle(old, "育儿经验");
            fill(old, "旧帖" + i);
            old.findViewById(R.id.iv_title_right).performClick();
            waitFor(old::isFinishing);
        }
        hotRow("旧帖5");
        ViewGroup list = (ViewGroup) fragment(main, HotArticleFragment.class).getView().findViewById(R.id.listview);
        list.findViewById(R.id.xlistview_footer_content).performClick();
        row(list, "孕晚期睡不好");
        WriteHotArticleActivity write = Robolectric.buildActivity(WriteHotArticleActivity.class).setup().get();
        chooseCircle(write, "育儿经验");
        pickPhotos(write, 1);
        fill(write, "第一次去早教班");
        // A leftover file is placed in the compression folder before sending. The detail screen
        // must still show exactly one photo, the one picked.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(tmp(), "1.jpg"));
        write.findViewById(R.id.iv_title_right).performClick();
        waitFor(write::isFinishing);
        row(list, "第一次去早教班").performClick();
        ArticleDetailActivity detail = next(main, ArticleDetailActivity.class);
        waitShown(detail.findViewById(R.id.listview), "第一次去早教班");
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.listview).findViewById(R.id.ll_photos_container)).getChildCount());
    }

    @Test
    public void failedPhotoUploadEndsAndCanBeSentAgain() throws Exception {
        login("13800000001");
        WriteHotArticleActivity write = Robolectric.buildActivity(WriteHotArticleActivity.class).setup().get();
        chooseCircle(write, "育儿经验");
        pickPhotos(write, 1);
        fill(write, "第一次去早教班");
        // An empty body with status 200 from the upload endpoint is taken as a failed upload.
        server.override("upload/img", 200, "");
        // Two rounds show that a failed send ends with its toast and its progress dialog closed,
        // and can be tried again.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            write.findViewById(R.id.iv_title_right).performClick();
            waitFor(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Removing the folder and its files makes the next send fail at compression instead of at
        // upload.
        for (File f : tmp().listFiles()) {
            f.delete();
        }
        tmp().delete();
        write.findViewById(R.id.iv_title_right).performClick();
        waitFor(() -> "压缩图片失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
