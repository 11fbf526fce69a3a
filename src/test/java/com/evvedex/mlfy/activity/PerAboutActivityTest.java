/*
 * Opens the about page from the settings screen by building it from the intent that settings
 * started. It then checks the page's title and that its content holds a given sentence.
 */
package com.evvedex.mlfy.activity;

import com.evvedex.mlfy.JobTestBase;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.evvedex.mlfy.activity.LoginActivityTest.text;
import static com.evvedex.mlfy.activity.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PerAboutActivityTest extends JobTestBase {

    @Test
    public void readTheCopyrightPage() {
        PerSettingActivity settings = PerSettingActivityTest.settings();
        click(settings, R.id.ll_setting_about);
        PerAboutActivity screen = Robolectric.buildActivity(PerAboutActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The title is filled only once the page has loaded, so the test waits for it to be
        // non-empty before comparing.
        waitFor(() -> !text(screen, R.id.tv_title).isEmpty());
        assertEquals("版权声明", text(screen, R.id.tv_title));
        assertTrue(text(screen, R.id.tv_content).contains("不能代替医生的诊断和治疗"));
    }
}
