/*
 * Checks the baby feeding list opened from the home grid for a baby of a set age, and the meal
 * menu one of its rows opens. A second test forces the first load to fail with a 500, then shows
 * that a pull-down reports the failure again and stops spinning. After the server is reset, a pull
 * fetches the earlier-age entries.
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

/** Baby feeding by age, and its menu. */
public class BabyEatActivityTest extends StageContentTestBase {

    @Test
    public void feedingFromThisAgeOnAndItsMenu() {
        // With baby(70), the list starts at the 4-month entry; the earlier ones load only on a
        // pull-down.
        baby(70);
        BabyEatActivity screen = fromHome(R.id.grid02, 0, BabyEatActivity.class);
        List<View> rows = loaded((ListView) screen.findViewById(R.id.listview));
        assertEquals(asList("4个月：观察辅食信号", "6个月：第一口辅食", "9个月：手指食物", "1岁：过渡到家庭饮食", "1岁半：均衡搭配"),
                texts(rows, R.id.tv_title));

        // Index 1 is the 6-month entry, whose menu has three sections.
        rows.get(1).findViewById(R.id.ll_container).performClick();
        HomeEatDetailActivity detail = open(next(screen), HomeEatDetailActivity.class);
        List<View> meals = loaded((ListView) detail.findViewById(R.id.listview));
        assertEquals(asList("上午", "下午", "奶量"), texts(meals, R.id.tv_title));
    }

    @Test
    public void earlierFeedingOnAPullAfterAFailure() {
        baby(70);
        server.override("view/news/listNewsByDate", 500, "");
        BabyEatActivity screen = fromHome(R.id.grid02, 0, BabyEatActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listview);
        waitFor(() -> "查询宝宝吃什么失败".equals(toast()));
        // Clears the first failure toast so that the next wait needs a new one.
        ShadowToast.reset();
        pullDown(list);
        assertTrue(spinning(list));
        waitFor(() -> "查询宝宝吃什么失败".equals(toast()));
        assertFalse(spinning(list));
        server.reset();
        pullDown(list);
        assertTrue(spinning(list));
        // Once the server is reset, the pull puts the 1-month entry first.
        assertEquals("1个月：纯母乳喂养", texts(loaded(list), R.id.tv_title).get(0));
    }
}
