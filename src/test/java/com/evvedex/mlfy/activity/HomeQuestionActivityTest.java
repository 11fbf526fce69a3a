/*
 * Tests HomeQuestionActivity against the stub server behind the base class's server field, reading
 * what its two pager tabs list and driving the ask form. The helpers chain together: openQuestions
 * builds the screen, tab switches pages and returns that page's list, texts renders each data row,
 * next builds whichever screen was started last, and ask combines them to post one question and
 * wait for the form to close. The tests cover listing and footer paging, the form's validation and
 * 50-character cap, the redirect when logged out, and a failed refresh followed by leaving while a
 * request is pending.
 */
package com.evvedex.mlfy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvedex.mlfy.JobTestBase;
import com.evvedex.mlfy.adapter.CommPagerAdapter;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recommended and hot questions, paging; asking a question. */
public class HomeQuestionActivityTest extends JobTestBase {

    static HomeQuestionActivity openQuestions() {
        Intent intent = new Intent().putExtra("isJumpToAsk", false);
        return Robolectric.buildActivity(HomeQuestionActivity.class, intent).setup().get();
    }

    /** The list of a tab of a pager screen, after switching to that tab. */
    static ListView tab(Activity screen, int index) {
        ViewPager vp = (ViewPager) screen.findViewById(R.id.vp);
        vp.setCurrentItem(index);
        // Runs the main-thread work queued by the page switch, so the fragment for index has its
        // view before getView is called below.
        shadowOf(Looper.getMainLooper()).idle();
        // The list is looked up inside the page fragment's own view, because both tabs use the
        // same xListView id.
        return (ListView) ((CommPagerAdapter) vp.getAdapter()).getItem(index).getView().findViewById(R.id.xListView);
    }

    /** What the rows of a list show in the view textId (none before its first answer gives it an adapter). */
    static List<String> texts(ListView list, int textId) {
        // The list has header and footer views, so its adapter is a HeaderViewListAdapter;
        // unwrapping it counts only data rows. Before the first answer there is no adapter, rows
        // stays null, the loop is skipped and the result is empty, which keeps the waitFor size
        // checks false rather than throwing.
        ListAdapter rows = list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> l = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            // Each row is inflated fresh with a null convertView, so the text comes from the
            // adapter's current data, not from the rows on screen.
            l.add(((TextView) rows.getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return l;
    }

    /** Opens the screen that from started last, with the intent it was given. */
    static Activity next(Activity from) throws Exception {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call yields
        // the next started screen in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the lifecycle through resume, so the screen's views are ready when it is
        // returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Asks a question through the hot tab's ask button; waits until the form closes. */
    static void ask(HomeQuestionActivity screen, String title) throws Exception {
        ((View) tab(screen, 1).getParent()).findViewById(R.id.btn_ask).performClick();
        Activity form = next(screen);
        ((EditText) form.findViewById(R.id.et_question_title)).setText(title);
        // The screen is passed in and not rebuilt, so the question is posted from the same
        // HomeQuestionActivity whose lists the test keeps reading.
        form.findViewById(R.id.btn_commit).performClick();
        // The form finishes only after its submit completes, so each ask call returns before the
        // next one starts.
        waitFor(form::isFinishing);
    }

    @Test
    public void recommendedAndHotTabsListTheQuestionsAndPage() throws Exception {
        HomeQuestionActivity screen = openQuestions();
        ListView recommended = tab(screen, 0);
        waitFor(() -> texts(recommended, R.id.tv_question_title).size() == 2);
        // The stub server's recommended tab holds exactly these two questions.
        assertEquals("[宝宝夜里总醒怎么办？, 孕早期可以喝咖啡吗？]", texts(recommended, R.id.tv_question_title).toString());
        ListView hot = tab(screen, 1);
        waitFor(() -> texts(hot, R.id.tv_question_title).size() == 4);
        assertEquals("[1, 1, 1, 0]", texts(hot, R.id.tv_question_count).toString());
        // Asking needs a login; without one the ask button opens LoginActivity, as
        // askingWhenLoggedOutGoesToLogin shows.
        login("13800000003");
        // Seven new questions plus the four hot ones make 11, one more than the first page of 10
        // awaited below, so the footer has a row left to load.
        for (int i = 1; i <= 7; i++) {
            ask(screen, "问题" + i);
        }
        waitFor(() -> texts(hot, R.id.tv_question_title).size() == 10);
        View more = hot.findViewById(R.id.xlistview_footer_content);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // The footer click fetches the next page, which holds only the eleventh question.
        waitFor(() -> texts(hot, R.id.tv_question_title).size() == 11);
    }

    @Test
    public void askedQuestionIsListedWithContentCutTo50() throws Exception {
        login("13800000003");
        HomeQuestionActivity screen = openQuestions();
        ListView hot = tab(screen, 1);
        waitFor(() -> texts(hot, R.id.tv_question_title).size() == 4);
        ((View) hot.getParent()).findViewById(R.id.btn_ask).performClick();
        Activity form = next(screen);
        // Submitting with an empty title is refused with a toast, and the form stays open.
        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入问题标题", ShadowToast.getTextOfLatestToast());
        EditText content = (EditText) form.findViewById(R.id.et_question_content);
        // Builds a 60-character string, 10 more than the content field accepts.
        content.setText(new String(new char[60]).replace('\0', '字'));
        // The field keeps only the first 50 characters, and the counter below reads 50/50.
        assertEquals(50, content.getText().length());
        assertEquals("50/50", ((TextView) form.findViewById(R.id.tv_text_count)).getText().toString());
        ((EditText) form.findViewById(R.id.et_question_title)).setText("  孕期能吃螃蟹吗？ ");
        // Idling before the second commit lets the click through; ButterKnife passes one click per
        // looper turn (see LoginActivityTest.click).
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btn_commit).performClick();
        waitFor(form::isFinishing);
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> texts(hot, R.id.tv_question_title).contains("孕期能吃螃蟹吗？"));
    }

    @Test
    public void askingWhenLoggedOutGoesToLogin() {
        HomeQuestionActivity screen = openQuestions();
        ((View) tab(screen, 0).getParent()).findViewById(R.id.btn_ask).performClick();
        // Not logged in, so the ask button starts LoginActivity instead of the form.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A refresh that fails stops the list's spinner; leaving before a refresh answers is safe. */
    @Test
    public void failedRefreshStopsSpinningAndLeavingEarlyIsSafe() {
        // The controller is kept so the test can drive the lifecycle down to destroy later.
        ActivityController<HomeQuestionActivity> controller = Robolectric.buildActivity(HomeQuestionActivity.class,
                new Intent().putExtra("isJumpToAsk", false)).setup();
        ListView hot = tab(controller.get(), 1);
        waitFor(() -> texts(hot, R.id.tv_question_title).size() == 4);
        // Every list request now fails with a 500.
        server.override("view/listProblem", 500, "");
        pullDown(hot);
        // The spinner starts as soon as the list is pulled down and stops once the failure is
        // handled.
        assertTrue(spinning(hot));
        waitFor(() -> !spinning(hot));
        // The next refresh succeeds with an empty list, but the screen is destroyed before that
        // answer arrives.
        server.override("view/listProblem", 200, "[]");
        pullDown(hot);
        controller.pause().stop().destroy();
        // Lets the pending request finish and its callbacks run against the destroyed screen; the
        // test passes if nothing throws.
        waitForHttpCalls();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
