/*
 * Lists diet articles from category 6 in a pull-to-refresh XListView, grouped by pregnancy week.
 * Loading starts with page 1 in the after direction. Pulling up asks for the next after page and
 * appends it; pulling down asks for the next before page, reverses it and inserts it at the top.
 * Each page goes through getMotherEatList, which turns every article's T2 day count into a week
 * and day and adds a header item at each change of week. A failed request rolls back its
 * direction's counter.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.adapter.HomeEatAdapter;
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

/**
 * 吃什么
 */

public class HomeEatWhatListActivity extends BaseActivity implements XListView.IXListViewListener
{
    Calendar calPregnant;
    HomeEatAdapter adapter;
    List<News> newsList;
    @Bind(R.id.listview)
    XListView xListView;
    /**
     * These count the pages requested in each direction. pageNum is the page the next getInfo call
     * sends, copied from one of these counters just before the call.
     */
    int loadMorePageNum = 1;
    int refreshePageNum = 0;
    int pageNum = 1;
    String currentCondition = "after";//前加载(before) 后加载(after)

    @Override
    protected void getBundleExtras(Bundle extras)
    {
    }

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.activity_home_eatwhat;
    }

    @Override
    protected View getLoadingTargetView()
    {
        return null;
    }

    @Override
    protected void initViewsAndEvents()
    {
        calPregnant = getPregnantCal();
        adapter = new HomeEatAdapter(mContext);
        xListView.setXListViewListener(this);
        // Load-more stays off until a page with more than nine items arrives.
        xListView.setPullLoadEnable(false);
        xListView.setAdapter(adapter);
        getInfo(true);
    }

    @Override
    protected String setTitle()
    {
        String title = "";
        int mode = UserManager.getInstance().getUserMode();
        switch (mode)
        {
            case UserManager.USER_MODE_NORMAL:
                title = "健康饮食";
                break;

            case UserManager.USER_MODE_PREGNANT:
                title = "健康指南";
                break;

            case UserManager.USER_MODE_BABY_BIRTH:
                title = "喂养指南";
                break;

            default:
                title = "吃什么";
                break;
        }
        return title;
    }

    @Override
    public void onRefresh()
    {
        // The first pull-down sends before page 1, the next sends before page 2, and so on; the
        // load-more counter is left untouched.
        refreshePageNum++;
        currentCondition = "before";
        pageNum = refreshePageNum;
        getInfo(false);
    }

    @Override
    public void onLoadMore()
    {
        loadMorePageNum++;
        currentCondition = "after";
        pageNum = loadMorePageNum;
        getInfo(true);
    }

    private void getInfo(final boolean isLoadMore)
    {
        // catId is fixed at 6, and condition carries the direction set by the last onRefresh or
        // onLoadMore.
        String[][] params = {
                new String[]{"pageNum", "" + pageNum},
                new String[]{"catId", "6"},
                new String[]{"condition", currentCondition},
        };
        T.log("pageNum:" + pageNum + " condition:" + currentCondition);
        BaseClient.get(Global.view_news_listNewsByDate, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String str)
            {
                newsList = J.getListEntity(str, News.class);

                if (newsList.size() > 9)//返回的数据条数大于9 开启加载更多
                {
                    xListView.setPullLoadEnable(true);
                }

                if (isLoadMore)//加载更多数据
                {
                    adapter.addData(getMotherEatList());
                    xListView.stopLoadMore();
                } else//加载新数据
                {
                    // The page is reversed in place before grouping, so the block inserted at the
                    // top runs in the opposite order to the server's reply.
                    Collections.reverse(newsList);
                    adapter.insertData(getMotherEatList());
                    xListView.stopRefresh();
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error)
            {
                T.show("查询吃什么信息失败");
                if (isLoadMore)
                {
                    // Undoing the increment makes the next attempt request the same page again. If
                    // the very first load fails, this counter drops to 0 and the next pull-up asks
                    // for page 1 again.
                    loadMorePageNum--;
                    xListView.stopLoadMore();
                } else
                {
                    refreshePageNum--;
                    xListView.stopRefresh();
                }
            }
        });
    }

    /**
     * @param flagCal 标志日期
     * @return 怀孕周和天
     */
    private int[] setPregnantDayInfo(Calendar flagCal)
    {
        calPregnant.set(calPregnant.get(Calendar.YEAR), calPregnant.get(Calendar.MONTH), calPregnant.get(Calendar.DAY_OF_MONTH) - 280);
        int week = 0;
        int day = 0;
        week = (int) ((flagCal.getTimeInMillis() - calPregnant.getTimeInMillis()) / (1000 * 60 * 60 * 24 * 7));
        day = (int) ((flagCal.getTimeInMillis() - calPregnant.getTimeInMillis()) / (1000 * 60 * 60 * 24)) - week * 7;
        calPregnant = getPregnantCal();
        return new int[]{week, day};
    }

    //按孕周分组，每周前插入一个周标题项
    private List<News> getMotherEatList()
    {
        int formerWeek = -1;
        List<News> dealList = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++)
        {
            News news = newsList.get(i);
            // T2 must be a plain integer string or parseInt throws; it is taken as a day count and
            // shifted up by one.
            int evey_day = Integer.parseInt(news.getT2());
            ++evey_day;

            // Worked example: a T2 of 100 becomes 101, giving 179 days, which is week 25 and day 4
            // because 25 times 7 is 175.
            int dateBetwPregnantDay = 280 - evey_day;//距离怀孕日天数
            int pregnantWeek = 0;
            int pregnantDay = 0;
            pregnantWeek = dateBetwPregnantDay / 7;
            pregnantDay = dateBetwPregnantDay - pregnantWeek * 7;
            int[] weekDayInfo = {pregnantWeek, pregnantDay};

            // formerWeek starts at -1, so the first article always gets a header; a later article
            // gets one only when its week differs from the article just before it.
            if (formerWeek != weekDayInfo[0])
            {
                // Header items are type 0 and carry only the week, with day fixed at 0; article
                // items are type 1 with both fields set.
                News head = new News();
                head.setItemType(0);
                head.setWeek(weekDayInfo[0]);
                head.setDay(0);
                dealList.add(head);
                news.setItemType(1);
                news.setWeek(weekDayInfo[0]);
                news.setDay(weekDayInfo[1]);
                dealList.add(news);
                formerWeek = weekDayInfo[0];
            } else
            {
                news.setItemType(1);
                news.setWeek(weekDayInfo[0]);
                news.setDay(weekDayInfo[1]);
                dealList.add(news);
            }
        }
        return dealList;
    }

    /**
     * 获得预产日历
     */
    private Calendar getPregnantCal()
    {
        // If the stored due date does not parse as yyyy-MM-dd, the stack trace is printed and the
        // calendar keeps the current time.
        Calendar calPregnant = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try
        {
            Date date = sdf.parse(UserManager.USER_DUE_DATE);
            calPregnant.setTime(date);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        return calPregnant;
    }
}
