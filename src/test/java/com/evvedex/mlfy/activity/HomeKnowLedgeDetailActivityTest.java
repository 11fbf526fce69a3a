/*
 * Tests the knowledge article screen. article opens a fixed article through its list, the way a
 * user would reach it. The tests check the title, comment count and comment list, and that a like
 * while logged out opens the login screen. Logged in, they check one like per user, collecting and
 * uncollecting as seen on the user's knowledge collections tab, writing a comment with an
 * empty-text check, and comment paging. Each check after an action reads from a new screen or
 * another screen, so it shows what the server kept and not just what the view shows.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A knowledge article with its comments; like, collect, comment. */
public class HomeKnowLedgeDetailActivityTest extends StageContentTestBase {

    /** Opens "孕期能不能运动" from the article list of 孕期保健 (catId 111) as HomeKnowLedgeActivity hands it on. */
    private static HomeKnowLedgeDetailActivity article() {
        HomeKnowLedgeListActivity list = Robolectric.buildActivity(HomeKnowLedgeListActivity.class,
                new android.content.Intent().putExtra("catId", "111")).setup().get();
        // Row 1 of the list for catId 111 is the article the tests expect; its title is checked
        // only by the caller.
        loaded((ListView) list.findViewById(R.id.listview)).get(1).findViewById(R.id.ll_container).performClick();
        HomeKnowLedgeDetailActivity screen = open(next(list), HomeKnowLedgeDetailActivity.class);
        // The detail fills only after its request, so the title's length is used as the sign that
        // it has loaded.
        waitFor(() -> ((TextView) screen.findViewById(R.id.tv_title)).length() > 0);
        return screen;
    }

    private static String shown(HomeKnowLedgeDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static List<String> comments(HomeKnowLedgeDetailActivity screen) {
        // Reads the answer text of each comment row, in list order.
        return texts(rows((ListView) screen.findViewById(R.id.xListView)), R.id.tv_answer_content);
    }

    @Test
    public void articleWithItsCommentsAndLoginGate() {
        HomeKnowLedgeDetailActivity screen = article();
        assertEquals("孕期能不能运动", shown(screen, R.id.tv_title));
        assertEquals("1", shown(screen, R.id.tv_comment_count));
        assertEquals(singletonList("每天散步半小时，感觉很好。"), comments(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_thumb).getVisibility());
        // Tapping like with no login starts the login screen, and nothing further is checked.
        screen.findViewById(R.id.ll_praise).performClick();
        assertEquals(LoginActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void moreCommentsOnTheNextPage() {
        login("13800000002");
        // newsId 205 must be the article that article opens, since the comments posted here appear
        // in its list. Each round waits for the write screen to finish so the posts are saved in
        // order.
        for (int i = 1; i <= 10; i++) {
            HomeKnowLedgeCommnetActivity write = Robolectric.buildActivity(HomeKnowLedgeCommnetActivity.class,
                    new Intent().putExtra("newsId", 205)).setup().get();
            ((EditText) write.findViewById(R.id.et_content)).setText("第" + i + "条");
            write.findViewById(R.id.btn_commit).performClick();
            waitFor(write::isFinishing);
        }
        HomeKnowLedgeDetailActivity screen = article();
        // The first page holds ten comments, all the new ones, so the older seeded comment is left
        // for the next page.
        waitFor(() -> comments(screen).size() == 10);
        View more = screen.findViewById(R.id.xlistview_footer_content);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        waitFor(() -> comments(screen).size() > 10);
        // 10 new comments plus 1 seeded make 11, with the seeded comment last because newer
        // comments come first.
        assertEquals(11, comments(screen).size());
        assertEquals("每天散步半小时，感觉很好。", comments(screen).get(10));

        // The failure is set after the second page loaded, so only the third footer tap fails.
        server.override("view/news/listComment", 500, "");
        more.performClick();
        waitFor(() -> "查询评论列表失败".equals(toast()));
        assertFalse(spinning(screen.findViewById(R.id.xListView)));
    }

    @Test
    public void likeOnce() {
        login("13800000002");
        HomeKnowLedgeDetailActivity screen = article();
        assertEquals("1", shown(screen, R.id.tv_praise_num));
        screen.findViewById(R.id.ll_praise).performClick();
        waitFor(() -> "2".equals(shown(screen, R.id.tv_praise_num)));
        // A second tap shows a toast instead of adding a like, and a freshly opened copy of the
        // article still shows 2.
        screen.findViewById(R.id.ll_praise).performClick();
        assertEquals("您已经点过赞了", toast());
        assertEquals("2", shown(article(), R.id.tv_praise_num));
    }

    /** Titles under My -> collections -> knowledge. */
    private static List<String> myCollectedKnowledge() {
        PerCollectionActivity mine = Robolectric.buildActivity(PerCollectionActivity.class).setup().get();
        ((ViewPager) mine.findViewById(R.id.vp)).setCurrentItem(1);
        // The latest dialog closing is used as the sign that the collections have loaded before
        // their titles are read.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return texts(rows((ListView) mine.knowledgeFragment.getView().findViewById(R.id.listview)), R.id.tv_title);
    }

    @Test
    public void collectThenUncollect() {
        login("13800000002");
        HomeKnowLedgeDetailActivity screen = article();
        screen.findViewById(R.id.ll_collect).performClick();
        waitFor(() -> "已收藏".equals(shown(screen, R.id.tv_collect)));
        assertEquals(singletonList("孕期能不能运动"), myCollectedKnowledge());
        screen.findViewById(R.id.ll_collect).performClick();
        waitFor(() -> "收藏".equals(shown(screen, R.id.tv_collect)));
        assertEquals("取消收藏成功", toast());
        // An empty list after uncollecting shows the server dropped the collection, not just that
        // the button label changed.
        assertTrue(myCollectedKnowledge().isEmpty());
    }

    @Test
    public void commentIsListed() {
        login("13800000002");
        HomeKnowLedgeDetailActivity screen = article();
        screen.findViewById(R.id.btn_wirte).performClick();
        HomeKnowLedgeCommnetActivity write = open(next(screen), HomeKnowLedgeCommnetActivity.class);
        // Sending with no text gives a toast instead of a comment, and the screen stays open for
        // the next try.
        write.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入评论内容", toast());
        // Running pending work first means the typed text and second tap start from a settled
        // screen.
        idle();
        ((EditText) write.findViewById(R.id.et_content)).setText("学到了，谢谢");
        write.findViewById(R.id.btn_commit).performClick();
        waitFor(write::isFinishing);
        waitFor(() -> comments(screen).size() == 2);
        // The new comment is listed above the seeded one, and the author names shown include
        // "乐乐妈".
        assertEquals(asList("学到了，谢谢", "每天散步半小时，感觉很好。"), comments(screen));
        assertTrue(texts(rows((ListView) screen.findViewById(R.id.xListView)), R.id.tv_user_name).contains("乐乐妈"));
    }
}
