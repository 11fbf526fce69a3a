/*
 * Opens SearchActivity from the home search icon and checks the empty-keyword toast. For each of
 * the three result tabs it runs the search, opens the first result and waits until the detail
 * screen shows that title. Typing a keyword swaps SearchFragment01 for SearchFragment02, and
 * ViewPager page i pairs with details[i]. The second test leaves the screen while its request is
 * pending, then drains the HTTP calls and the main looper; an exception from a late answer on the
 * destroyed screen would fail it.
 */
package com.evvedex.mlfy.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evvedex.mlfy.CircleTestBase;
import com.evvedex.mlfy.fragment.SearchFragment01;
import com.evvedex.mlfy.fragment.SearchFragment02;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.evvedex.mlfy.activity.AppointmentListActivityTest.tap;
import static com.evvedex.mlfy.activity.AppointmentListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching posts, questions and knowledge from home, and opening a result. */
public class SearchActivityTest extends CircleTestBase {

    @Test
    public void eachTabFindsAndOpensItsResults() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_search).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        View screen = search.getWindow().getDecorView();
        // With no text typed, the first fragment is the one shown.
        assertTrue(fragment(search, SearchFragment01.class).isVisible());
        tap(screen, R.id.tv_search);
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_content)).setText("孕");
        assertTrue(fragment(search, SearchFragment02.class).isVisible());
        ViewPager vp = (ViewPager) search.findViewById(R.id.vp);
        Class<?>[] details = {ArticleDetailActivity.class, PerQuestionDetailActivity.class, HomeKnowLedgeDetailActivity.class};
        for (int tab = 0; tab < 3; tab++) {
            vp.setCurrentItem(tab);
            // Idling lets the page switch settle and lets the next tap through.
            shadowOf(Looper.getMainLooper()).idle();
            tap(screen, R.id.tv_search);
            ListView list = (ListView) ((FragmentPagerAdapter) vp.getAdapter()).getItem(tab).getView().findViewById(R.id.listview);
            // The list wraps its adapter in a HeaderViewListAdapter, so the inner adapter is taken
            // and index 0 is the first result rather than a header.
            ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            waitFor(() -> rows.getCount() > 0);
            View first = rows.getView(0, null, list);
            String title = text(first, R.id.tv_title);
            // The keyword may be in the title or in the description, so both are checked together
            // and both are printed on failure.
            assertTrue(title + text(first, R.id.tv_desc), (title + text(first, R.id.tv_desc)).contains("孕"));
            first.findViewById(R.id.ll_container).performClick();
            // asSubclass turns the Class<?> from the array into the Activity subtype that next
            // expects.
            Activity detail = next(search, details[tab].asSubclass(Activity.class));
            waitShown(detail.getWindow().getDecorView(), title);
        }
    }

    /** Leaving the search before its answer arrives. */
    @Test
    public void leavingBeforeTheResultsArrive() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.et_content)).setText("孕");
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.tv_search).performClick();
        controller.pause().stop().destroy();
        // Once the pending calls have finished, the idle runs any callbacks they posted to the
        // main thread after destroy.
        waitForHttpCalls();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
