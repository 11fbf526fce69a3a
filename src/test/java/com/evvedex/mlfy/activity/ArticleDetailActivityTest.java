/*
 * Exercises a circle post's detail screen, opened from the hot list of the main screen's circle
 * tab. The tests cover its header (text, group, photos), replies, likes, collecting, deleting and
 * paging of replies. Most reads go through the list view, because the post header and the reply
 * rows both sit inside it. Where a result should show on another screen, such as my collections or
 * the hot list, the test keeps that screen's view and waits for the change to reach it.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.mlfy.CircleTestBase;
import com.evvedex.mlfy.fragment.HotArticleFragment;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ArticleDetailActivityTest extends CircleTestBase {

    /** Taps a hot post of the circle tab; returns its detail screen once the post shows. */
    private static ArticleDetailActivity openHotPost(String title) {
        hotRow(title).performClick();
        ArticleDetailActivity detail = next(main, ArticleDetailActivity.class);
        waitShown(detail.findViewById(R.id.listview), title);
        return detail;
    }

    /**
     * Searches inside the list rather than the activity layout, because the post header is one of
     * the list's children.
     */
    private static View header(ArticleDetailActivity detail, int id) {
        return detail.findViewById(R.id.listview).findViewById(id);
    }

    /**
     * One fixture post shows its body text, its group name, a single photo and an existing reply.
     */
    @Test
    public void postShowsWithItsPhotosAndReplies() {
        ArticleDetailActivity detail = openHotPost("今天第一次听到胎心");
        View list = detail.findViewById(R.id.listview);
        assertTrue(shows(list, "像小火车一样咚咚咚，感动得想哭。"));
        assertTrue(shows(list, "孕期交流"));
        // One child in the photo container means one photo view for the post's one photo.
        assertEquals(1, ((ViewGroup) header(detail, R.id.ll_photos_container)).getChildCount());
        row((ViewGroup) list, "好可爱，恭喜！");
    }

    @Test
    public void replyIsListed() {
        login("13800000003");
        ArticleDetailActivity detail = openHotPost("哄睡的小窍门");
        ((EditText) detail.findViewById(R.id.et_reply)).setText("谢谢分享，今晚就试试");
        detail.findViewById(R.id.bt_send).performClick();
        row((ViewGroup) detail.findViewById(R.id.listview), "谢谢分享，今晚就试试");
        assertEquals("回贴成功", ShadowToast.getTextOfLatestToast());
        // An empty box shows the text was cleared after a successful send.
        assertEquals("", ((EditText) detail.findViewById(R.id.et_reply)).getText().toString());
    }

    @Test
    public void likeCountsOnce() {
        login("13800000003");
        ArticleDetailActivity detail = openHotPost("今天第一次听到胎心");
        // The fixture post starts with one like, so a new like from this user moves it to 2.
        assertTrue(shows(header(detail, R.id.tv_praise_num), "1"));
        header(detail, R.id.ll_praise).performClick();
        waitShown(header(detail, R.id.tv_praise_num), "2");
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // A second tap is refused with 您已经点赞过了 (already liked).
        header(detail, R.id.ll_praise).performClick();
        assertEquals("您已经点赞过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectShowsUnderMyCollectionsAndUncollectRemovesIt() {
        login("13800000001");
        ArticleDetailActivity detail = openHotPost("哄睡的小窍门");
        // The collect label reads 收藏 before and 已收藏 after a collect, so the label shows the state.
        assertTrue(shows(header(detail, R.id.ll_collect), "收藏"));
        header(detail, R.id.ll_collect).performClick();
        waitShown(header(detail, R.id.ll_collect), "已收藏");
        // Keeps page 0 of the my-collections screen open while the post is uncollected below.
        View posts = page(fromMyTab(R.id.ll_my_collect, PerCollectionActivity.class), 0);
        waitShown(posts, "哄睡的小窍门");
        header(detail, R.id.ll_collect).performClick();
        waitShown(header(detail, R.id.ll_collect), "收藏");
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // The open collections page drops the post by itself, without being reopened.
        waitFor(() -> !shows(posts, "哄睡的小窍门"));
        // Opening the post again must show it as not collected, so the state is read from the
        // server.
        assertTrue(shows(openHotPost("哄睡的小窍门").findViewById(R.id.listview), "收藏"));
    }

    @Test
    public void deleteOwnPostOnly() {
        login("13800000001");
        // Another user's post shows no delete icon in the title bar.
        assertEquals(View.GONE, openHotPost("哄睡的小窍门").findViewById(R.id.iv_title_right).getVisibility());
        ArticleDetailActivity detail = openHotPost("今天第一次听到胎心");
        // Holds the hot list view so that its refresh can be watched after the detail screen
        // closes.
        View hot = fragment(main, HotArticleFragment.class).getView();
        detail.findViewById(R.id.iv_title_right).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The deleted post leaves the hot list that was already showing.
        waitFor(() -> !shows(hot, "今天第一次听到胎心"));
        // hotRow waits for another post, so the fragment looked up next is the one now showing.
        hotRow("哄睡的小窍门");
        assertFalse(shows(fragment(main, HotArticleFragment.class).getView(), "今天第一次听到胎心"));
    }

    @Test
    public void loadingMoreRepliesEndsAtAShortPage() {
        // One reply as the listPostReply route answers.
        String reply = "{\"commentId\":9,\"userId\":2,\"nickName\":\"乐乐妈\",\"commentContent\":\"同喜同喜\","
                + "\"time\":\"2017-05-09 09:00:00\",\"t1\":\"2\",\"t2\":\"0\",\"t3\":\"5\",\"t4\":\"8\"}";
        // Ten replies make a full first page, so the load-more footer stays.
        server.override("view/listPostReply", 200, "[" + String.join(",", Collections.nCopies(10, reply)) + "]");
        View list = openHotPost("今天第一次听到胎心").findViewById(R.id.listview);
        row((ViewGroup) list, "同喜同喜");
        // The next page has one reply, fewer than ten, which ends the paging.
        server.override("view/listPostReply", 200, "[" + reply + "]");
        list.findViewById(R.id.xlistview_footer_content).performClick();
        // The spinner must show while the page loads and stop once it has arrived.
        assertTrue(spinning(list));
        waitFor(() -> !spinning(list));
        // After a short page the footer is hidden, so no further load can be asked for.
        assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility());
    }
}
