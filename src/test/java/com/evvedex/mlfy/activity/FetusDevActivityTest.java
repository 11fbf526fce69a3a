/*
 * Tests the fetal development list opened from a home grid entry. With the value 100 passed to
 * expecting, the first load shows weeks 28, 32 and 36. A pull that fails shows an error toast and
 * stops the spinner. A pull after server.reset succeeds and puts earlier weeks, starting at week
 * 4, at the top. Tapping a row then opens that week's detail and its content list.
 */
package com.evvedex.mlfy.activity;

import android.view.View;
import android.widget.ListView;

import com.mlfy.R;

import org.junit.Test;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

/** Fetal development by pregnancy week, and a week's detail. */
public class FetusDevActivityTest extends StageContentTestBase {

    @Test
    public void weeksFromNowOnEarlierOnPullAndDetail() {
        expecting(100);
        FetusDevActivity screen = fromHome(R.id.grid01, 3, FetusDevActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listview);
        List<View> rows = loaded(list);
        assertEquals(asList("第28周", "第32周", "第36周"), texts(rows, R.id.tv_week_name));
        assertEquals(asList("孕28周：睁开眼睛", "孕32周：练习呼吸", "孕36周：准备出生"), texts(rows, R.id.tv_title));
        // Row 1 is the week-32 entry, yet its day label names week 28 day 1, and the test asserts
        // exactly that text.
        assertEquals("第28周第1天", text(rows.get(1), R.id.tv_day));

        server.override("view/news/listNewsByDate", 500, "");
        pullDown(list);
        assertTrue(spinning(list));
        waitFor(() -> "查询胎儿发育信息失败".equals(toast()));
        assertFalse(spinning(list));
        // The reset removes the failure, so the next pull loads the earlier weeks that the failed
        // pull could not.
        server.reset();
        pullDown(list);
        assertTrue(spinning(list));
        // More than the first three rows means earlier weeks were added; the check below shows
        // they were put at the top.
        waitFor(() -> rows(list).size() > 6);
        assertEquals("孕4周：受精卵着床", texts(rows(list), R.id.tv_title).get(0));

        // After the earlier weeks were added, row 1 opens the week-4 detail, the same title that
        // texts gives at index 0.
        rows(list).get(1).findViewById(R.id.ll_container).performClick();
        FetusAndBabyDevDetailActivity detail = open(next(screen), FetusAndBabyDevDetailActivity.class);
        assertEquals("孕4周：受精卵着床", text(detail.findViewById(R.id.rl_title_bar), R.id.tv_bar_title));
        assertEquals(asList("胚胎只有芝麻大小，正在子宫内膜中安家。"),
                texts(loaded((ListView) detail.findViewById(R.id.listview)), R.id.tv_content));
    }
}
