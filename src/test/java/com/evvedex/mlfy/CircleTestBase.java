package com.evvedex.mlfy;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evvedex.mlfy.activity.MainActivity;
import com.evvedex.mlfy.fragment.HotArticleFragment;
import com.evvedex.mlfy.fragment.MyFragment;
import com.mlfy.R;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the circle and post tests. */
public abstract class CircleTestBase extends JobTestBase {
    /** Whether a shown TextView under root has exactly this text. */
    protected static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** The first shown TextView under root with exactly this text, or null. */
    protected static TextView find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Waits until a TextView with this text is shown under root, and returns it. */
    protected static TextView waitShown(View root, String text) {
        waitFor(() -> shows(root, text));
        return find(root, text);
    }

    /** The row of a list that shows this text, once its adapter holds it (drawn by the adapter if off screen). */
    protected static View row(ViewGroup list, String text) {
        View[] found = new View[1];
        waitFor(() -> (found[0] = rowNow(list, text)) != null);
        return found[0];
    }

    private static View rowNow(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        if (list instanceof AdapterView && ((AdapterView<?>) list).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) list).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, list);
                if (shows(row, text)) return row;
            }
        }
        return null;
    }

    /** The MainActivity that hotRow or fromMyTab last opened. */
    protected static MainActivity main;

    /** Opens the circle tab of a new MainActivity and returns the hot post row with this title. */
    protected static View hotRow(String title) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_circle).performClick();
        return row((ViewGroup) fragment(main, HotArticleFragment.class).getView().findViewById(R.id.listview), title);
    }

    /** Taps an entry of the My tab in a new MainActivity and returns the screen it opens. */
    protected static <A extends Activity> A fromMyTab(int entry, Class<A> screen) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my).performClick();
        fragment(main, MyFragment.class).getView().findViewById(entry).performClick();
        return next(main, screen);
    }

    /** The screen that from started last, which must be of this class, set up. */
    protected static <A extends Activity> A next(Activity from, Class<A> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Turns the screen's pager (R.id.vp) to a page and returns that page's view. */
    protected static View page(FragmentActivity activity, int index) {
        ViewPager vp = (ViewPager) activity.findViewById(R.id.vp);
        vp.setCurrentItem(index);
        Fragment[] f = new Fragment[1];
        waitFor(() -> (f[0] = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + index)) != null
                && f[0].getView() != null);
        return f[0].getView();
    }

    /** The fragment of this class inside the activity, looked up in nested fragment managers too. */
    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        waitFor(() -> fragment(activity.getSupportFragmentManager().getFragments(), type) != null);
        return fragment(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <F extends Fragment> F fragment(java.util.List<Fragment> list, Class<F> type) {
        for (Fragment f : list == null ? java.util.Collections.<Fragment>emptyList() : list) {
            if (f == null) continue;
            if (type.isInstance(f)) return type.cast(f);
            F inner = f.getHost() == null ? null : fragment(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
