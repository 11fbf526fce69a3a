package com.evvedex.mlfy;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evvedex.mlfy.activity.LoginActivity;
import com.evvedex.mlfy.utils.BaseClient;
import com.mlfy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/server), started once per sandbox on a
 * free loopback port and put back to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("mlfy.server", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    /**
     * Lets this test's HTTP calls end and runs what they and the last clicks posted (ButterKnife drops clicks
     * until the main looper runs again), so that none of it runs into the next test.
     */
    @After
    public void idleMainLooper() {
        ThreadPoolExecutor http = (ThreadPoolExecutor) BaseClient.asyncHttpClient.getThreadPool();
        waitFor(() -> http.getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app's HTTP calls have ended, without running the answers they posted to the main looper. */
    protected static void waitForHttpCalls() {
        ThreadPoolExecutor http = (ThreadPoolExecutor) BaseClient.asyncHttpClient.getThreadPool();
        long end = System.currentTimeMillis() + 20000;
        while (http.getActiveCount() > 0 || http.getQueue().size() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Drags a list (an XListView) down from its top, as a finger does to start its refresh. The drag goes on past its
     * first long step, as a top row that takes clicks holds that one until the list takes the drag over.
     */
    protected static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_MOVE, 650},
                {MotionEvent.ACTION_MOVE, 1300}, {MotionEvent.ACTION_UP, 1300}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
    }

    /** Whether an XListView still shows the spinner of a refresh or of a load-more. */
    protected static boolean spinning(View list) {
        return list.findViewById(R.id.xlistview_header_progressbar).getVisibility() == View.VISIBLE
                || list.findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.VISIBLE;
    }

    /** Logs in through the app's own login screen with a user of the seed (password 123456). */
    protected static void login(String phone) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_username)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_password)).setText("123456");
        screen.findViewById(R.id.btn_login).performClick();
        waitFor(screen::isFinishing);
    }

    /** Runs the main looper, and with it the answers of the app's HTTP threads, until the condition holds. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
