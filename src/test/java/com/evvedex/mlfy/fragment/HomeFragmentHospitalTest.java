/*
 * Robolectric checks of the hospital parts of the home screen against a stub server whose answers
 * server.override can replace for one path. The tests cover the news banner and list, the hospital
 * introduction and department list reached from the home grid, the recommended experts, and pushed
 * notifications. In each, the test taps a control and uses next to bring up the activity the tap
 * started. Failure cases serve one full page first, then make the next page fail, and check both
 * the error toast and that the list spinner stops.
 */
package com.evvedex.mlfy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvedex.mlfy.CircleTestBase;
import com.evvedex.mlfy.activity.AppointDescDetailActivity;
import com.evvedex.mlfy.activity.AppointmentDescListActivity;
import com.evvedex.mlfy.activity.ExpertOnLineActivity;
import com.evvedex.mlfy.activity.HomeMessageActivity;
import com.evvedex.mlfy.activity.HomeNewsActivity;
import com.evvedex.mlfy.activity.HomeNewsDetailActivity;
import com.evvedex.mlfy.activity.HospatalDesActivity;
import com.evvedex.mlfy.activity.MainActivity;
import com.evvedex.mlfy.activity.MessageDetailActivity;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.bingoogolapple.bgabanner.BGABanner;

import static com.evvedex.mlfy.activity.AppointmentListActivityTest.fullPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's hospital parts: news, hospital and departments, recommended experts, push messages. */
public class HomeFragmentHospitalTest extends CircleTestBase {

    /** The banner shows the top news; a tap opens the news list, a row opens its article. */
    @Test
    public void bannerOpensNewsListAndArticle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BGABanner top = (BGABanner) main.findViewById(R.id.vp);
        // The banner fills after the home data arrives, so the test waits for its three items
        // before reading the tips.
        waitFor(() -> top.getItemCount() == 3);
        assertEquals(Arrays.asList("我院开设孕妇学校周末课堂", "新生儿听力筛查全面开展", "儿科夜间门诊时间调整"), top.getTips());
        top.getItemImageView(0).performClick();
        HomeNewsActivity news = next(main, HomeNewsActivity.class);
        BGABanner hot = (BGABanner) news.findViewById(R.id.banner);
        waitFor(() -> hot.getItemCount() == 2);
        // The news screen's own banner holds two of the three home headlines, leaving out
        // "新生儿听力筛查全面开展".
        assertEquals(Arrays.asList("我院开设孕妇学校周末课堂", "儿科夜间门诊时间调整"), hot.getTips());
        AdapterView<?> list = (AdapterView<?>) news.findViewById(R.id.xListView);
        // row is used to locate this title before the row count is read.
        row(list, "产科病房完成升级改造");
        // The inner adapter is unwrapped, so the header and footer of the list are not counted.
        assertEquals(3, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        row(list, "母乳喂养宣传周活动回顾").findViewById(R.id.ll_container).performClick();
        HomeNewsDetailActivity article = next(news, HomeNewsDetailActivity.class);
        TextView content = (TextView) article.findViewById(R.id.tv_content);
        waitFor(() -> content.getText().toString().contains("百余位妈妈参加了母乳喂养知识讲座"));
        assertEquals("母乳喂养宣传周活动回顾", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Leaving home before its top news arrive. */
    @Test
    public void leavingHomeBeforeTheNewsArrive() {
        // The activity is destroyed after create and start, without resume, while its news request
        // is still open. Waiting for the calls and idling the looper then delivers the late answer
        // to a destroyed screen. The test passes if nothing throws.
        Robolectric.buildActivity(MainActivity.class).create().start().destroy();
        waitForHttpCalls();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A load-more of the news list that fails stops its spinner. */
    @Test
    public void failedNewsLoadMoreStopsSpinning() {
        // A full first page makes the list offer a next page. fullPage builds that page around
        // this single item.
        server.override("view/news/list", 200, fullPage("{\"title\":\"产科病房完成升级改造\"}"));
        View list = Robolectric.buildActivity(HomeNewsActivity.class, new Intent().putExtra("catId", "2")).setup().get().findViewById(R.id.xListView);
        row((ViewGroup) list, "产科病房完成升级改造");
        // The next request to the same path gets HTTP 500 with an empty body.
        server.override("view/news/list", 500, "");
        // Tapping the footer asks for the next page.
        list.findViewById(R.id.xlistview_footer_content).performClick();
        waitFor(() -> "获取新闻列表失败".equals(ShadowToast.getTextOfLatestToast()));
        // The spinner has to stop after the failure, or the list would stay in its loading state.
        assertFalse(spinning(list));
    }

    /** Home lists the recommended experts; a row opens that expert's page. */
    @Test
    public void recommendedExpertsOpenTheirPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup experts = (ViewGroup) main.findViewById(R.id.listview_expert);
        row(experts, "王丽华");
        // Home lists exactly the two recommended experts.
        assertEquals(2, ((AdapterView<?>) experts).getCount());
        row(experts, "张伟").findViewById(R.id.ll_container).performClick();
        ExpertOnLineActivity page = next(main, ExpertOnLineActivity.class);
        // The expert page shows the name followed by the department in parentheses.
        waitShown(page.getWindow().getDecorView(), "张伟(儿科)");
    }

    /** Grid cell 0 opens the hospital introduction. */
    @Test
    public void hospitalIntroduction() {
        // Cell 0 of the home grid opens the hospital introduction.
        HospatalDesActivity des = next(tapCell(0), HospatalDesActivity.class);
        TextView content = (TextView) des.findViewById(R.id.tv_content);
        waitFor(() -> content.getText().toString().contains("集医疗、保健、教学于一体"));
        assertEquals("市妇幼保健院", ((TextView) des.findViewById(R.id.tv_title)).getText().toString());
    }

    /** Grid cell 1 lists the departments; a row opens that department's introduction. */
    @Test
    public void departmentsAndTheirIntroduction() {
        AppointmentDescListActivity list = next(tapCell(1), AppointmentDescListActivity.class);
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.listview);
        row(rows, "产科");
        // The department list holds four departments, not counting header and footer views.
        assertEquals(4, ((HeaderViewListAdapter) ((AdapterView<?>) rows).getAdapter()).getWrappedAdapter().getCount());
        row(rows, "儿科").findViewById(R.id.ll_container).performClick();
        AppointDescDetailActivity detail = next(list, AppointDescDetailActivity.class);
        waitShown(detail.getWindow().getDecorView(), "儿科");
        // The detail screen shows the chosen department's full text.
        assertTrue(((TextView) detail.findViewById(R.id.tv_content)).getText().toString().contains("新生儿病房和儿科急诊"));
    }

    /** A load-more of the departments that fails stops the list's spinner. */
    @Test
    public void failedDepartmentsLoadMoreStopsSpinning() {
        // The same pattern as the news list: one full page first, then a failing next page.
        server.override("view/regis/listOrgan", 200, fullPage("{\"orgName\":\"产科\"}"));
        View rows = Robolectric.buildActivity(AppointmentDescListActivity.class).setup().get().findViewById(R.id.listview);
        row((ViewGroup) rows, "产科");
        server.override("view/regis/listOrgan", 500, "");
        rows.findViewById(R.id.xlistview_footer_content).performClick();
        waitFor(() -> "获取科室信息列表失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(spinning(rows));
    }

    /** Pushed notifications light home's red dot, are listed newest first and open in full. */
    @Test
    public void pushedMessagesShowOnHome() {
        MainActivity before = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no pushed messages stored, the home screen hides the red dot.
        assertEquals(View.GONE, before.findViewById(R.id.message_red_tips).getVisibility());
        push("产检提醒", "明天上午九点请到产科门诊复查。");
        push("停诊通知", "周日儿科门诊停诊一天。");
        // A new MainActivity is built after the pushes, so the red dot reflects the stored
        // messages.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.message_red_tips).getVisibility());
        main.findViewById(R.id.iv_message).performClick();
        HomeMessageActivity messages = next(main, HomeMessageActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // The list is newest first: the second push, "停诊通知", is row 0.
        assertTrue(shows(list.getAdapter().getView(0, null, list), "停诊通知"));
        row(list, "产检提醒").performClick();
        MessageDetailActivity detail = next(messages, MessageDetailActivity.class);
        assertTrue(shows(detail.getWindow().getDecorView(), "明天上午九点请到产科门诊复查。"));
    }

    /** Delivers a notification to the app the way the push service broadcasts it. */
    private static void push(String title, String alert) {
        Context app = RuntimeEnvironment.getApplication();
        // The broadcast carries the action, category and extra keys the push library uses.
        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory("com.mlfy")
                .setPackage(app.getPackageName()).putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title)
                .putExtra("cn.jpush.android.ALERT", alert));
        // Idling the looper runs the receivers before push returns, so the message is stored
        // before the next screen is built.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a new MainActivity on each call and clicks the grid child at the given position. The
     * cell must already be laid out as a child of the grid.
     */
    private static MainActivity tapCell(int cell) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.grid01);
        grid.performItemClick(grid.getChildAt(cell), cell, 0);
        return main;
    }
}
