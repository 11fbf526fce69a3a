/*
 * Shows healthy-eating news items in a list. initViewsAndEvents attaches the adapter and calls
 * getInfo, which requests category 6 news with a GET, using the condition in currentCondition.
 * Each answer is appended to the adapter, and a failure only shows a message. getNormalEatList
 * walks newsList and reads each item's T2 field as a month-and-day string. It adds a month entry
 * to its result whenever the month changes, and it keeps the last month seen in monthCircling
 * between calls.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.adapter.NormalEatAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.mlfy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NormalEatActivity extends BaseActivity {

    @Bind(R.id.listview)
    ListView listView;

    List<News> newsList;
    /**
     * Month of the last month entry added by getNormalEatList; -1 makes the first parsed item
     * always start a new month.
     */
    int monthCircling = -1;
    NormalEatAdapter adapter;

    /**
     * Sent as the condition parameter of the news request.
     */
    String currentCondition = "after";
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.normal_eat_activity;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        adapter = new NormalEatAdapter(this);
        listView.setAdapter(adapter);
        getInfo(true);
    }

    @Override
    protected String setTitle() {
        return "健康饮食";
    }

    private void getInfo(boolean isLoadMore) {
        String[][] params = {
                {"catId", "6"},
                {"condition", currentCondition}

        };
        BaseClient.get(Global.view_news_listNewsByDate, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String result) {
                newsList = J.getListEntity(result,News.class);
                adapter.addData(newsList);
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                T.show("查询健康饮食信息失败");
            }
        });
    }

    private List<News> getNormalEatList(){
        // With only MMdd in the pattern, "0315" parses to March 15 of 1970, and the next step
        // replaces the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd");
        Date todayDate = new Date();
        List<News> dealList = new ArrayList<>();
        for(int i=0;i< newsList.size();i++){
            News news = newsList.get(i);

            try {
                Date date = sdf.parse(news.getT2());
                // Date.getYear counts years from 1900, so copying today's value moves the parsed
                // month and day into the current year.
                date.setYear(todayDate.getYear());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.MONTH counts from zero, so adding 1 gives 1 to 12; "0315" gives 3.
                int month = calendar.get(Calendar.MONTH)+1;

                // A new month adds a separate News of item type 0 that carries only the month. An
                // item in the same month as the one before it is tagged in place as type 1, with
                // its month and day.
                if(monthCircling != month){
                    News monthNews = new News();
                    monthNews.setMonth(month);
                    monthNews.setItemType(0);
                    dealList.add(monthNews);
                    monthCircling = month;
                } else {
                    news.setMonth(month);
                    news.setItemType(1);
                    news.setDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
                }
            } catch (ParseException e) {
                // A T2 that fails to parse prints its stack trace, and the loop moves on to the
                // next item.
                e.printStackTrace();
            }

        }
        return dealList;

    }
}
