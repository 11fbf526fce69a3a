package com.evvedex.mlfy.activity;

import android.view.View;
import android.view.ViewGroup;

import com.evvedex.mlfy.CircleTestBase;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** My registrations (a booked one is listed in AppointmentListActivityTest). */
public class MyRegisteredActivityTest extends CircleTestBase {

    /** A logged-out user is sent to log in; a user without registrations sees the empty notice. */
    @Test
    public void needsLoginAndShowsNoneYet() {
        fromMyTab(R.id.ll_my_guahao, LoginActivity.class);
        login("13800000002");
        MyRegisteredActivity mine = fromMyTab(R.id.ll_my_guahao, MyRegisteredActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals("查询我的挂号信息失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_no_data).getVisibility());
    }

    /** A refresh of the registrations that fails stops the list's spinner. */
    @Test
    public void failedRefreshStopsSpinning() {
        server.override("user/regis/list", 200, "[{\"consTime\":\"2030-01-07 08:00:00\",\"doctIdText\":\"陈静\",\"state\":0}]");
        ViewGroup rows = (ViewGroup) Robolectric.buildActivity(MyRegisteredActivity.class).setup().get().findViewById(R.id.listview);
        row(rows, "陈静");
        server.override("user/regis/list", 500, "");
        pullDown(rows);
        waitFor(() -> "查询我的挂号信息失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(spinning(rows));
    }
}
