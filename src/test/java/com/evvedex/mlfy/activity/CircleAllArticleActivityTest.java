/*
 * Tests the circle screen reached by tapping the circle name on a hot post in the circle tab. They
 * check that the screen lists the circle's own posts and not other circles' posts, and that the
 * header's join/leave toggle flips its label and shows a toast. They also check that the new state
 * is still there when the circle is reopened from the hot list. A third test makes the detail and
 * list requests fail and checks that the screen still answers taps and that its pull-to-refresh
 * spinner stops.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvedex.mlfy.CircleTestBase;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class CircleAllArticleActivityTest extends CircleTestBase {

    /** Taps the circle name on a hot post in the circle tab and returns the screen it opens. */
    private static View circleOfHotPost(String postTitle) {
        // Each call taps the hot row again and picks up the activity that tap started, so every
        // call builds a new circle screen rather than reusing an earlier one.
        hotRow(postTitle).findViewById(R.id.tv_circle).performClick();
        return next(main, CircleAllArticleActivity.class).getWindow().getDecorView();
    }

    @Test
    public void circlePostsAreListedUnderItsHeaderAndJoinToggles() {
        login("13800000001");
        View screen = circleOfHotPost("宝宝辅食：南瓜小米粥");
        waitShown(screen, "美食厨房");
        ImageView picture = (ImageView) row((ViewGroup) screen.findViewById(R.id.listview), "宝宝辅食：南瓜小米粥").findViewById(R.id.iv_picture);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertNotNull(picture.getDrawable());
        assertFalse(shows(screen, "今天第一次听到胎心"));
        waitShown(screen, "加入圈子");
        screen.findViewById(R.id.ll_join).performClick();
        waitShown(screen, "退出圈子");
        assertEquals("加入圈子成功", ShadowToast.getTextOfLatestToast());
        // A freshly opened screen must show the new label, so the join has to outlive the screen
        // that made it, not just flip a local view.
        waitShown(circleOfHotPost("宝宝辅食：南瓜小米粥"), "退出圈子");
    }

    @Test
    public void leavingFromTheHeaderLeavesTheCircle() {
        login("13800000001");
        // The same account starts out already in this post's circle, so the first label awaited
        // here is the leave text.
        View screen = circleOfHotPost("今天第一次听到胎心");
        waitShown(screen, "孕期交流");
        waitShown(screen, "退出圈子");
        screen.findViewById(R.id.ll_join).performClick();
        waitShown(screen, "加入圈子");
        assertEquals("退出圈子成功", ShadowToast.getTextOfLatestToast());
        waitShown(circleOfHotPost("今天第一次听到胎心"), "加入圈子");
    }

    @Test
    public void failedRequestsLeaveTheScreenUsable() {
        server.override("view/detailPostBar", 500, "");
        View screen = circleOfHotPost("今天第一次听到胎心");
        waitFor(() -> "获取圈子详情失败".equals(ShadowToast.getTextOfLatestToast()));
        // Once the detail request has failed, tapping the toggle is expected to give the "no
        // detail" toast rather than a join or leave result.
        screen.findViewById(R.id.ll_join).performClick();
        assertEquals("未获取到圈子详情信息", ShadowToast.getTextOfLatestToast());
        server.override("view/listPostByPostBar", 500, "");
        View list = screen.findViewById(R.id.listview);
        pullDown(list);
        // The spinner has to start on the pull and stop after the failing list request ends, or
        // the wait below never succeeds.
        assertTrue(spinning(list));
        waitFor(() -> !spinning(list));
    }
}
