/*
 * Loads one news item by the id passed in the launch extras and shows its gestational week label,
 * computed check date, title and HTML content. initViewsAndEvents shows a progress indicator and
 * starts the request. The response handler dismisses the indicator and fills the bound views.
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

public class HomeAntenatalDetailActivity extends BaseActivity {
    @Bind(R.id.tv_check_date)
    TextView tv_check_date;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_content)
    HtmlTextView tv_content;

    int newsId;
    News news;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt returns 0 when "newsId" is absent, so the request would then ask for id 0.
        newsId = extras.getInt("newsId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_antenatal_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        showIndeterminateProgress();
        getInfo();
    }

    @Override
    protected String setTitle() {
        return "产检小贴士";
    }

    private void getInfo() {
        String[][] params = {{"newsId", "" + newsId}};
        BaseClient.get(Global.view_detail, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                dismissIndeterminateProgress();
                // The view binder's unbind nulls these fields, so a response that arrives after
                // unbinding updates nothing.
                if (tv_check_date != null) {
                    news = J.getEntity(response, News.class);
                    // Both labels come from the same t2 value: the week/day text, two spaces, then
                    // the date.
                    tv_check_date.setText(getPreWeek(news.getT2()) + "  " + getCheckDate(news.getT2()));
                    tv_title.setText(news.getTitle());
                    tv_content.setHtml(news.getContent());
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("加载详情失败");
            }
        });
    }

    /**
     * Splits 280 minus t2 into whole weeks and leftover days. t2 30 gives 250, so week 35 and day
     * 250-245=5, producing "孕35周5天". A t2 above 280 makes both parts negative.
     */
    private String getPreWeek(String t2) {
        int cycle = 280;
        int week = (cycle - Integer.parseInt(t2)) / 7;
        int day = cycle - Integer.parseInt(t2) - week * 7;
        return "孕" + week + "周" + day + "天";
    }

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Same computation as the list screen: due date minus t2 days, normalised by the lenient
     * Calendar and formatted with zero-padded month and day, or "未知" if the due date fails to
     * parse.
     */
    private String getCheckDate(String t2) {
        String user_due_date = UserManager.getInstance().USER_DUE_DATE;
        String date = "";
        try {
            Date dueDate = sdf.parse(user_due_date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dueDate);
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) - Integer.parseInt(t2));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            date = year + "-" + addZero(month) + "-" + addZero(day);
        } catch (ParseException e) {
            e.printStackTrace();
            date = "未知";
        }
        return date;
    }

    /**
     * 5 becomes "05"; 11 stays "11".
     */
    private String addZero(int num) {
        String format = "";
        if (String.valueOf(num).length() > 1) {
            format = String.valueOf(num);
        } else {
            format = String.format("%02d", num);
        }
        return format;
    }
}
