/*
 * Robolectric checks of the record timeline on MainActivity's record tab. Static helpers seed data
 * through the app's own BaseClient, so records belong to the session of the logged-in user.
 * recordTab, rows and record then reach into the timeline: an outer list of day groups, each
 * holding a nested list of records. The tests cover paging, the age label for pregnancy or baby
 * mode, quick records from arc-menu dialogs, deletion, photo viewing, failure handling and answers
 * that arrive after the screen is closed.
 */
package com.evvedex.mlfy.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.JobTestBase;
import com.evvedex.mlfy.activity.ImagePagerNetActivity;
import com.evvedex.mlfy.activity.LoginActivity;
import com.evvedex.mlfy.activity.MainActivity;
import com.evvedex.mlfy.utils.BaseClient;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The record timeline on the record tab of MainActivity. */
public class RecordFragmentTest extends JobTestBase {

    /** Sends a request through the app's own client (and its session) and waits for the answer. */
    static void send(boolean post, String url, String[][] params) {
        // Only OnSuccess sets the flag. A failed request leaves it unset, so waitFor keeps waiting
        // on it.
        AtomicBoolean done = new AtomicBoolean();
        BaseClient.StringHandler answer = new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String str) {
                done.set(true);
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
            }
        };
        if (post) {
            // params is a list of key and value pairs, one inner array per parameter.
            BaseClient.post(url, params, answer);
        } else {
            BaseClient.get(url, params, answer);
        }
        waitFor(done::get);
    }

    /** Sets a seed user's stage as the mode screens do (model 1 = pregnant, 2 = baby), then logs in. */
    public static void loginInMode(String userId, String model, String date) {
        // The userId is appended to the phone prefix, so "1" logs in as 13800000001 and "3" as
        // 13800000003.
        send(false, Global.view_model, new String[][]{{"model", model}, {"dates", date}, {"userId", userId}});
        login("1380000000" + userId);
    }

    /** Posts a record as the logged-in user. */
    public static void saveRecord(String content, String photos) {
        send(true, Global.user_saveRecord, new String[][]{{"content", content}, {"photos", photos}});
    }

    public static RecordFragment recordTab(MainActivity main) {
        main.findViewById(R.id.rb_record).performClick();
        // Returns the first RecordFragment the fragment manager holds after the tab click, and
        // throws AssertionError if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordFragment) return (RecordFragment) f;
        }
        throw new AssertionError("no record tab");
    }

    public static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Row index of the records of day group, as the timeline shows it. */
    public static View record(ListView list, int group, int index) {
        // Each outer row is a day group with its own nested ListView of that day's records.
        ListView records = (ListView) rows(list).getView(group, null, list).findViewById(R.id.listview);
        return records.getAdapter().getView(index, null, records);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void timelineGroupsByDayWithPregnancyWeekAndPages() {
        // A due date 100 days ahead puts the pregnancy at 280 − 100 = 180 days, which is 25 weeks
        // and 5 days, the "孕25周5天" checked below.
        loginInMode("1", "1", LocalDate.now().plusDays(100).toString());
        // Eleven records are saved so that one more than the first page of ten is left for
        // load-more.
        for (int i = 1; i <= 11; i++) saveRecord("记录" + i, "");
        RecordFragment tab = recordTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        ListView list = (ListView) tab.getView().findViewById(R.id.listview);
        waitFor(() -> rows(list).getCount() == 1);
        View day = rows(list).getView(0, null, list);
        LocalDate today = LocalDate.now();
        assertEquals(String.format("%02d", today.getDayOfMonth()), text(day, R.id.tv_day));
        assertEquals(today.toString().substring(0, 7), text(day, R.id.tv_month_year));
        assertEquals("孕25周5天", text(day, R.id.tv_age));
        ListView records = (ListView) day.findViewById(R.id.listview);
        // The first page holds ten records, newest first, so "记录11" is on top.
        assertEquals(10, records.getAdapter().getCount());
        assertEquals("记录11", text(records.getAdapter().getView(0, null, records), R.id.tv_title));
        tab.getView().findViewById(R.id.xlistview_footer_content).performClick();
        // The next page arrives as a second day group. It holds the oldest record, "记录1".
        waitFor(() -> rows(list).getCount() == 2);
        assertEquals("记录1", text(record(list, 1, 0), R.id.tv_title));
    }

    @Test
    public void signedOutTabAsksForLoginThenLists() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecordFragment tab = recordTab(main);
        assertEquals("请您先去登录", text(tab.getView(), R.id.tv_no_data_tip));
        tab.getView().findViewById(R.id.iv_send_record).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login("13800000001");
        // The tab updates its tip after the login without building a new screen.
        assertEquals("暂时没有数据", text(tab.getView(), R.id.tv_no_data_tip));
    }

    @Test
    public void quickRecordFromPregnancySymptomDialog() {
        loginInMode("1", "1", LocalDate.now().plusDays(100).toString());
        RecordFragment tab = recordTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        ViewGroup arc = (ViewGroup) tab.getView().findViewById(R.id.arcmenu);
        // The first arc child opens the menu, and the second one opens the pregnancy symptom
        // dialog.
        arc.getChildAt(0).performClick();
        arc.getChildAt(1).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView symptoms = (ListView) dialog.getCustomView().findViewById(R.id.listview);
        waitFor(() -> symptoms.getAdapter().getCount() == 5);
        for (int i : new int[]{0, 2}) {
            symptoms.getAdapter().getView(i, null, symptoms).findViewById(R.id.checkbox).performClick();
        }
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ListView list = (ListView) tab.getView().findViewById(R.id.listview);
        waitFor(() -> rows(list).getCount() == 1);
        // Checked items 0 and 2 are saved as one record whose title joins them with a comma.
        assertEquals("孕吐,腰酸", text(record(list, 0, 0), R.id.tv_title));
    }

    @Test
    public void quickRecordFromBabyItemsDialog() {
        // Baby mode with a birth date 3 months and 5 days ago, which gives the "宝宝3月5天" label.
        loginInMode("3", "2", LocalDate.now().minusMonths(3).minusDays(5).toString());
        RecordFragment tab = recordTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        ViewGroup arc = (ViewGroup) tab.getView().findViewById(R.id.arcmenu);
        arc.getChildAt(0).performClick();
        arc.getChildAt(2).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming with nothing checked only shows a toast, and the same dialog is used for the
        // second try.
        assertEquals("请选择内容", ShadowToast.getTextOfLatestToast());
        ListView items = (ListView) dialog.getCustomView().findViewById(R.id.listview);
        waitFor(() -> items.getAdapter().getCount() == 5);
        items.getAdapter().getView(1, null, items).findViewById(R.id.checkbox).performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ListView list = (ListView) tab.getView().findViewById(R.id.listview);
        waitFor(() -> rows(list).getCount() == 1);
        assertEquals("宝宝3月5天", text(rows(list).getView(0, null, list), R.id.tv_age));
        assertEquals("纸尿裤", text(record(list, 0, 0), R.id.tv_title));
    }

    @Test
    public void deleteRecordAfterConfirm() {
        login("13800000001");
        saveRecord("要删除的记录", "");
        RecordFragment tab = recordTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        ListView list = (ListView) tab.getView().findViewById(R.id.listview);
        waitFor(() -> rows(list).getCount() == 1);
        record(list, 0, 0).findViewById(R.id.ll_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        ListView records = (ListView) rows(list).getView(0, null, list).findViewById(R.id.listview);
        // After the delete, the day group is still shown, but its nested list is empty.
        assertEquals(0, records.getAdapter().getCount());
    }

    @Test
    public void recordPhotosOpenFullScreen() {
        login("13800000001");
        // Photos are passed as one comma-separated string of paths, here two.
        saveRecord("两张照片", "/static/img/p1.png,/static/img/p2.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) recordTab(main).getView().findViewById(R.id.listview);
        waitFor(() -> rows(list).getCount() == 1);
        GridView grid = (GridView) record(list, 0, 0).findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_pic).performClick();
        // The pager screen is built from the intent that the photo tap started.
        ImagePagerNetActivity pager = Robolectric.buildActivity(ImagePagerNetActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Tapping the second photo opens the pager at index 1, shown as "2/2".
        assertEquals("2/2", text(pager.getWindow().getDecorView(), R.id.tv_middle));
        ViewPager pages = (ViewPager) pager.findViewById(R.id.pager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void failedRefreshAndLoadMoreStopTheirSpinners() {
        login("13800000001");
        for (int i = 1; i <= 10; i++) saveRecord("记录" + i, "");
        RecordFragment tab = recordTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        ListView list = (ListView) tab.getView().findViewById(R.id.listview);
        waitFor(() -> rows(list).getCount() == 1);
        // From here on, every record request answers HTTP 500, both for the refresh and for the
        // next page.
        server.override("user/listUserRecord", 500, "");
        pullDown(list);
        // The spinner is checked right after the pull, before the failing answer is handled.
        assertTrue(spinning(list));
        waitFor(() -> !spinning(list));
        tab.getView().findViewById(R.id.xlistview_footer_content).performClick();
        assertTrue(spinning(list));
        waitFor(() -> !spinning(list));
        assertEquals("查询记录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answerAfterTheScreenClosedIsDropped() {
        login("13800000001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = (ListView) recordTab(main.get()).getView().findViewById(R.id.listview);
        waitForHttpCalls();
        shadowOf(Looper.getMainLooper()).idle();
        pullDown(list);
        // The screen is torn down while the refresh is still open, and the late answer is then
        // delivered. The test passes if nothing throws.
        main.pause().stop().destroy();
        waitForHttpCalls();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
