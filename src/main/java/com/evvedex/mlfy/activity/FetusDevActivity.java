/*
 * Shows a pregnancy timeline of news items in a pull-to-refresh list, paging in both directions
 * from a starting point. Load-more counts one page number up with condition after and appends the
 * rows. Pull-to-refresh counts a separate number up with condition before, reverses the rows and
 * inserts them. Each page is regrouped by getMotherEatList, which turns each item's day count into
 * a week and a day and adds a header row whenever the week changes. Both counters pass through
 * pageNum, which is set just before each request.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.adapter.FetusDevAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FetusDevActivity extends BaseActivity implements XListView.IXListViewListener {

    FetusDevAdapter adapter;
    @Bind(R.id.listview)
    XListView xListView;
    List<News> newsList;
    Calendar calPregnant;
    /**
     * Load-more starts at page 1, which initViewsAndEvents has already requested, and refresh
     * starts at 0, so the first pull asks for page 1 with condition before.
     */
    int loadMorePageNum = 1;
    int refreshePageNum = 0;
    int pageNum;
    String currentCondition = "after";

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_eatwhat;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        calPregnant = getPregnantCal();

        pageNum = 1;
        adapter = new FetusDevAdapter(mContext);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(false);
        xListView.setAdapter(adapter);

        // The first load goes through the load-more path with condition after, so its rows are
        // appended.
        getInfo(true);
    }

    @Override
    protected String setTitle() {
        return "胎儿发育";
    }

    @Override
    public void onRefresh() {
        refreshePageNum++;
        currentCondition = "before";
        pageNum = refreshePageNum;

        getInfo(false);
    }

    @Override
    public void onLoadMore() {
        loadMorePageNum++;
        currentCondition = "after";
        pageNum = loadMorePageNum;

        getInfo(true);
    }

    private void getInfo(final boolean isLoadMore) {
        String[][] params = {
                {"pageNum", pageNum + ""},
                {"catId", "3"},
                {"condition", currentCondition}
        };

        BaseClient.get(Global.view_news_listNewsByDate, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String s) {
                newsList = J.getListEntity(s, News.class);
                // A page of more than nine items turns load-more on, but nothing here turns it off
                // again after a short page.
                if (newsList.size() > 9) {
                    xListView.setPullLoadEnable(true);
                }
                if (isLoadMore) {
                    adapter.addData(getMotherEatList());
                    xListView.stopLoadMore();
                } else {
                    // Reverses the server order before the week headers are built and the rows are
                    // inserted.
                    Collections.reverse(newsList);
                    adapter.insertData(getMotherEatList());
                    xListView.stopRefresh();
                }
            }

            @Override
            public void OnFailure(int i, String s, Throwable throwable) {
                T.show("查询胎儿发育信息失败");
                if (isLoadMore) {
                    // Stepping the counter back makes the next attempt request the same page
                    // again.
                    loadMorePageNum--;
                    xListView.stopLoadMore();
                } else {
                    refreshePageNum--;
                    xListView.stopRefresh();
                }
            }
        });
    }

    private int[] setPregnantDayInfo(Calendar calendar) {
        calPregnant.set(calPregnant.get(Calendar.YEAR), calPregnant.get(Calendar.MONTH), calPregnant.get(Calendar.DAY_OF_MONTH) - 280);
        int week = (int) ((calendar.getTimeInMillis() - calPregnant.getTimeInMillis()) / (1000 * 60 * 60 * 24 * 7));
        int day = (int) ((calendar.getTimeInMillis() - calPregnant.getTimeInMillis()) / (1000 * 60 * 60 * 24)) - week * 7;
        calPregnant = getPregnantCal();
        return new int[]{week, day};
    }

    private List<News> getMotherEatList() {
        int formerWeek = -1;
        int[] weekDayInfo;
        List<News> dealList = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            News news = newsList.get(i);
            // t2 is parsed as a day count; a non-numeric value throws NumberFormatException inside
            // the success callback.
            int day2Birth = Integer.parseInt(news.getT2());
            day2Birth++;
            // e.g. t2 of 135 becomes 136, leaving 144 of 280 days, which is week 20 day 4.
            int preDays = 280 - day2Birth;
            int week = preDays / 7;
            int days = preDays - week * 7;
            weekDayInfo = new int[]{week, days};
            // A header is added whenever the week differs from the previous item's, so items must
            // arrive grouped by week. formerWeek restarts at -1 for each page, so a page that
            // begins in the same week the last page ended with repeats that week's header.
            if (formerWeek != weekDayInfo[0]) {
                // Header rows have item type 0 and day 0; content rows have type 1.
                News weekNews = new News();
                weekNews.setItemType(0);
                weekNews.setWeek(weekDayInfo[0]);
                weekNews.setDay(0);
                dealList.add(weekNews);

                news.setItemType(1);
                news.setWeek(weekDayInfo[0]);
                news.setDay(weekDayInfo[1]);
                dealList.add(news);
                formerWeek = weekDayInfo[0];
            } else {
                news.setItemType(1);
                news.setWeek(weekDayInfo[0]);
                news.setDay(weekDayInfo[1]);
                dealList.add(news);
            }
        }

        return dealList;
    }

    private Calendar getPregnantCal() {
        Calendar calPregnant = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // A due date that fails to parse is only logged, leaving the calendar at the current
            // time.
            Date date = sdf.parse(UserManager.USER_DUE_DATE);
            calPregnant.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calPregnant;
    }
}
