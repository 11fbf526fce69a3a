/*
 * Shows a paged antenatal check schedule and lets a logged-in user choose how many days ahead to
 * be reminded. Each page from the server is grouped by a check date, which is the user's due date
 * minus the item's day offset. Load-more appends the groups and pull-to-refresh inserts them. The
 * two directions keep separate page counters but share pageNum and currentCondition, which must be
 * set before getInfo builds its request. The reminder dialog preselects defaultPosition, which
 * listUserRemind seeds and each choice updates, and addRemind posts every choice.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.adapter.AntenatalAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.bean.RemindDate;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeAntenatalActivity extends BaseActivity implements XListView.IXListViewListener {
    @Bind(R.id.listview)
    XListView xListView;
    AntenatalAdapter adapter;

    /**
     * Dialog rows; the chosen index plus one becomes remindDate.
     */
    String[] remindOptions = {"提前一天", "提前两天", "提前三天", "提前四天"};
    @Bind(R.id.tv_right)
    TextView tvRight;

    /**
     * Reminder lead sent by addRemind, "1" to "4", matching dialog indexes 0 to 3.
     */
    String remindDate = "1";
    /**
     * Last page asked for by load-more; starts at 1 because the first load fetches page 1.
     */
    int loadMorePageNum = 1;
    /**
     * Last page asked for by pull-to-refresh; the first refresh raises it to 1.
     */
    int refreshePageNum = 0;
    /**
     * Page sent by the next getInfo call, copied from one of the two counters above just before
     * the call.
     */
    int pageNum = 1;
    /**
     * Sent as "condition": "after" on the load-more path, "before" on the refresh path.
     */
    String currentCondition = "after";
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Last page parsed by getInfo, read by getHashMap; replaced on each successful response.
     */
    List<News> newsList;
    RemindDate mRemindDate;
    /**
     * Logged-out users are sent to LoginActivity instead of seeing the dialog.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (UserManager.getInstance().isUserLogin()) {
                new MaterialDialog.Builder(mContext)
                        .title("提醒").titleGravity(GravityEnum.CENTER)
                        .items(remindOptions)
                        .itemsCallbackSingleChoice(defaultPosition, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // Index maps to remindDate index+1, e.g. which 2 gives "3".
                                // defaultPosition records it so the next dialog opens on the same
                                // row. An index outside 0 to 3 changes nothing but still posts the
                                // previous value.
                                if (which == 0) {
                                    remindDate = "1";
                                    defaultPosition = 0;
                                }
                                if (which == 1) {
                                    remindDate = "2";
                                    defaultPosition = 1;
                                }
                                if (which == 2) {
                                    remindDate = "3";
                                    defaultPosition = 2;
                                }
                                if (which == 3) {
                                    remindDate = "4";
                                    defaultPosition = 3;
                                }
                                addRemind();
                                return true;
                            }
                        }).positiveText("选择")
                        .show();
            } else {
                startActivity(new Intent(HomeAntenatalActivity.this, LoginActivity.class));
            }
        }
    };

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_antenatal;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("提醒");
        tvRight.setOnClickListener(onClickListener);
        xListView.setXListViewListener(this);
        adapter = new AntenatalAdapter(mContext);
        xListView.setPullLoadEnable(true);
        xListView.setAdapter(adapter);
        // The first load takes the load-more path with pageNum 1 and "after", so results are
        // appended and stopLoadMore is called.
        getInfo(true);
        // The saved reminder is fetched only for logged-in users; otherwise defaultPosition stays
        // 0.
        if (UserManager.getInstance().isUserLogin()) {
            listUserRemind();
        }
    }

    @Override
    protected String setTitle() {
        return "产检时间表";
    }

    @Override
    public void onRefresh() {
        // The counter is advanced before the request; OnFailure rolls it back so the next pull
        // asks for the same page.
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

    /**
     * isLoadMore decides how results enter the adapter and which counter and indicator are handled
     * on failure.
     */
    private void getInfo(final boolean isLoadMore) {
        String[][] params = {{"pageNum", "" + pageNum}, {"catId", "35"}, {"condition", currentCondition}, {"userId", UserManager.getInstance().getUserId()}};
        BaseClient.get(Global.view_news_listRemind, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log(response);
                newsList = J.getListEntity(response, News.class);
                if (isLoadMore) {
                    adapter.addData(getHashMap());
                    xListView.stopLoadMore();
                } else {
                    // Refresh results are reversed before grouping, so getHashMap and insertData
                    // see them in reverse order.
                    Collections.reverse(newsList);
                    adapter.insertData(getHashMap());
                    xListView.stopRefresh();
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                T.show("查询产检信息失败");
                if (isLoadMore) {
                    // Undoes the increment from onLoadMore so the failed page is requested again
                    // next time.
                    loadMorePageNum--;
                    xListView.stopLoadMore();
                } else {
                    refreshePageNum--;
                    xListView.stopRefresh();
                }
            }
        });
    }

    private Map<String, List<News>> getHashMap() {
        // LinkedHashMap keeps groups in the order their date first appears in newsList. Items with
        // the same computed date share one list, e.g. two items with equal t2 land under one key.
        Map<String, List<News>> map = new LinkedHashMap<>();
        for (int i = 0; i < newsList.size(); i++) {
            News news = newsList.get(i);
            String t2 = news.getT2();
            String yearMonthDay = getCheckDate(t2);
            if (map.containsKey(yearMonthDay)) {
                List<News> newses = map.get(yearMonthDay);
                newses.add(news);
                map.put(yearMonthDay, newses);
            } else {
                List<News> newses = new ArrayList<>();
                newses.add(news);
                map.put(yearMonthDay, newses);
            }
        }
        return map;
    }

    /**
     * Subtracts t2 days from the user's due date, which is parsed as yyyy-MM-dd. A day of month
     * below 1 is normalised by the default lenient Calendar into an earlier month: a due date on
     * the 10th with t2 14 gives day -4, which rolls back into the previous month. A due date that
     * fails to parse yields "未知". A non-numeric t2 throws NumberFormatException, which is not
     * caught here.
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
            // Month and day are zero-padded, so keys look like yyyy-MM-dd.
            date = year + "-" + addZero(month) + "-" + addZero(day);
        } catch (ParseException e) {
            e.printStackTrace();
            date = "未知";
        }
        return date;
    }

    /**
     * Sends only remindDate; the progress indicator is dismissed on both success and failure.
     */
    private void addRemind() {
        showIndeterminateProgress("提交提醒时间");
        String[][] params = {{"remindDate", remindDate}};
        BaseClient.post(Global.user_news_addRemind, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log(response);
                dismissIndeterminateProgress();
                // When the response is not marked successful, the message carried in the response
                // is shown instead.
                if (J.isResTypeSuccess(response)) {
                    T.show("修改提醒成功");
                } else {
                    T.show(J.getResMsg(response));
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("修改提醒时间失败");
            }
        });
    }

    /**
     * Single-digit values get a leading zero: 7 becomes "07", 12 stays "12".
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

    /**
     * Index preselected in the reminder dialog; it is read each time the dialog is built, not when
     * the listener is created.
     */
    int defaultPosition = 0;

    private void listUserRemind() {
        BaseClient.post(Global.user_news_listUserRemind, null, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log(response);
                // Only a body starting with "{" is parsed. For any other body, and for stored
                // values outside 1 to 4, defaultPosition keeps its value.
                if (response.startsWith("{")) {
                    mRemindDate = J.getEntity(response, RemindDate.class);
                    if (mRemindDate.getRemindDate() == 1) {
                        defaultPosition = 0;
                    }
                    if (mRemindDate.getRemindDate() == 2) {
                        defaultPosition = 1;
                    }
                    if (mRemindDate.getRemindDate() == 3) {
                        defaultPosition = 2;
                    }
                    if (mRemindDate.getRemindDate() == 4) {
                        defaultPosition = 3;
                    }
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                T.show("查询天数记录失败");
            }
        });
    }
}
