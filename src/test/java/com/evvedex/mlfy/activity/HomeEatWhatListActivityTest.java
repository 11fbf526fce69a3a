/*
 * Tests the pregnancy diet list opened from a home grid entry. With the value 100 passed to
 * expecting, it lists weeks 24, 30 and 36, and a row opens the day's meals with their recipes. A
 * second test makes the first load fail and then checks that a failing pull stops its spinner and
 * that a good pull after server.reset shows week 2 first.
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

/** Pregnancy diet by week, and a day's recipes. */
public class HomeEatWhatListActivityTest extends StageContentTestBase {

    @Test
    public void dietOfTheComingWeeksAndItsRecipes() {
        expecting(100);
        HomeEatWhatListActivity screen = fromHome(R.id.grid02, 0, HomeEatWhatListActivity.class);
        List<View> rows = loaded((ListView) screen.findViewById(R.id.listview));
        assertEquals(asList("第24周", "第30周", "第36周"), texts(rows, R.id.tv_week_name));
        assertEquals(asList("孕24周：预防贫血", "孕30周：控制体重", "孕36周：储备体力"), texts(rows, R.id.tv_title));

        // Row 1 is the week-30 entry; its meals are checked only by title and by the first meal's
        // content.
        rows.get(1).findViewById(R.id.ll_container).performClick();
        HomeEatDetailActivity detail = open(next(screen), HomeEatDetailActivity.class);
        List<View> meals = loaded((ListView) detail.findViewById(R.id.listview));
        assertEquals(asList("早餐", "午餐", "晚餐"), texts(meals, R.id.tv_title));
        assertEquals("红枣粥、鸡蛋", text(meals.get(0), R.id.tv_content));
    }

    @Test
    public void earlierWeeksOnAPullAfterAFailure() {
        expecting(100);
        server.override("view/news/listNewsByDate", 500, "");
        HomeEatWhatListActivity screen = fromHome(R.id.grid02, 0, HomeEatWhatListActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listview);
        waitFor(() -> "查询吃什么信息失败".equals(toast()));
        // Without the reset, the wait below could be met by the toast from the first load rather
        // than by the pull.
        ShadowToast.reset();
        pullDown(list);
        assertTrue(spinning(list));
        waitFor(() -> "查询吃什么信息失败".equals(toast()));
        assertFalse(spinning(list));
        server.reset();
        pullDown(list);
        assertTrue(spinning(list));
        // After a good pull the first title is week 2, earlier than any week the first load would
        // have shown.
        assertEquals("孕2周：备足叶酸", texts(loaded(list), R.id.tv_title).get(0));
    }
}
