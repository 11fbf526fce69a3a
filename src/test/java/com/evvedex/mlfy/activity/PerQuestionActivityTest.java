/*
 * Covers the screen that lists a user's own questions and the questions they answered, built
 * directly after login. The first test checks both tabs' titles and that tapping the second
 * answered question starts the detail screen with its problemId. The second test drives refreshes
 * of the first tab against an overridden endpoint: a full page, then a failure, then a full page
 * again that is cut short by destroying the screen.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.evvedex.mlfy.JobTestBase;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.evvedex.mlfy.activity.AppointmentListActivityTest.fullPage;
import static com.evvedex.mlfy.activity.HomeQuestionActivityTest.tab;
import static com.evvedex.mlfy.activity.HomeQuestionActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My questions and the questions I answered. */
public class PerQuestionActivityTest extends JobTestBase {

    @Test
    public void myQuestionsAndMyAnsweredQuestionsAreListed() {
        login("13800000002");
        PerQuestionActivity screen = Robolectric.buildActivity(PerQuestionActivity.class).setup().get();
        ListView asked = tab(screen, 0);
        waitFor(() -> texts(asked, R.id.tv_question_title).size() == 1);
        assertEquals("[宝宝夜里总醒怎么办？]", texts(asked, R.id.tv_question_title).toString());
        ListView answered = tab(screen, 1);
        waitFor(() -> texts(answered, R.id.tv_question_title).size() == 2);
        assertEquals("[孕晚期腿抽筋正常吗？, 孕早期可以喝咖啡吗？]", texts(answered, R.id.tv_question_title).toString());
        // Header views count in item positions, so this clicks data row 1, the second answered
        // question, whose problemId must be 1.
        answered.performItemClick(null, 1 + answered.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PerQuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("problemId", 0));
    }

    /** My questions: a refresh that finds a full page offers more again, one that fails stops spinning, leaving early is safe. */
    @Test
    public void refreshOfMyQuestions() {
        login("13800000002");
        ActivityController<PerQuestionActivity> controller = Robolectric.buildActivity(PerQuestionActivity.class).setup();
        ListView asked = tab(controller.get(), 0);
        waitFor(() -> texts(asked, R.id.tv_question_title).size() == 1);
        View more = asked.findViewById(R.id.xlistview_footer_content);
        // After the first load returns a single question, the footer offering more stays hidden.
        assertEquals(View.GONE, more.getVisibility());
        String full = fullPage("{\"problemTitle\":\"问题\"}");
        server.override("user/listUserProblem", 200, full);
        pullDown(asked);
        // fullPage's answer shows as ten rows, and with a full page the footer becomes visible.
        waitFor(() -> texts(asked, R.id.tv_question_title).size() == 10);
        assertEquals(View.VISIBLE, more.getVisibility());
        server.override("user/listUserProblem", 500, "");
        pullDown(asked);
        // This is checked right after pullDown, before the failing answer arrives.
        assertTrue(spinning(asked));
        waitFor(() -> !spinning(asked));
        server.override("user/listUserProblem", 200, full);
        pullDown(asked);
        // The activity is destroyed before the third refresh answers. HTTP calls and the main
        // looper are then drained so the late callback runs after the views are gone.
        controller.pause().stop().destroy();
        waitForHttpCalls();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
