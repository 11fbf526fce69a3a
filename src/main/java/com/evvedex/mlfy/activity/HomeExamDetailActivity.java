/*
 * Shows one vaccination article fetched by its news id. A single GET to Global.view_detail returns
 * a News object whose title and HTML content fill two views. Its T2 code appears twice in the date
 * line: as an age in years, months and days from praseT2, and as a calendar date from
 * getCheckDate, which adds that age to the stored baby birthday. A progress dialog covers the
 * request and is hidden on both success and failure.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.mlfy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 接种详情
 */

public class HomeExamDetailActivity extends BaseActivity
{
    int newsId;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    News news;

    @Bind(R.id.tv_check_date)
    TextView tv_check_date;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.tv_content)
    HtmlTextView tv_content;

    @Override
    protected void getBundleExtras(Bundle extras)
    {
        newsId = extras.getInt("newsId");
    }

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.activity_home_exam_detail;
    }

    @Override
    protected View getLoadingTargetView()
    {
        return null;
    }

    @Override
    protected void initViewsAndEvents()
    {
        showIndeterminateProgress();
        getInfo();
    }

    @Override
    protected String setTitle()
    {
        return "接种疫苗";
    }

    private void getInfo()
    {
        String[][] params = {
                new String[]{"newsId", "" + newsId},
        };
        BaseClient.get(Global.view_detail, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String str)
            {
                dismissIndeterminateProgress();
                // tv_check_date is null once the binder's unbind has run, so a reply that arrives
                // after that is dropped without touching the views.
                if (tv_check_date != null)
                {
                    news = J.getEntity(str, News.class);
                    // Both helpers read the same T2 value, giving text such as 2月15天 followed by
                    // two spaces and the computed date.
                    tv_check_date.setText(praseT2(news.getT2()) + "  " + getCheckDate(news.getT2()));
                    tv_title.setText(news.getTitle());
                    tv_content.setHtml(news.getContent());
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error)
            {
                dismissIndeterminateProgress();
                T.show("加载详情失败");
            }
        });
    }


    //将T2（1位年+2位月+2位日）转化成年龄描述，例如 10100=1岁1月0天 00010=10天
    private String praseT2(String t2)
    {
        String age = "未知";
        // Any length other than exactly five keeps 未知, and non-digit characters make parseInt
        // throw. Example: 00215 splits into 0, 02 and 15 and gives 2月15天.
        if (t2.length() == 5)
        {
            int y = Integer.parseInt(t2.substring(0, 1));
            int m = Integer.parseInt(t2.substring(1, 3));
            int d = Integer.parseInt(t2.substring(3));
            if (y == 0)
            {
                if (m == 0)
                {
                    age = d + "天";
                } else
                {
                    age = m + "月" + d + "天";
                }
            } else
            {
                if (m == 0)
                {
                    age = y + "岁" + d + "天";
                } else
                {
                    age = y + "岁" + m + "月" + d + "天";
                }
            }
        }
        return age;
    }

    //接种日期，（出生日期+年月日）
    private String getCheckDate(String t2)
    {
        String check_date = "未知";
        // Unlike praseT2, this accepts longer strings and reads only the first five characters.
        if (t2.length() >= 5)
        {
            int baby_year = Integer.parseInt(t2.substring(0, 1));
            int baby_month = Integer.parseInt(t2.substring(1, 3));
            int baby_day = Integer.parseInt(t2.substring(3, 5));
            // Years count as 365 days and months as 30, so 10100 becomes 395 days and 00010
            // becomes 10.
            int babyDays = baby_year * 365 + baby_month * 30 + baby_day;

            UserManager.getInstance();
            String birthday = UserManager.USER_BABY_BIRTHDAY;
            try
            {
                Date startDate = sdf.parse(birthday);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                // The lenient default calendar carries a day of month past the month's end into
                // later months and years, which is how the large day offset becomes a real date.
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) + babyDays);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                check_date = year + "-" + addZero(month) + "-" + addZero(day);
            } catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        return check_date;
    }

    //日期加0
    private String addZero(int temp)
    {
        // Pads single-digit values, so 7 becomes 07 while 12 is returned unchanged.
        return String.valueOf(temp).length() > 1 ? String.valueOf(temp) : String.format("%02d", temp);
    }
}
