/*
 * Derives pregnancy and baby-age values from dates relative to a fixed day and checks the labels
 * that UserT2Util.convertT2, three adapters and two list screens make from them. Pregnancy values
 * are days left to the due date; ages are years, months and days, either as three strings or
 * packed as YMMDD. Each adapter gets one Gson-parsed item and its first row is read; the two
 * screens are driven by reflection.
 */
package com.evvedex.mlfy.utils;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvedex.mlfy.JobTestBase;
import com.evvedex.mlfy.activity.FetusDevActivity;
import com.evvedex.mlfy.activity.HomeEatWhatListActivity;
import com.evvedex.mlfy.adapter.AntenatalAdapter;
import com.evvedex.mlfy.adapter.ExaminationAdapter;
import com.evvedex.mlfy.adapter.RecordAdapter;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.bean.Record;
import com.google.gson.Gson;
import com.mlfy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The pregnancy-week and baby-age labels, from due dates and birthdays on both sides of each week, month,
 * year and range boundary. The values are made from the dates the way the server makes t1..t4 / t2.
 */
public class StageLabelRulesTest extends JobTestBase {
    private static final LocalDate TODAY = LocalDate.parse("2024-03-15");
    private static final Gson GSON = new Gson();

    /** Days from today to the due date. */
    private static String left(String due) {
        // Negative once the due date has passed: 2024-10-12 gives 211, and 2024-03-14 gives -1.
        return String.valueOf(ChronoUnit.DAYS.between(TODAY, LocalDate.parse(due)));
    }

    /** The baby's age today: years, months, days. */
    private static String[] age(String birthday) {
        Period p = Period.between(LocalDate.parse(birthday), TODAY);
        return new String[]{"" + p.getYears(), "" + p.getMonths(), "" + p.getDays()};
    }

    private static String baby(String birthday) {
        String[] a = age(birthday);
        return UserT2Util.convertT2("2", a[0], a[1], a[2]);
    }

    /** The age as one "YMMDD" value. */
    private static String ymmdd(String birthday) {
        String[] a = age(birthday);
        // Only months and days are padded: 9 years 11 months 28 days is 91128, and exactly 10
        // years is 100000, six digits.
        return String.format("%s%02d%02d", a[0], Integer.parseInt(a[1]), Integer.parseInt(a[2]));
    }

    private static String label(BaseAdapter adapter, int id) {
        return ((TextView) adapter.getView(0, null, null).findViewById(id)).getText().toString();
    }

    private static String antenatal(String t2) {
        AntenatalAdapter adapter = new AntenatalAdapter(RuntimeEnvironment.getApplication());
        // Gson reads the unquoted key and single quotes leniently; the map key gives the row's
        // date group, and t2 is the only field set on the item.
        adapter.addData(Collections.singletonMap("2024-05-01", Collections.singletonList(GSON.fromJson("{t2:'" + t2 + "'}", News.class))));
        return label(adapter, R.id.tv_pre_week);
    }

    private static String examination(String t2) {
        ExaminationAdapter adapter = new ExaminationAdapter(RuntimeEnvironment.getApplication());
        adapter.addData(Collections.singletonMap("2024-05-01", Collections.singletonList(GSON.fromJson("{t2:'" + t2 + "'}", News.class))));
        return label(adapter, R.id.tv_pre_week);
    }

    private static RecordAdapter record(int modelType, String t1) {
        RecordAdapter adapter = new RecordAdapter(RuntimeEnvironment.getApplication());
        adapter.addData(Collections.singletonMap("2024-03-15", Collections.singletonList(
                GSON.fromJson("{modelType:" + modelType + ",t1:'" + t1 + "'}", Record.class))));
        return adapter;
    }

    @Test
    public void pregnancyWeekLabels() {
        // The expected labels equal 280 minus the days left: 211 left is day 69, 9 weeks 6 days;
        // 210 left is day 70, 10 weeks 0 days; 0 and -1 left give 40 weeks 0 days and 40 weeks 1
        // day.
        assertEquals("孕9周6天", UserT2Util.convertT2("1", left("2024-10-12"), "", ""));
        assertEquals("孕10周0天", UserT2Util.convertT2("1", left("2024-10-11"), "", ""));
        assertEquals("孕40周0天", UserT2Util.convertT2("1", left("2024-03-15"), "", ""));
        assertEquals("孕40周1天", UserT2Util.convertT2("1", left("2024-03-14"), "", ""));
        // Type "0" gives an empty label even for a valid day count.
        assertEquals("", UserT2Util.convertT2("0", left("2024-10-11"), "", ""));
        assertEquals("孕9周6天", antenatal(left("2024-10-12")));
        // AntenatalAdapter keeps day 70 in week 9 as 9周7天 and shows 10周1天 only from day 71.
        assertEquals("孕9周7天", antenatal(left("2024-10-11")));
        assertEquals("孕10周1天", antenatal(left("2024-10-10")));
        // Records of modelType 1 follow convertT2's rule and roll day 70 over to 10周0天.
        assertEquals("孕9周6天", label(record(1, left("2024-10-12")), R.id.tv_age));
        assertEquals("孕10周0天", label(record(1, left("2024-10-11")), R.id.tv_age));
    }

    @Test
    public void babyAgeLabels() {
        // Zero years or months are left out, but days are always shown: 1 year 0 months 0 days
        // reads 1岁0天, and 0 years 0 months 28 days reads 28天.
        assertEquals("宝宝1岁0天", baby("2023-03-15"));
        assertEquals("宝宝11月28天", baby("2023-03-16"));
        assertEquals("宝宝1月0天", baby("2024-02-15"));
        assertEquals("宝宝28天", baby("2024-02-16"));
        // The same ages packed as YMMDD: 10000 reads 1岁0天, 01128 reads 11月28天, and 20100 reads
        // 2岁1月0天.
        assertEquals("1岁0天", examination(ymmdd("2023-03-15")));
        assertEquals("11月28天", examination(ymmdd("2023-03-16")));
        assertEquals("2岁1月0天", examination(ymmdd("2022-02-15")));
        assertEquals("9岁11月28天", examination(ymmdd("2014-03-16")));
        // Exactly ten years gives the six-digit 100000, which ExaminationAdapter shows as 未知.
        assertEquals("未知", examination(ymmdd("2014-03-15")));
        assertEquals("宝宝1月0天", label(record(2, ymmdd("2024-02-15")), R.id.tv_age));
        assertEquals("宝宝28天", label(record(2, ymmdd("2024-02-16")), R.id.tv_age));
        // modelType 0 hides the row's baby-age container.
        assertEquals(View.GONE, record(0, "").getView(0, null, null).findViewById(R.id.ll_container_baby).getVisibility());
    }

    /** The lists of FetusDevActivity and HomeEatWhatListActivity: a week heading ("W") before each new week's rows ("week+day"). */
    @Test
    public void weekGroupingOfTheDevelopmentAndDietLists() throws Exception {
        // Days left 210, 209, 203 and 202 give the rows 9+6, 10+0, 10+6 and 11+0; a heading goes
        // before 9+6, 10+0 and 11+0 but not before 10+6.
        String[] t2 = {left("2024-10-11"), left("2024-10-10"), left("2024-10-04"), left("2024-10-03")};
        List<String> expected = java.util.Arrays.asList("W9", "9+6", "W10", "10+0", "10+6", "W11", "11+0");
        assertEquals(expected, grouped(FetusDevActivity.class, t2));
        assertEquals(expected, grouped(HomeEatWhatListActivity.class, t2));
    }

    @SuppressWarnings("unchecked")
    private static List<String> grouped(Class<? extends Activity> screen, String... t2) throws Exception {
        // get() returns the activity without driving its lifecycle, so onCreate does not run.
        Activity list = Robolectric.buildActivity(screen).get();
        List<News> news = new ArrayList<>();
        for (String t : t2) {
            news.add(GSON.fromJson("{t2:'" + t + "'}", News.class));
        }
        Field items = screen.getDeclaredField("newsList");
        items.setAccessible(true);
        items.set(list, news);
        Method group = screen.getDeclaredMethod("getMotherEatList");
        group.setAccessible(true);
        List<String> rows = new ArrayList<>();
        for (News n : (List<News>) group.invoke(list)) {
            rows.add(n.getItemType() == 0 ? "W" + n.getWeek() : n.getWeek() + "+" + n.getDay());
        }
        return rows;
    }
}
