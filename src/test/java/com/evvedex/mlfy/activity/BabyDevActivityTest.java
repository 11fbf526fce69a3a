/*
 * Checks the baby development list opened from the home grid for a baby of a set age, and the
 * detail screen one of its rows opens. A second test forces the first load to fail with a 500,
 * then pulls down once while it still fails and once after the server is reset. This shows how
 * earlier ages are fetched and how the spinner behaves.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.ListView;

import com.mlfy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

/** Baby development by age, and its detail. */
public class BabyDevActivityTest extends StageContentTestBase {

    @Test
    public void agesFromThisMonthOnAndDetail() {
        // With baby(70), the list opens at the 3-month entry and runs forward; earlier ages come
        // only from a pull-down.
        baby(70);
        BabyDevActivity screen = fromHome(R.id.grid01, 3, BabyDevActivity.class);
        List<View> rows = loaded((ListView) screen.findViewById(R.id.listview));
        assertEquals(asList("3个月：抬头挺胸", "6个月：独坐", "9个月：爬行", "1岁：迈出第一步", "1岁半：小小探险家", "2岁：自己吃饭"),
                texts(rows, R.id.tv_title));
        // The row's day label gives the age of that entry, 3 months and 0 days.
        assertEquals("宝宝3月0天", text(rows.get(0), R.id.tv_day));

        rows.get(0).findViewById(R.id.ll_container).performClick();
        // The detail lists just the section of the tapped age.
        FetusAndBabyDevDetailActivity detail = open(next(screen), FetusAndBabyDevDetailActivity.class);
        List<View> sections = loaded((ListView) detail.findViewById(R.id.listview));
        assertEquals(asList("3个月：抬头挺胸"), texts(sections, R.id.tv_title));
        assertEquals(asList("趴着时能抬头45度，会咯咯笑出声。"), texts(sections, R.id.tv_content));
    }

    @Test
    public void earlierAgesOnAPullAfterAFailure() {
        baby(70);
        server.override("view/news/listNewsByDate", 500, "");
        BabyDevActivity screen = fromHome(R.id.grid01, 3, BabyDevActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listview);
        waitFor(() -> "查询宝宝发育信息失败".equals(toast()));
        // Clears the first toast so that the wait below sees a new failure, not the old one.
        ShadowToast.reset();
        pullDown(list);
        assertTrue(spinning(list));
        waitFor(() -> "查询宝宝发育信息失败".equals(toast()));
        assertFalse(spinning(list));
        // Restores normal answers, so the next pull succeeds and puts newborn entries first.
        server.reset();
        pullDown(list);
        assertTrue(spinning(list));
        assertEquals("新生儿：认识世界", texts(loaded(list), R.id.tv_title).get(0));
    }
}
