/*
 * Exercises answering from the question list. The first test logs in, opens the second recommended
 * question, goes to the answer screen, sees an empty reply refused and then submits one. The new
 * reply must top the detail's answers, and the list's answer counts must read [1, 2]. The second
 * test checks that a row's answer link starts login while logged out and the answer screen once
 * logged in. answerLink builds the first row's view straight from the wrapped adapter.
 */
package com.evvedex.mlfy.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.evvedex.mlfy.JobTestBase;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.evvedex.mlfy.activity.HomeQuestionActivityTest.next;
import static com.evvedex.mlfy.activity.HomeQuestionActivityTest.openQuestions;
import static com.evvedex.mlfy.activity.HomeQuestionActivityTest.tab;
import static com.evvedex.mlfy.activity.HomeQuestionActivityTest.texts;
import static com.evvedex.mlfy.activity.PerQuestionDetailActivityTest.answers;
import static com.evvedex.mlfy.activity.PerQuestionDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Answer a question; the answer is then listed under it and counted in the question list. */
public class PerAnswerActivityTest extends JobTestBase {

    @Test
    public void answerIsListedUnderTheQuestion() throws Exception {
        login("13800000003");
        HomeQuestionActivity questions = openQuestions();
        ListView list = tab(questions, 0);
        waitFor(() -> texts(list, R.id.tv_question_count).size() == 2);
        // Item positions count the list's header views, so adding getHeaderViewsCount targets data
        // row 1, the second question.
        list.performItemClick(null, 1 + list.getHeaderViewsCount(), 0);
        Activity detail = next(questions);
        waitFor(() -> !text(detail, R.id.tv_problem_title).isEmpty());
        detail.findViewById(R.id.btn_toanswer).performClick();
        Activity answer = next(detail);
        waitFor(() -> !text(answer, R.id.tv_user_name).isEmpty());
        assertEquals("小雨妈妈", text(answer, R.id.tv_user_name));
        answer.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入回复内容！", ShadowToast.getTextOfLatestToast());
        // Drains the main thread after the refused submit so its work does not mix with the next
        // submit.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) answer.findViewById(R.id.et_problem_replay)).setText("可以喝低因的。");
        answer.findViewById(R.id.btn_commit).performClick();
        // Waits until the answer screen finishes, after which its success toast is the latest one.
        waitFor(answer::isFinishing);
        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());
        // The detail reloads its answers. Two entries means the new answer joined the one already
        // there, and it is listed first.
        waitFor(() -> texts(answers(detail), R.id.tv_answer_content).size() == 2);
        assertEquals("可以喝低因的。", texts(answers(detail), R.id.tv_answer_content).get(0));
        // The list's counts update as well: the second question, which had one answer, now shows
        // two.
        assertEquals("[1, 2]", texts(list, R.id.tv_question_count).toString());
    }

    @Test
    public void answerLinkOfAListRowIsLoginGated() throws Exception {
        HomeQuestionActivity questions = openQuestions();
        ListView list = tab(questions, 0);
        waitFor(() -> texts(list, R.id.tv_question_count).size() == 2);
        answerLink(list).performClick();
        // While logged out, the tap starts the login screen instead of the answer screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(questions).getNextStartedActivity().getComponent().getClassName());
        login("13800000003");
        answerLink(list).performClick();
        Activity answer = next(questions);
        waitFor(() -> !text(answer, R.id.tv_user_name).isEmpty());
        // answerLink uses row 0, so the name and title checked here belong to the first question,
        // not the one answered in the other test.
        assertEquals("乐乐妈", text(answer, R.id.tv_user_name));
        assertTrue(text(answer, R.id.tv_problem_title).startsWith("五个月了"));
    }

    /**
     * Builds row 0's view from the adapter inside HeaderViewListAdapter, so the link can be
     * clicked without laying out the ListView. Position 0 here does not count header views.
     */
    private static View answerLink(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list)
                .findViewById(R.id.tv_question_answer);
    }
}
