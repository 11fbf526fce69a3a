/*
 * Tests the launch screen's version check against the stub server in three cases: no server at
 * all, an offered update that is declined, and one that is accepted. Each test builds
 * LanucherActivity, waits for it to finish and reads the intents it started, in order. The next
 * screen comes first, and for an accepted update the installer intent follows; its file is
 * compared byte for byte with the package the server serves. askDialog waits for the update
 * dialog, which appears only after the check answers.
 */
package com.evvedex.mlfy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.evvedex.mlfy.JobTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LanucherActivityTest extends JobTestBase {

    @Test
    public void withNoServerTheSplashStillGoesOn() {
        // The port is kept so the server can be restarted where the app's configured address still
        // points.
        int port = server.port();
        server.stop();
        try {
            ActivityController<LanucherActivity> launcher = Robolectric.buildActivity(LanucherActivity.class).setup();
            waitFor(() -> launcher.get().isFinishing());
            Intent next = shadowOf(launcher.get()).getNextStartedActivity();
            assertEquals(ChooseModeActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // Runs even when an assertion fails, so later tests still have a server.
            server = stub.server.StubServer.start(port);
        }
    }

    /** A newer version on the server is offered; cancelling goes on to the next screen. */
    @Test
    public void newerVersionIsOfferedAndCancelGoesOn() {
        server.offerUpdate("1.1");
        LanucherActivity launcher = Robolectric.buildActivity(LanucherActivity.class).setup().get();
        AlertDialog ask = askDialog();
        // The dialog's message names the offered version.
        assertTrue(((TextView) ask.findViewById(android.R.id.message)).getText().toString().contains("1.1"));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(launcher::isFinishing);
        assertEquals("更新取消", ShadowToast.getTextOfLatestToast());
        assertEquals(ChooseModeActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** Accepting downloads the server's package and hands it to the installer, then goes on. */
    @Test
    public void acceptedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        server.offerUpdate("1.1");
        LanucherActivity launcher = Robolectric.buildActivity(LanucherActivity.class).setup().get();
        askDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(launcher::isFinishing);
        // The first started intent is the next screen, and the installer's intent comes after it.
        assertEquals(ChooseModeActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        Intent install = shadowOf(launcher).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] served;
        // Fetches the same package straight from the server to compare it with the downloaded
        // copy.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/mlwts/static/apk/mlfy-1.0.apk").openStream()) {
            served = in.readAllBytes();
        }
        // The installer intent's data URI points to the downloaded file.
        assertArrayEquals(served, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    private static AlertDialog askDialog() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
