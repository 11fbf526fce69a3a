/*
 * Robolectric checks of the "my" tab on MainActivity. For a logged-in user with a nickname, the
 * tab shows that nickname and a Glide-loaded avatar. A user without a nickname sees the phone
 * number instead. A logged-out user gets the login and register entries.
 */
package com.evvedex.mlfy.fragment;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import com.evvedex.mlfy.JobTestBase;
import com.evvedex.mlfy.activity.LoginActivity;
import com.evvedex.mlfy.activity.MainActivity;
import com.evvedex.mlfy.activity.RegisterActivity;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.evvedex.mlfy.activity.LoginActivityTest.text;
import static com.evvedex.mlfy.activity.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyFragmentTest extends JobTestBase {

    /**
     * Builds a new MainActivity on each call, so a login made before the call takes effect on the
     * screen it returns.
     */
    private MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_my);
        waitFor(() -> true);
        return main;
    }

    @Test
    public void showsTheNicknameAndTheAvatarFromTheServer() {
        // The login has to come before myTab, because the tab reads the user when the screen is
        // built.
        login("13800000001");
        MainActivity main = myTab();
        assertEquals("小雨妈妈", text(main, R.id.tv_username));
        ImageView avatar = (ImageView) main.findViewById(R.id.profile_image);
        waitFor(() -> avatar.getDrawable() != null);
        // A drawable of type GlideBitmapDrawable shows that the avatar was loaded through Glide,
        // not from a placeholder set in code.
        assertTrue(avatar.getDrawable() instanceof GlideBitmapDrawable);
    }

    @Test
    public void showsThePhoneOfAUserWithoutNickname() {
        login("13800000003");
        MainActivity main = myTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_Login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_noLogin).getVisibility());
        // This seed user has no nickname, so the username field falls back to the phone number.
        assertEquals("13800000003", text(main, R.id.tv_username));
    }

    @Test
    public void loggedOutShowsLoginAndRegister() {
        MainActivity main = myTab();
        assertEquals(View.GONE, main.findViewById(R.id.ll_Login).getVisibility());
        click(main, R.id.bt_login);
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // register intent.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.bt_register);
        assertEquals(RegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
