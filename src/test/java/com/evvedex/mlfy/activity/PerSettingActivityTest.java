/*
 * Tests the settings screen, opened through the My tab of a MainActivity and rebuilt from the
 * intent that activity started. Other tests reuse the two settings helpers. It covers logging out
 * through the confirmation dialog, a manual update check, the cache size label before and after
 * clearing, the push toggle kept between visits, and the version label.
 */
package com.evvedex.mlfy.activity;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.mlfy.JobTestBase;
import com.evvedex.mlfy.UserManager;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;

import static com.evvedex.mlfy.activity.LoginActivityTest.text;
import static com.evvedex.mlfy.activity.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PerSettingActivityTest extends JobTestBase {

    /** The settings screen as the My tab opens it. */
    static PerSettingActivity settings(MainActivity main) {
        click(main, R.id.rb_my);
        click(main, R.id.ll_setting);
        // The started intent is replayed into a real build, so the screen gets the same extras
        // that the tab passed.
        return Robolectric.buildActivity(PerSettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Builds a fresh MainActivity each time, so each call yields a separate settings screen that
     * reads the current state anew.
     */
    static PerSettingActivity settings() {
        return settings(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void logOutAfterConfirming() {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PerSettingActivity screen = settings(main);
        click(screen, R.id.bt_exit);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(screen::isFinishing);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isUserLogin());
        // The main screen built before logout shows its logged-out panel, and a newly opened
        // settings screen hides the exit button.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_noLogin).getVisibility());
        assertEquals(View.GONE, settings().findViewById(R.id.bt_exit).getVisibility());
    }

    @Test
    public void updateCheckByHand() {
        click(settings(), R.id.ll_setting_update);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cacheSizeAndClearing() throws Exception {
        PerSettingActivity before = settings();
        File junk = new File(before.getCacheDir(), "junk.bin");
        // Writes 3072 bytes into the cache directory. A second screen is built afterwards so its
        // size label counts the file.
        Files.write(junk.toPath(), new byte[3 * 1024]);
        PerSettingActivity screen = settings();
        // Only the format is checked (digits, two decimals, KB), since the cache may hold other
        // files. The label itself is the failure message.
        assertTrue(text(screen, R.id.tv_current_cache), text(screen, R.id.tv_current_cache).matches("当前缓存\\d+\\.\\d\\dKB"));
        click(screen, R.id.ll_setting_clear);
        // Clearing sets the same label to 0KB without its prefix and deletes the file. A new
        // screen then shows the prefixed 0KB.
        assertEquals("0KB", text(screen, R.id.tv_current_cache));
        assertFalse(junk.exists());
        assertEquals("当前缓存0KB", text(settings(), R.id.tv_current_cache));
    }

    @Test
    public void pushOffIsKeptForTheNextVisit() {
        // Each tap happens on a new screen, so the second tap starts from the state the first one
        // kept, and isPushStopped reflects each change.
        click(settings(), R.id.toogle_jpush);
        assertTrue(JPushInterface.isPushStopped(null));
        click(settings(), R.id.toogle_jpush);
        assertFalse(JPushInterface.isPushStopped(null));
    }

    @Test
    public void showsTheAppVersion() throws Exception {
        PerSettingActivity screen = settings();
        String version = screen.getPackageManager().getPackageInfo(screen.getPackageName(), 0).versionName;
        // The label is v followed by the package's versionName.
        assertEquals("v" + version, text(screen, R.id.tv_current_version));
    }
}
