/*
 * Drives another user's post screen, which is reached by tapping the image of a hot-list row. One
 * test checks that page 0 lists only that user's posts and page 1 only posts they replied to. The
 * other test swipes the replied list up twice: first with the server's normal answer, waited for
 * by counting finished tasks on the shared HTTP client's pool, then with the reply endpoint
 * failing, expecting its failure toast.
 */
package com.evvedex.mlfy.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evvedex.mlfy.CircleTestBase;
import com.evvedex.mlfy.utils.BaseClient;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtherInviationActivityTest extends CircleTestBase {

    @Test
    public void anotherUsersPostsAndRepliedPosts() {
        hotRow("哄睡的小窍门").findViewById(R.id.iv_img).performClick();
        OtherInviationActivity other = next(main, OtherInviationActivity.class);
        assertTrue(shows(other.findViewById(R.id.tv_bar_title), "乐乐妈"));
        View posts = page(other, 0);
        waitShown(posts, "哄睡的小窍门");
        waitShown(posts, "宝宝辅食：南瓜小米粥");
        assertFalse(shows(posts, "今天第一次听到胎心"));
        View replied = page(other, 1);
        waitShown(replied, "今天第一次听到胎心");
        assertFalse(shows(replied, "哄睡的小窍门"));
    }

    /** Swipes a list up slowly, as a finger does to reach for more at its end. */
    private static void swipeUp(View list) {
        long t = SystemClock.uptimeMillis();
        // Each step pairs an action with a y coordinate. The finger goes down at 300, moves up
        // through 250 to 100 and lifts there, with x fixed at 100 and event times t, t+1000,
        // t+2000 and t+3000.
        int[][] steps = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}};
        for (int i = 0; i < steps.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000L * i, steps[i][0], 100, steps[i][1], 0));
        }
        // Runs whatever the gesture posted to the main thread before the caller checks for
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anEmptyNextPageLetsTheListLoadAgain() {
        hotRow("哄睡的小窍门").findViewById(R.id.iv_img).performClick();
        View replied = page(next(main, OtherInviationActivity.class), 1);
        waitShown(replied, "今天第一次听到胎心");
        View list = replied.findViewById(R.id.recyclerview);
        // The completed-task count is recorded before the swipe, so the wait below ends only after
        // a request run since then has finished.
        ThreadPoolExecutor http = (ThreadPoolExecutor) BaseClient.asyncHttpClient.getThreadPool();
        long calls = http.getCompletedTaskCount();
        swipeUp(list);
        waitFor(() -> http.getCompletedTaskCount() > calls);
        // Lets that request's main-thread callbacks run before the next swipe.
        shadowOf(Looper.getMainLooper()).idle();
        // The second swipe can only send a request if the first one left the list able to load
        // again. With the endpoint failing, the failure toast proves that it did.
        server.override("view/listUserReplyPost", 500, "");
        swipeUp(list);
        waitFor(() -> "查询回复过的帖子失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
