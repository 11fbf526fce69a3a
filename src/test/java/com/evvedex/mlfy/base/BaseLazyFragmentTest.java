/*
 * Robolectric checks that BaseLazyFragment pages in a ViewPager load their data only as they
 * become visible to the user. show moves the pager to a page and drains the main looper, so
 * fragment transactions and visibility callbacks have run before any assertion. titles reads the
 * row titles of one page's list. The question screen shows that each page loads once, on its first
 * show. The search screen shows that a search goes only to the visible tab, while hidden tabs keep
 * their last results.
 */
package com.evvedex.mlfy.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvedex.mlfy.JobTestBase;
import com.evvedex.mlfy.activity.HomeQuestionActivity;
import com.evvedex.mlfy.activity.SearchActivity;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** BaseLazyFragment's onFirstUserVisible / onUserVisible / onUserInvisible as pager pages are shown and hidden. */
public class BaseLazyFragmentTest extends JobTestBase {

    private static ViewPager show(Activity screen, int page) {
        // The first idle lets the pager attach its fragments after setup. The second runs the
        // callbacks that setCurrentItem queues.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager vp = (ViewPager) screen.findViewById(R.id.vp);
        vp.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        return vp;
    }

    /** The titles the list of a pager page shows. */
    private static List<String> titles(ViewPager vp, int page, int listId, int titleId) {
        // The fragment's view must already exist, so call this only for a page the pager has
        // created.
        ListView list = (ListView) ((FragmentPagerAdapter) vp.getAdapter()).getItem(page).getView().findViewById(listId);
        // The list is wrapped in a HeaderViewListAdapter, so the inner adapter is taken to count
        // data rows only, not header or footer views.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            l.add(((TextView) rows.getView(i, null, list).findViewById(titleId)).getText().toString());
        }
        return l;
    }

    /** The question pages load (with a progress dialog) only when first shown, and not again when shown later. */
    @Test
    public void pageLoadsWhenFirstShownOnly() {
        HomeQuestionActivity screen = Robolectric.buildActivity(HomeQuestionActivity.class,
                new Intent().putExtra("isJumpToAsk", false)).setup().get();
        ViewPager vp = show(screen, 0);
        waitFor(() -> titles(vp, 0, R.id.xListView, R.id.tv_question_title).size() == 2);
        // One progress dialog so far, for page 0's first load.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Page 1 exists next to page 0 but has not loaded, because it is not visible yet.
        assertEquals(0, titles(vp, 1, R.id.xListView, R.id.tv_question_title).size());
        show(screen, 1);
        waitFor(() -> titles(vp, 1, R.id.xListView, R.id.tv_question_title).size() == 4);
        show(screen, 0);
        show(screen, 1);
        // Still only two dialogs, one per first show. Going back to page 0 and then to page 1
        // started no new loads.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    /** A search reaches only the result tab the user sees: a tab turns invisible when left and visible when back. */
    @Test
    public void searchGoesToTheShownTabOnly() {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText key = (EditText) screen.findViewById(R.id.et_content);
        key.setText("胎");
        ViewPager vp = show(screen, 0);
        screen.findViewById(R.id.tv_search).performClick();
        waitFor(() -> titles(vp, 0, R.id.listview, R.id.tv_title).equals(asList("今天第一次听到胎心")));
        // The hidden tab 1 received nothing from this search.
        assertEquals(0, titles(vp, 1, R.id.listview, R.id.tv_title).size());

        show(screen, 1);
        key.setText("孕");
        screen.findViewById(R.id.tv_search).performClick();
        waitFor(() -> titles(vp, 1, R.id.listview, R.id.tv_title).size() == 2);
        // Tab 0 was hidden during the "孕" search, so it still holds the result of the first
        // search.
        assertEquals(asList("今天第一次听到胎心"), titles(vp, 0, R.id.listview, R.id.tv_title));

        show(screen, 0);
        key.setText("宝宝");
        screen.findViewById(R.id.tv_search).performClick();
        waitFor(() -> titles(vp, 0, R.id.listview, R.id.tv_title).equals(asList("宝宝辅食：南瓜小米粥")));
        // Tab 1 keeps its two rows from the search made while it was shown.
        assertEquals(2, titles(vp, 1, R.id.listview, R.id.tv_title).size());
    }
}
