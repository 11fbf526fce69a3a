/*
 * Tests the question detail screen and provides helpers that other tests import to read labels,
 * reach the answer list and open a question from the recommended tab. Answers are shown in pages
 * of ten. One test saves ten extra replies through BaseClient, opens the detail by problemId,
 * loads the eleventh answer with the footer and posts a new answer that resets the list. The other
 * tests cover a failed detail load, a failed load-more, and likes, which need login and count once
 * per user even after reopening.
 */
package com.evvedex.mlfy.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.JobTestBase;
import com.evvedex.mlfy.utils.BaseClient;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.evvedex.mlfy.activity.AppointmentListActivityTest.fullPage;
import static com.evvedex.mlfy.activity.HomeQuestionActivityTest.next;
import static com.evvedex.mlfy.activity.HomeQuestionActivityTest.openQuestions;
import static com.evvedex.mlfy.activity.HomeQuestionActivityTest.tab;
import static com.evvedex.mlfy.activity.HomeQuestionActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A question with its answers; liking an answer. */
public class PerQuestionDetailActivityTest extends JobTestBase {

    /**
     * Returns the view's current text as a String. Callers wait until it is non-empty to know that
     * a load has filled the view.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the question a user taps at the given row of the recommended tab, once its answers are listed. */
    static PerQuestionDetailActivity openFromList(int row) throws Exception {
        HomeQuestionActivity questions = openQuestions();
        ListView list = tab(questions, 0);
        // Waits until there are more titled rows than row, so that the position exists before it
        // is clicked; row 1 needs two rows.
        waitFor(() -> texts(list, R.id.tv_question_title).size() > row);
        // Adds the header count because item positions include header views.
        list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
        PerQuestionDetailActivity detail = (PerQuestionDetailActivity) next(questions);
        // Waits for at least one answer and a filled title, so callers can read either one at
        // once.
        waitFor(() -> texts(answers(detail), R.id.tv_answer_content).size() > 0 && !text(detail, R.id.tv_problem_title).isEmpty());
        return detail;
    }

    /**
     * The answers' ListView has the id xListView, and its adapter is wrapped for header views.
     */
    static ListView answers(Activity detail) {
        return (ListView) detail.findViewById(R.id.xListView);
    }

    @Test
    public void tappedQuestionShowsWithItsAnswers() throws Exception {
        // Row 1 is the coffee question, which has a single answer, as the count label and the
        // one-element lists show.
        PerQuestionDetailActivity detail = openFromList(1);
        assertEquals("孕早期可以喝咖啡吗？", text(detail, R.id.tv_problem_title));
        assertEquals("平时每天一杯，怀孕后还能喝吗", text(detail, R.id.tv_problem_content));
        assertEquals("1条回答", text(detail, R.id.tv_problem_ans_num));
        assertEquals("[少量可以，每天咖啡因不超过200毫克。]", texts(answers(detail), R.id.tv_answer_content).toString());
        assertEquals("[乐乐妈]", texts(answers(detail), R.id.tv_user_name).toString());
    }

    @Test
    public void answersPageByTen() throws Exception {
        login("13800000003");
        // A one-element array is used so the anonymous callbacks can count successful saves, since
        // a captured local int could not be changed.
        final int[] saved = {0};
        for (int i = 1; i <= 10; i++) {
            // Each reply is posted with model 1 for problemId 1 and content 回答1 to 回答10, adding
            // ten answers to the one the question already has.
            String[][] param = {{"model", "1"}, {"problemId", "1"}, {"content", "回答" + i}};
            BaseClient.post(Global.app_saveReply, param, new BaseClient.StringHandler() {
                @Override
                public void OnSuccess(String s) {
                    saved[0]++;
                }

                @Override
                public void OnFailure(int statusCode, String s, Throwable error) {
                }
            });
        }
        // All ten saves must finish before the detail opens, or its first page could miss some of
        // them.
        waitFor(() -> saved[0] == 10);
        PerQuestionDetailActivity detail = Robolectric.buildActivity(PerQuestionDetailActivity.class,
                new Intent().putExtra("problemId", 1)).setup().get();
        // Eleven answers exist but the first page shows ten. Clicking the footer loads the
        // eleventh, the question's earlier answer, at index 10.
        waitFor(() -> texts(answers(detail), R.id.tv_answer_content).size() == 10);
        detail.findViewById(R.id.xlistview_footer_content).performClick();
        waitFor(() -> texts(answers(detail), R.id.tv_answer_content).size() == 11);
        assertEquals("少量可以，每天咖啡因不超过200毫克。", texts(answers(detail), R.id.tv_answer_content).get(10));
        // A new answer reloads the list from its first page, which offers more again.
        detail.findViewById(R.id.btn_toanswer).performClick();
        Activity answer = next(detail);
        ((EditText) answer.findViewById(R.id.et_problem_replay)).setText("回答11");
        answer.findViewById(R.id.btn_commit).performClick();
        // Waits for any count other than 11, because the reload replaces the list with a fresh
        // first page.
        waitFor(() -> texts(answers(detail), R.id.tv_answer_content).size() != 11);
        assertEquals("回答11", texts(answers(detail), R.id.tv_answer_content).get(0));
        // With twelve answers and a first page of ten, the footer stays visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.xlistview_footer_content).getVisibility());
    }

    /** A logged-in user can go to answer a question whose detail failed to load. */
    @Test
    public void answerWhenTheQuestionFailedToLoad() {
        login("13800000003");
        // Only the detail endpoint fails. The problemId from the intent is all the answer button
        // needs, as the extra checked below shows.
        server.override("view/detailProblem", 500, "");
        PerQuestionDetailActivity detail = Robolectric.buildActivity(PerQuestionDetailActivity.class,
                new Intent().putExtra("problemId", 1)).setup().get();
        detail.findViewById(R.id.btn_toanswer).performClick();
        Intent answer = shadowOf(detail).getNextStartedActivity();
        assertEquals(PerAnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(1, answer.getIntExtra("problemId", 0));
    }

    /** A load-more of the answers that fails stops the list's spinner. */
    @Test
    public void failedLoadMoreStopsSpinning() {
        // fullPage fills one page with identical answers, each with likesId 0 and a fixed time, so
        // the footer can ask for a second page.
        server.override("view/listReply", 200, fullPage("{\"commentContent\":\"回答\",\"likesId\":\"0\",\"time\":\"2017-05-01 12:00:00\"}"));
        PerQuestionDetailActivity detail = Robolectric.buildActivity(PerQuestionDetailActivity.class,
                new Intent().putExtra("problemId", 1)).setup().get();
        waitFor(() -> texts(answers(detail), R.id.tv_answer_content).size() == 10);
        server.override("view/listReply", 500, "");
        detail.findViewById(R.id.xlistview_footer_content).performClick();
        // This is checked right after the tap, before the failure arrives.
        assertTrue(spinning(answers(detail)));
        waitFor(() -> !spinning(answers(detail)));
    }

    @Test
    public void likingAnAnswerShowsTheServersCountOnce() throws Exception {
        PerQuestionDetailActivity detail = openFromList(1);
        // While logged out, a like tap starts login instead of liking.
        like(detail);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        login("13800000003");
        like(detail);
        // The single answer's count reads 1 once the server has accepted the like.
        waitFor(() -> texts(answers(detail), R.id.tv_praise).equals(Arrays.asList("1")));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // This is asserted without waiting, so a second like by the same user is refused on the
        // spot.
        like(detail);
        assertEquals("您已点过赞！", ShadowToast.getTextOfLatestToast());
        // A freshly built detail for the same problemId shows the stored count and still refuses
        // the like, so the refusal survives reopening.
        Intent again = new Intent().putExtra("problemId", 1);
        PerQuestionDetailActivity reopened = Robolectric.buildActivity(PerQuestionDetailActivity.class, again).setup().get();
        waitFor(() -> texts(answers(reopened), R.id.tv_praise).equals(Arrays.asList("1")));
        like(reopened);
        assertEquals("您已点过赞！", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the like button of the first answer. */
    private static void like(Activity detail) {
        // Builds row 0's view from the adapter inside HeaderViewListAdapter, so no layout is
        // needed and header rows are not counted.
        ListView list = answers(detail);
        ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list)
                .findViewById(R.id.cb_praise).performClick();
    }
}
