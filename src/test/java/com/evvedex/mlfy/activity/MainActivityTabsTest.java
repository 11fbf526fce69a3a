/*
 * Checks that each of MainActivity's four bottom tabs shows its own page, and that the home grids
 * follow the mode. shownPage scans the support fragment manager and fails if more than one page is
 * visible; homeLabel renders a single grid cell and reads its title. The second test changes the
 * mode through StageContentTestBase's expecting while the same screen stays open.
 */
package com.evvedex.mlfy.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evvedex.mlfy.fragment.HomeFragment;
import com.evvedex.mlfy.fragment.MyFragment;
import com.evvedex.mlfy.fragment.RecordFragment;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The home screen's four tabs, each showing its own page. */
public class MainActivityTabsTest extends StageContentTestBase {

    /** The label the home page's grid shows in the cell. */
    static String homeLabel(MainActivity main, int grid, int cell) {
        GridView cells = (GridView) main.findViewById(grid);
        // The cell is inflated fresh from the adapter, so it reflects the grid's current data.
        return ((TextView) cells.getAdapter().getView(cell, null, cells).findViewById(R.id.tv_title)).getText().toString();
    }

    /** The class of the one tab page that is shown. */
    private static Class<?> shownPage(MainActivity main) {
        Class<?> shown = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page.isVisible()) {
                // A second visible page fails the test here.
                assertEquals(null, shown);
                shown = page.getClass();
            }
        }
        // Null when no page is visible.
        return shown;
    }

    @Test
    public void eachTabShowsItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeFragment.class, shownPage(main));
        ChooseModeActivityTest.tap(main, R.id.rb_circle);
        assertEquals(MainActivity.CircleFragment.class, shownPage(main));
        ChooseModeActivityTest.tap(main, R.id.rb_record);
        assertEquals(RecordFragment.class, shownPage(main));
        ChooseModeActivityTest.tap(main, R.id.rb_my);
        assertEquals(MyFragment.class, shownPage(main));
        ChooseModeActivityTest.tap(main, R.id.rb_home);
        assertEquals(HomeFragment.class, shownPage(main));
    }

    /** Home's grids follow the mode, also when it changes while the home screen is open. */
    @Test
    public void homeGridsFollowTheMode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no mode set, the sixth cell shows this label and the second grid is hidden.
        assertEquals("饮食指南", homeLabel(main, R.id.grid01, 5));
        assertEquals(View.GONE, main.findViewById(R.id.grid02).getVisibility());
        // After expecting(60) the labels of the same open screen change and grid02 appears,
        // without rebuilding MainActivity.
        expecting(60);
        assertEquals("每日小贴士", homeLabel(main, R.id.grid01, 4));
        assertEquals(View.VISIBLE, main.findViewById(R.id.grid02).getVisibility());
        assertEquals("每日胎教", homeLabel(main, R.id.grid02, 1));
    }
}
