package scratchuia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.RadioButton;

import com.evvedex.mlfy.Shap;
import com.evvedex.mlfy.activity.*;
import com.evvedex.mlfy.fragment.*;
import com.evvedex.mlfy.receiver.JPushReceiver;
import com.framework.app.AppCacheManager;
import com.mlfy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UiASmokeTest {
    static { System.setProperty("mlfy.server", "http://127.0.0.1:9/"); }

    @Test
    public void main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) System.out.println("frag " + f + " hidden=" + f.isHidden());
        ((RadioButton) a.findViewById(R.id.rb_circle)).setChecked(true);
        ShadowLooper.idleMainLooper();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            System.out.println("frag " + f + " hidden=" + f.isHidden());
            if (f instanceof MainActivity.CircleFragment) for (Fragment c : f.getChildFragmentManager().getFragments()) System.out.println("  child " + c + " hint=" + c.getUserVisibleHint());
        }
        ((RadioButton) a.findViewById(R.id.rb_my)).setChecked(true);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void chooseMode() {
        ChooseModeActivity a = Robolectric.buildActivity(ChooseModeActivity.class).setup().get();
        assertTrue(Shap.isFirstLaunch());
        a.findViewById(R.id.ll_no_birth).performClick();
        assertEquals(ChooseMode1Activity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.ll_normal).performClick();
        assertFalse(Shap.isFirstLaunch());
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void crop() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        Bitmap b = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        FileOutputStream o = new FileOutputStream(f); b.compress(Bitmap.CompressFormat.JPEG, 90, o); o.close();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CropImageViewActivity.class).putExtra("photo_path", f.getPath());
        CropImageViewActivity a = Robolectric.buildActivity(CropImageViewActivity.class, i).setup().get();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.bt_ok).performClick();
        String out = Shadows.shadowOf(a).getResultIntent().getStringExtra("filepath");
        System.out.println("crop out " + out + " exists=" + new File(out).exists());
        assertTrue(new File(out).exists());
    }

    @Test
    public void push() {
        Intent i = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.ALERT", "hello").putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "T1");
        RuntimeEnvironment.getApplication().sendBroadcast(i);
        ShadowLooper.idleMainLooper();
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), i.putExtra("cn.jpush.android.ALERT", "second"));
        System.out.println("stored " + AppCacheManager.getInstance().popStringFromPrefs("key_jpush_message"));
        HomeMessageActivity a = Robolectric.buildActivity(HomeMessageActivity.class).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.listview);
        System.out.println("count " + lv.getAdapter().getCount());
        lv.getAdapter().getView(0, null, lv).performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        MessageDetailActivity d = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
        System.out.println("detail " + ((android.widget.TextView) d.findViewById(R.id.tv_content)).getText());
    }

    @Test
    public void others() {
        Robolectric.buildActivity(RegisterResultActivity.class).setup();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FetusAndBabyDevDetailActivity.class).putExtra("newsId", 3).putExtra("title", "week 3");
        FetusAndBabyDevDetailActivity f = Robolectric.buildActivity(FetusAndBabyDevDetailActivity.class, i).setup().get();
        System.out.println("title " + ((android.widget.TextView) f.findViewById(R.id.tv_bar_title)).getText());
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        PerQuestionActivity p = Robolectric.buildActivity(PerQuestionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }
}
