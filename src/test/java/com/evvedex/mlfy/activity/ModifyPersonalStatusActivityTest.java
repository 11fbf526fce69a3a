/*
 * Tests changing the life stage later through My, then the switch row, then
 * ModifyPersonalStatusActivity, on StageContentTestBase. status builds MainActivity into the main
 * field, so home labels can be checked after the switch, and taps through to the status screen;
 * choose logs in first and opens the screen the tapped option starts. After each switch the tests
 * check the success toast, a home grid label, and the user as the stub server stores it, which
 * serverUser fetches over plain HTTP with its own session.
 */
package com.evvedex.mlfy.activity;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import static com.evvedex.mlfy.activity.ChooseModeActivityTest.pick;
import static com.evvedex.mlfy.activity.ChooseModeActivityTest.tap;
import static com.evvedex.mlfy.activity.MainActivityTabsTest.homeLabel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Changing the life stage later, from My → ModifyPersonalStatusActivity. */
public class ModifyPersonalStatusActivityTest extends StageContentTestBase {
    /**
     * Used both for the app's login and for serverUser's own login, which pairs it with the
     * password 123456.
     */
    private static final String PHONE = "13800000001";

    /**
     * Set by status(); the tests read home grid labels from it after the switch screen finishes.
     */
    private MainActivity main;

    /** Opens the home screen of the logged-in user and goes My → the status screen. */
    private ModifyPersonalStatusActivity status() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.rb_my);
        tap(main, R.id.ll_switch);
        return open(next(main), ModifyPersonalStatusActivity.class);
    }

    /** Logs in, goes to the status screen and taps one of its choices, which opens its screen. */
    private <T extends android.app.Activity> T choose(int choice, Class<T> screen) {
        login(PHONE);
        ModifyPersonalStatusActivity status = status();
        tap(status, choice);
        return open(next(status), screen);
    }

    /** The user as the server now holds it. */
    private static JsonObject serverUser() throws Exception {
        // The system property must end with a slash, since the path is appended directly.
        String base = System.getProperty("mlfy.server") + "mlwts/";
        // Logs in separately, so the check reads the server's data and not the app's cached state.
        HttpURLConnection login = (HttpURLConnection) new URL(base + "ajaxLoginProcess?j_username=" + PHONE + "&j_password=123456").openConnection();
        // Keeps only the name=value part of the cookie and drops attributes such as the path.
        String session = login.getHeaderField("Set-Cookie").split(";")[0];
        HttpURLConnection info = (HttpURLConnection) new URL(base + "user/mem/userInfo").openConnection();
        info.setRequestProperty("Cookie", session);
        try (Reader in = new InputStreamReader(info.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private void waitSwitched(android.app.Activity screen) {
        waitFor(screen::isFinishing);
        assertEquals("切换成功", toast());
    }

    @Test
    public void dueDateIsChangedLater() throws Exception {
        PerExpeDateActivity screen = choose(R.id.ll_no_birth, PerExpeDateActivity.class);
        // A date 30 days ahead in ISO form, the same form in which the server's t2 is compared
        // below.
        String due = LocalDate.now().plusDays(30).toString();
        pick(screen, R.id.et_expe_date_input, LocalDate.parse(due));
        tap(screen, R.id.btn_login);
        waitSwitched(screen);
        assertEquals("胎儿发育", homeLabel(main, R.id.grid01, 3));
        JsonObject user = serverUser();
        // t1 is 1 after a due date, 2 after baby info and 0 for normal mode, as these tests
        // assert.
        assertEquals("1", user.get("t1").getAsString());
        assertEquals(due, user.get("t2").getAsString());
        // A freshly opened date screen shows the saved due date.
        PerExpeDateActivity again = Robolectric.buildActivity(PerExpeDateActivity.class).setup().get();
        assertEquals(due, ((EditText) again.findViewById(R.id.et_expe_date_input)).getText().toString());
    }

    /** After a failed confirm of the calendar panel, the input panel sends the date it shows. */
    @Test
    public void theInputPanelSendsItsDateAfterAFailedCalendarConfirm() throws Exception {
        PerExpeDateActivity screen = choose(R.id.ll_no_birth, PerExpeDateActivity.class);
        String due = LocalDate.now().plusDays(30).toString();
        pick(screen, R.id.et_expe_date_input, LocalDate.parse(due));
        // The calendar panel gets a date 30 days in the past, and confirming it fails because
        // view/model returns a 500.
        tap(screen, R.id.radio_cal);
        pick(screen, R.id.et_expe_date_cal, LocalDate.now().minusDays(30));
        server.override("view/model", 500, "");
        tap(screen, R.id.btn_login);
        waitFor(() -> "切换到孕期模式失败".equals(toast()));
        // Clears the override so the next confirm succeeds.
        server.reset();
        tap(screen, R.id.radio_input);
        tap(screen, R.id.btn_login);
        waitSwitched(screen);
        // The server gets the input panel's due date, not the calendar's past date.
        assertEquals(due, serverUser().get("t2").getAsString());
    }

    @Test
    public void babyInfoIsSetLater() throws Exception {
        PerSetBabbyInfoActivity screen = choose(R.id.ll_birth, PerSetBabbyInfoActivity.class);
        ((EditText) screen.findViewById(R.id.et_babby_name)).setText("豆豆");
        tap(screen, R.id.radio_2);
        // A birthday 200 days back.
        String birthday = LocalDate.now().minusDays(200).toString();
        pick(screen, R.id.ll_choose_cal, LocalDate.parse(birthday));
        tap(screen, R.id.btn_login);
        waitSwitched(screen);
        assertEquals("宝宝发育", homeLabel(main, R.id.grid01, 3));
        JsonObject user = serverUser();
        assertEquals("2", user.get("t1").getAsString());
        assertEquals(birthday, user.get("t2").getAsString());
        assertEquals("豆豆", user.get("babyName").getAsString());
        // The second gender option is stored as 1.
        assertEquals("1", user.get("babyGender").getAsString());
    }

    @Test
    public void backToNormalMode() throws Exception {
        login(PHONE);
        // Set to the expecting mode before opening status, so home starts on the pregnancy grid
        // checked below.
        expecting(60);
        ModifyPersonalStatusActivity status = status();
        assertEquals("胎儿发育", homeLabel(main, R.id.grid01, 3));
        tap(status, R.id.ll_normal);
        waitSwitched(status);
        assertEquals("健康提醒", homeLabel(main, R.id.grid01, 3));
        assertEquals("0", serverUser().get("t1").getAsString());
    }
}
