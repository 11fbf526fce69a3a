/*
 * Shows the signed-in user's records as a pull-to-refresh list grouped by day, with controls for
 * adding records that depend on the user mode. onCreateView binds views and calls init, which
 * registers on the EventBus, sets up the list and picks either a single send button or an arc
 * menu; onDestroyView unbinds and unregisters. All loads go through user_listUserRecord, which
 * reads the shared pageNum: refresh, send and login-success reset it to 1, and load-more
 * increments it. Arc menu items open selection dialogs whose options are fetched once per kind and
 * cached, and the chosen names are posted as a new record.
 */
package com.evvedex.mlfy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.activity.LoginActivity;
import com.evvedex.mlfy.activity.WriteRecordActivity;
import com.evvedex.mlfy.adapter.RecordAdapter;
import com.evvedex.mlfy.adapter.RecordSymptomAdapter;
import com.evvedex.mlfy.bean.DicBean;
import com.evvedex.mlfy.bean.Record;
import com.evvedex.mlfy.eventbean.ChangeUserModeEvent;
import com.evvedex.mlfy.eventbean.LoginSuccessEvent;
import com.evvedex.mlfy.eventbean.SendRecordEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.DensityUtil;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.evvedex.mlfy.widget.MyListView;
import com.evvedex.mlfy.widget.arcmenu.ArcMenu;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecordFragment extends Fragment implements XListView.IXListViewListener {

    /**
     * The bound fields are filled by the generated binder inside ButterKnife.bind and set back to
     * null on unbind, which is why the network callbacks check listview for null.
     */
    @Bind(R.id.listview)
    XListView listview;
    @Bind(R.id.arcmenu)
    ArcMenu arcmenu;
    @Bind(R.id.tv_middler_title)
    TextView tv_middler_title;
    @Bind(R.id.iv_send_record)
    ImageView iv_send_record;
    @Bind(R.id.tv_no_data_tip)
    TextView tv_no_data_tip;
    /**
     * Layout block looked up in onCreateView and registered as the list's empty view; the
     * not-logged-in branches also force it visible and hide the list.
     */
    View emptyView;
    /**
     * Page number read when user_listUserRecord builds its request; starts at 1 and is shared by
     * refresh, load-more and the event handlers.
     */
    int pageNum = 1;
    RecordAdapter recordAdapter;
    /**
     * Holds only the last page parsed from the server, replaced on each successful load and read
     * by record2RecordList.
     */
    List<Record> recordList;
    /**
     * One cached dictionary list per kind code, null until the first successful getDicBean for
     * that kind; after that, the dialogs reuse it without another request.
     */
    List<DicBean> dic_symptomList, dic_baby_item, dic_pregancy_item, dic_baby_play;

    /**
     * Logged-in users go to the record editor, everyone else to the login screen; the binder
     * reaches this method through a debouncing listener.
     */
    @OnClick(R.id.iv_send_record)
    void iv_send_record() {
        if (UserManager.getInstance().isUserLogin()) {
            startActivity(new Intent(getActivity(), WriteRecordActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container; binding must come before init, which uses the bound fields.
        View view = inflater.inflate(R.layout.record_fragment, container, false);
        ButterKnife.bind(this, view);
        emptyView = ButterKnife.findById(view, R.id.ll_no_data);

        T.log("RecordFragment oncreate");
        init();
        return view;
    }

    private void init() {
        // Registered here and unregistered in onDestroyView, so the subscription lasts as long as
        // the view, and each new view registers again.
        EventBus.getDefault().register(this);
        recordAdapter = new RecordAdapter(getActivity());
        listview.setEmptyView(emptyView);
        listview.setAdapter(recordAdapter);
        // Load-more stays off until a page of ten or more records arrives in user_listUserRecord.
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);

        // Normal mode shows the plain send button; pregnant and baby-birth modes hide it and fill
        // the arc menu with their own handlers. Any other mode leaves visibility as the layout
        // declares it.
        switch (UserManager.getInstance().getUserMode()) {
            case UserManager.USER_MODE_NORMAL:
                iv_send_record.setVisibility(View.VISIBLE);
                arcmenu.setVisibility(View.GONE);
                tv_middler_title.setText("记录");
                break;
            case UserManager.USER_MODE_PREGNANT:
                iv_send_record.setVisibility(View.GONE);
                arcmenu.setVisibility(View.VISIBLE);
                initFabPregnant();
                tv_middler_title.setText("孕期记录");
                break;
            case UserManager.USER_MODE_BABY_BIRTH:
                iv_send_record.setVisibility(View.GONE);
                arcmenu.setVisibility(View.VISIBLE);
                tv_middler_title.setText("育儿记录");
                initFab();
                break;
        }
        // Only a logged-in user triggers the first load; otherwise the list is hidden and the
        // empty view shows a login tip, which onLoginSuccessEvent later reverses.
        if (UserManager.getInstance().isUserLogin()) {
            user_listUserRecord(false);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
            tv_no_data_tip.setText("请您先去登录");
        }
    }

    /**
     * Reloads the list or shows the login tip, then rebuilds the add controls for the mode carried
     * by the event. removeArcLayoutView is called before the init method adds the four items
     * again.
     */
    @Subscribe
    public void onChangeUserModeEvent(ChangeUserModeEvent event) {
        if (UserManager.getInstance().isUserLogin()) {
            user_listUserRecord(false);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
            tv_no_data_tip.setText("请您先去登录");
        }
        switch (event.getMode()) {
            case UserManager.USER_MODE_NORMAL:
                iv_send_record.setVisibility(View.VISIBLE);
                arcmenu.setVisibility(View.GONE);
                tv_middler_title.setText("记录");
                break;
            case UserManager.USER_MODE_PREGNANT:
                iv_send_record.setVisibility(View.GONE);
                arcmenu.setVisibility(View.VISIBLE);
                arcmenu.removeArcLayoutView();
                initFabPregnant();
                tv_middler_title.setText("孕期记录");
                break;
            case UserManager.USER_MODE_BABY_BIRTH:
                iv_send_record.setVisibility(View.GONE);
                arcmenu.setVisibility(View.VISIBLE);
                arcmenu.removeArcLayoutView();
                initFab();
                tv_middler_title.setText("育儿记录");
                break;
        }
    }

    /**
     * Restarts at page 1 and replaces the list so a record sent from elsewhere appears.
     */
    @Subscribe
    public void onSendRecordEvent(SendRecordEvent event) {
        pageNum = 1;
        user_listUserRecord(false);
    }

    /**
     * Reverses the logged-out state set by init or the mode handler: shows the list, restores the
     * empty-view tip text and loads page 1.
     */
    @Subscribe
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        pageNum = 1;
        emptyView.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
        tv_no_data_tip.setText("暂时没有数据");
        user_listUserRecord(false);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, and unregistering right after stops events from
        // reaching handlers that use those fields.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onRefresh() {
        // Pull-down refresh returns to page 1 and replaces the adapter's data.
        pageNum = 1;
        user_listUserRecord(false);
    }

    @Override
    public void onLoadMore() {
        // Pull-up asks for the next page and appends it; user_listUserRecord steps pageNum back if
        // that request fails.
        pageNum++;
        user_listUserRecord(true);
    }

    /**
     * Icons for the four arc menu items. Each index is also the position the click handlers switch
     * on, so reordering this array changes which action each icon starts.
     */
    private final int[] ITEM_DRAWABLES = {R.drawable.fab_menu_play, R.drawable.fab_menu_things, R.drawable.fab_menu_photo,
            R.drawable.fab_menu_text};

    /**
     * Adds one 30dp square ImageView per icon. Position 0 opens the symptom dialog, 1 the items
     * dialog, 2 the editor with isTakePhoto set to true and 3 the plain editor; each action first
     * checks login and sends logged-out users to the login screen.
     */
    private void initFabPregnant() {
        int itemCount = ITEM_DRAWABLES.length;
        for (int i = 0; i < itemCount; i++) {
            ImageView item = new ImageView(getActivity());
            item.setImageResource(ITEM_DRAWABLES[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(30), DensityUtil.dip2px(30));
            item.setLayoutParams(params);
            // A final copy is needed because the anonymous listener cannot capture the loop
            // variable i, which keeps changing.
            final int position = i;
            arcmenu.addItem(item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (position) {
                        case 0:
                            if (UserManager.getInstance().isUserLogin()) {
                                showSymptom();
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                            break;
                        case 1:
                            if (UserManager.getInstance().isUserLogin()) {
                                showThingsDialog();
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                            break;
                        case 2:
                            if (UserManager.getInstance().isUserLogin()) {
                                Intent intent = new Intent(getActivity(), WriteRecordActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isTakePhoto", true);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                            break;
                        case 3:
                            if (UserManager.getInstance().isUserLogin()) {
                                startActivity(new Intent(getActivity(), WriteRecordActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Same four icons and actions as initFabPregnant, except that position 0 opens the interaction
     * dialog instead of the symptom dialog.
     */
    private void initFab() {
        int itemCount = ITEM_DRAWABLES.length;
        for (int i = 0; i < itemCount; i++) {
            ImageView item = new ImageView(getActivity());
            item.setImageResource(ITEM_DRAWABLES[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(30), DensityUtil.dip2px(30));
            item.setLayoutParams(params);
            final int position = i;
            arcmenu.addItem(item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (position) {
                        case 0:
                            if (UserManager.getInstance().isUserLogin()) {
                                showPlayDialog();
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                            break;
                        case 1:
                            if (UserManager.getInstance().isUserLogin()) {
                                showThingsDialog();
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                            break;
                        case 2:
                            if (UserManager.getInstance().isUserLogin()) {
                                Intent intent = new Intent(getActivity(), WriteRecordActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isTakePhoto", true);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                            break;
                        case 3:
                            if (UserManager.getInstance().isUserLogin()) {
                                startActivity(new Intent(getActivity(), WriteRecordActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Builds a multi-select dialog over a new RecordSymptomAdapter and shows it, then fills it
     * with the item list for the current mode, taken from the cache or fetched first.
     */
    private void showThingsDialog() {
        final RecordSymptomAdapter adapter = new RecordSymptomAdapter(getActivity());
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).title("事项")
                .titleColor(getActivity().getResources().getColor(R.color.pink_100))
                .customView(R.layout.record_play_customview, true)
                .positiveText("确认").negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        List<DicBean> dicBeanList = adapter.getData();
                        HashMap<Integer, Boolean> map = adapter.getHashMap();
                        // An empty map means nothing was chosen; the check also keeps lastIndexOf
                        // from returning -1, which would make substring throw.
                        if (map.size() == 0) {
                            T.show("请选择内容");
                        } else {
                            String content = "";
                            // Each map key is a row position that indexes dicBeanList. With keys 0
                            // and 2 over names A, B, C the loop builds "A,C," and the substring
                            // cuts it to "A,C"; the order follows HashMap iteration, not the order
                            // of selection.
                            Iterator iter = map.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry entry = (Map.Entry) iter.next();
                                int position = (int) entry.getKey();
                                content = content + dicBeanList.get(position).getDicName() + ",";
                            }
                            int dot = content.lastIndexOf(",");
                            content = content.substring(0, dot);
                            user_saveRecord(content);
                        }
                    }
                }).build();
        // The custom layout holds a MyListView with id listview; this local hides the fragment's
        // own list field.
        final MyListView listview = (MyListView) dialog.getCustomView().findViewById(R.id.listview);
        listview.setAdapter(adapter);
        // The dialog is shown before the data arrives; setData in the fetch callback later fills
        // the list that is already visible.
        dialog.show();
        // Only the pregnant and baby-birth modes supply data; in any other mode setData is never
        // called for this dialog.
        switch (UserManager.getInstance().getUserMode()) {
            case UserManager.USER_MODE_PREGNANT: {
                if (dic_pregancy_item == null) {
                    getDicBean("pregancy_item", new NetCallBack() {
                        @Override
                        public void success() {
                            adapter.setData(dic_pregancy_item);
                        }
                    });
                } else {
                    adapter.setData(dic_pregancy_item);
                }
            }
            break;
            case UserManager.USER_MODE_BABY_BIRTH: {
                if (dic_baby_item == null) {
                    getDicBean("baby_item", new NetCallBack() {
                        @Override
                        public void success() {
                            adapter.setData(dic_baby_item);
                        }
                    });
                } else {
                    adapter.setData(dic_baby_item);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Same dialog and save path as showThingsDialog, but the list is always the baby_play kind,
     * whatever the mode.
     */
    private void showPlayDialog() {
        final RecordSymptomAdapter adapter = new RecordSymptomAdapter(getActivity());
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).title("互动")
                .titleColor(getActivity().getResources().getColor(R.color.pink_100))
                .customView(R.layout.record_play_customview, true)
                .positiveText("确认").negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        List<DicBean> dicBeanList = adapter.getData();
                        HashMap<Integer, Boolean> map = adapter.getHashMap();
                        if (map.size() == 0) {
                            T.show("请选择内容");
                        } else {
                            String content = "";
                            Iterator iter = map.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry entry = (Map.Entry) iter.next();
                                int position = (int) entry.getKey();
                                content = content + dicBeanList.get(position).getDicName() + ",";
                            }
                            int dot = content.lastIndexOf(",");
                            content = content.substring(0, dot);
                            user_saveRecord(content);
                        }
                    }
                }).build();
        final MyListView listview = (MyListView) dialog.getCustomView().findViewById(R.id.listview);
        listview.setAdapter(adapter);
        dialog.show();
        // A null cache means no fetch has succeeded yet, so one is started; after that the cached
        // list is used directly.
        if (dic_baby_play == null) {
            getDicBean("baby_play", new NetCallBack() {
                @Override
                public void success() {
                    adapter.setData(dic_baby_play);
                }
            });
        } else {
            adapter.setData(dic_baby_play);
        }
    }

    /**
     * Same dialog again, always over the pregancy_symptom kind, cached in dic_symptomList.
     */
    private void showSymptom() {
        final RecordSymptomAdapter adapter = new RecordSymptomAdapter(getActivity());
        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).title("症状")
                .titleColor(getActivity().getResources().getColor(R.color.pink_100))
                .customView(R.layout.record_play_customview, true)
                .positiveText("确认").negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        List<DicBean> dicBeanList = adapter.getData();
                        HashMap<Integer, Boolean> map = adapter.getHashMap();
                        if (map.size() == 0) {
                            T.show("请选择内容");
                        } else {
                            String content = "";
                            Iterator iter = map.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry entry = (Map.Entry) iter.next();
                                int position = (int) entry.getKey();
                                content = content + dicBeanList.get(position).getDicName() + ",";
                            }
                            int dot = content.lastIndexOf(",");
                            content = content.substring(0, dot);
                            user_saveRecord(content);
                        }
                    }
                }).build();
        final MyListView listview = (MyListView) dialog.getCustomView().findViewById(R.id.listview);
        listview.setAdapter(adapter);
        dialog.show();
        if (dic_symptomList == null) {
            getDicBean("pregancy_symptom", new NetCallBack() {
                @Override
                public void success() {
                    adapter.setData(dic_symptomList);
                }
            });
        } else {
            adapter.setData(dic_symptomList);
        }
    }

    /**
     * Requests the current pageNum. isLoadMore chooses between appending and replacing the adapter
     * data, and between stopping load-more and stopping refresh. A failed load-more steps pageNum
     * back, so the next one asks for the same page again. An answer that arrives after
     * onDestroyView is dropped.
     */
    private void user_listUserRecord(final boolean isLoadMore) {
        // Sent as the single query parameter, for example pageNum=2 on the first load-more after a
        // refresh.
        String[][] params = {{"pageNum", "" + pageNum}};
        BaseClient.get(Global.user_listUserRecord, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String str) {
                T.log(str);
                if (listview == null) return;
                // The parsed page replaces recordList instead of being added to it, so
                // record2RecordList groups only this page.
                recordList = J.getListEntity(str, Record.class);
                // A page of ten or more records (size above 9) turns load-more on; a shorter page
                // leaves the current setting unchanged.
                if (recordList.size() > 9) {
                    listview.setPullLoadEnable(true);
                }
                if (isLoadMore) {
                    recordAdapter.addData(record2RecordList());
                    listview.stopLoadMore();
                } else {
                    recordAdapter.setData(record2RecordList());
                    listview.stopRefresh();
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                // The toast is shown before the null check, so it still appears after the view is
                // gone.
                T.show("查询记录失败");
                T.log(error.toString());
                if (listview == null) return;
                if (isLoadMore) {
                    pageNum--;
                    listview.stopLoadMore();
                } else {
                    listview.stopRefresh();
                }
            }
        });
    }

    /**
     * Groups recordList by the part of createTime before the first space, keeping first-seen order
     * through the LinkedHashMap. Times "X 10:00", "X 09:00", "Y 18:00" give key X with two records
     * in list order, then key Y with one; a time with no space uses the whole string as its key.
     */
    private Map<String, List<Record>> record2RecordList() {
        Map<String, List<Record>> map = new LinkedHashMap<String, List<Record>>();
        for (int i = 0; i < recordList.size(); i++) {
            Record record = recordList.get(i);
            String time = record.getCreateTime();
            String YearMonthDay = time.split(" ")[0];
            if (map.containsKey(YearMonthDay)) {
                List<Record> dayRecords = map.get(YearMonthDay);
                dayRecords.add(record);
                map.put(YearMonthDay, dayRecords);
            } else {
                List<Record> dayRecords = new ArrayList<>();
                dayRecords.add(record);
                map.put(YearMonthDay, dayRecords);
            }
        }
        return map;
    }


    /**
     * Fetches the dictionary for kindCode key, stores it in the field for one of four known kinds,
     * then calls callBack.success; an unknown key stores nothing but still calls back. On failure
     * only a toast is shown and the callback never runs, so the cache stays null and the next
     * dialog tries again.
     */
    private void getDicBean(final String key, final NetCallBack callBack) {
        String[][] params = {{"kindCode", key}};
        BaseClient.get(Global.user_tools_listDic, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String str) {
                if (key.equals("pregancy_symptom")) {
                    dic_symptomList = J.getListEntity(str, DicBean.class);
                }
                if (key.equals("pregancy_item")) {
                    dic_pregancy_item = J.getListEntity(str, DicBean.class);
                }
                if (key.equals("baby_play")) {
                    dic_baby_play = J.getListEntity(str, DicBean.class);
                }
                if (key.equals("baby_item")) {
                    dic_baby_item = J.getListEntity(str, DicBean.class);
                }
                // The callback runs after the field is assigned, because it reads that field to
                // fill the adapter.
                callBack.success();
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                T.show("获取信息失败");
            }
        });
    }

    /**
     * Posts the joined text as a record. A success response type reloads the list in replace mode;
     * any other type shows the server's message instead.
     */
    private void user_saveRecord(String content) {
        String[][] params = {{"content", content}};
        BaseClient.post(Global.user_saveRecord, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String str) {
                if (J.isResTypeSuccess(str)) {
                    T.show("发表成功");
                    user_listUserRecord(false);
                } else {
                    T.show(J.getResMsg(str));
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                T.show("发表失败");
            }
        });
    }

    /**
     * Single-method callback that getDicBean runs once the fetched list is stored, letting the
     * dialog read the newly filled field.
     */
    public interface NetCallBack {
        void success();
    }
}
