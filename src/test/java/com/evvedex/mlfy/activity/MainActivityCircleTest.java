/*
 * Tests the circle tab of MainActivity on CircleTestBase, whose helpers such as hotRow, row, shows
 * and waitShown take the text a row should show. Hot posts and a failing refresh are checked on
 * HotArticleFragment. myCircles logs in, builds a fresh MainActivity, moves to the circle tab's
 * second pager page and returns its joined and recommended lists, on which the tests join, pin and
 * leave circles; more opens a joined row's options dialog.
 */
package com.evvedex.mlfy.activity;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvedex.mlfy.CircleTestBase;
import com.evvedex.mlfy.fragment.HotArticleFragment;
import com.evvedex.mlfy.fragment.MyCircleFragment;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainActivityCircleTest extends CircleTestBase {

    @Test
    public void hotPostsAreListed() {
        View row = hotRow("今天第一次听到胎心");
        assertTrue(shows(row, "孕期交流"));
        assertTrue(shows(row, "小雨妈妈"));
        ImageView picture = (ImageView) row.findViewById(R.id.iv_picture);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // The post's picture is shown and has a drawable loaded.
        assertNotNull(picture.getDrawable());
        hotRow("孕晚期睡不好");
    }

    @Test
    public void failedHotRefreshStopsItsSpinner() {
        hotRow("今天第一次听到胎心");
        View list = fragment(main, HotArticleFragment.class).getView().findViewById(R.id.listview);
        // Every hot-post request now fails with a 500; the spinner must still start, then stop
        // once the failure arrives.
        server.override("view/listHotPost", 500, "");
        pullDown(list);
        assertTrue(spinning(list));
        waitFor(() -> !spinning(list));
    }

    /** The circle tab's second page for a logged-in user: its joined and recommended lists. */
    private ViewGroup[] myCircles(String phone) {
        login(phone);
        // A new screen is built after login so it starts in the logged-in state; this local main
        // differs from the one hotRow's tests use.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_circle).performClick();
        ((ViewPager) fragment(main, MainActivity.CircleFragment.class).getView().findViewById(R.id.vp)).setCurrentItem(1);
        View page = fragment(main, MyCircleFragment.class).getView();
        return new ViewGroup[]{(ViewGroup) page.findViewById(R.id.lv_joined), (ViewGroup) page.findViewById(R.id.lv_recommend)};
    }

    @Test
    public void joinedAndRecommendedCirclesAreListed() {
        ViewGroup[] lists = myCircles("13800000001");
        waitShown(lists[0], "孕期交流");
        waitShown(lists[0], "育儿经验");
        waitShown(lists[1], "美食厨房");
        // A circle the user has joined is not offered again as recommended.
        assertFalse(shows(lists[1], "孕期交流"));
    }

    @Test
    public void joiningARecommendedCircleListsItAsJoined() {
        ViewGroup[] lists = myCircles("13800000001");
        // After a join the circle appears in the joined list; the second join also checks that it
        // leaves the recommended list.
        row(lists[1], "美食厨房").findViewById(R.id.bt_join).performClick();
        waitShown(lists[0], "美食厨房");
        assertEquals("加入圈子成功", ShadowToast.getTextOfLatestToast());
        row(lists[1], "辣妈生活").findViewById(R.id.bt_join).performClick();
        waitShown(lists[0], "辣妈生活");
        waitFor(() -> !shows(lists[1], "辣妈生活"));
    }

    private static Dialog more(ViewGroup joined, String circle) {
        row(joined, circle).findViewById(R.id.iv_more).performClick();
        // The dialog may open later, so the wait continues until it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void pinningAJoinedCircleMovesItToTheTop() {
        ViewGroup[] lists = myCircles("13800000001");
        more(lists[0], "育儿经验").findViewById(R.id.tv_stick).performClick();
        // The pinned circle becomes the first child, and the previous first moves to second.
        waitFor(() -> shows(lists[0].getChildAt(0), "育儿经验"));
        assertTrue(shows(lists[0].getChildAt(1), "孕期交流"));
    }

    @Test
    public void leavingAJoinedCircleFromTheDialogMovesItToRecommended() {
        ViewGroup[] lists = myCircles("13800000003");
        Dialog dialog = more(lists[0], "孕期交流");
        // For this user the dialog hides the pin option.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_stick).getVisibility());
        dialog.findViewById(R.id.tv_exit).performClick();
        // Leaving moves the circle from the joined list back into the recommended one.
        waitShown(lists[1], "孕期交流");
        waitFor(() -> !shows(lists[0], "孕期交流"));
    }
}
