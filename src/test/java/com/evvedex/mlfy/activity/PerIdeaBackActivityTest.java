/*
 * Sends feedback from the settings screen while logged in. With only the content typed, the submit
 * is refused with a toast about the empty title. Once a title is typed, the screen finishes and
 * shows its success toast.
 */
package com.evvedex.mlfy.activity;

import com.evvedex.mlfy.JobTestBase;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.evvedex.mlfy.activity.LoginActivityTest.type;
import static com.evvedex.mlfy.activity.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PerIdeaBackActivityTest extends JobTestBase {

    @Test
    public void sendFeedback() {
        login("13800000001");
        PerSettingActivity settings = PerSettingActivityTest.settings();
        click(settings, R.id.ll_setting_idea);
        PerIdeaBackActivity screen = Robolectric.buildActivity(PerIdeaBackActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        type(screen, R.id.et_content, "希望增加夜间模式");
        click(screen, R.id.btn_toanswer);
        // Content alone is not enough, because the title is checked when the form is submitted.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_title, "建议");
        click(screen, R.id.btn_toanswer);
        waitFor(screen::isFinishing);
        assertEquals("意见反馈成功", ShadowToast.getTextOfLatestToast());
    }
}
