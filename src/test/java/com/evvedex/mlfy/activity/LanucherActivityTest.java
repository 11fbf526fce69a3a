package com.evvedex.mlfy.activity;

import android.content.Intent;

import com.evvedex.mlfy.JobTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LanucherActivityTest extends JobTestBase {

    @Test
    public void withNoServerTheSplashStillGoesOn() {
        int port = server.port();
        server.stop();
        try {
            ActivityController<LanucherActivity> launcher = Robolectric.buildActivity(LanucherActivity.class).setup();
            waitFor(() -> launcher.get().isFinishing());
            Intent next = shadowOf(launcher.get()).getNextStartedActivity();
            assertEquals(ChooseModeActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            server = stub.server.StubServer.start(port);
        }
    }
}
