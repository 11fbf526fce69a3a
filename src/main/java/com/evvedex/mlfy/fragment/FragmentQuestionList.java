/*
 * Shows a pull-to-refresh, paged list of problems fetched from one of two server endpoints, chosen
 * by the type given to newInstance. initViewsAndEvents picks the endpoint and wires the list,
 * adapter and ask button, and the first time the fragment becomes visible the first page is
 * requested. Refresh, load-more and the event handlers all go through queryList, sharing the
 * currentPage counter, and each reply either replaces or appends the adapter's rows. Tapping a row
 * opens its detail screen; answering and asking send a logged-out user to login instead.
 */
package com.evvedex.mlfy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.activity.HomeQuesAskActivity;
import com.evvedex.mlfy.activity.LoginActivity;
import com.evvedex.mlfy.activity.PerAnswerActivity;
import com.evvedex.mlfy.activity.PerQuestionDetailActivity;
import com.evvedex.mlfy.base.BaseLazyFragment;
import com.evvedex.mlfy.bean.Problem;
import com.evvedex.mlfy.eventbean.AddAskEvent;
import com.evvedex.mlfy.eventbean.ProblemReplayEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.UserT2Util;
import com.framework.base.BaseViewAdapter;
import com.framework.ui.pulltorefresh.XListView;
import com.framework.utils.LOG;
import com.gc.materialdesign.views.ButtonFloat;
import com.mlfy.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentQuestionList extends BaseLazyFragment implements XListView.IXListViewListener {


    @Bind(R.id.xListView)
    XListView xListView;
    @Bind(R.id.btn_ask)
    ButtonFloat btnAsk;
    InviationAdapter adapter;
    List<Problem> problemList;

    private int type;
    /**
     * Set once in initViewsAndEvents and used as the endpoint for every page request.
     */
    private String currentUrl = "";
    /**
     * One-based page number sent as pageNum; reset to 1 on refresh and on a new question.
     */
    int currentPage = 1;

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List positions are one ahead of the adapter's indexes, so the first problem sits at
            // position 1.
            Problem current = adapter.getItem(position - 1);
            Intent intent = new Intent(getActivity(), PerQuestionDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("problemId", current.getProblemId());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };


    /**
     * The type is stored in the arguments and also set directly on the field, which is what
     * initViewsAndEvents reads to choose the endpoint.
     */
    public static FragmentQuestionList newInstance(int type) {
        FragmentQuestionList fragment = new FragmentQuestionList();
        Bundle bundle = new Bundle();
        bundle.putInt("TAG", type);
        fragment.setArguments(bundle);
        fragment.type = type;
        return fragment;
    }


    @Override
    protected void onFirstUserVisible() {
        // The progress indicator is dismissed in both the success and failure callbacks of
        // queryList.
        showIndeterminateProgress();
        queryList(true);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Registration is paired with the unregister in onDestroy; without it neither @Subscribe
        // handler is called.
        EventBus.getDefault().register(this);
        // Type 0 loads the problem list; any other value loads the recommended list.
        if (type == 0) {
            currentUrl = Global.view_listProblem;
        } else {
            currentUrl = Global.view_listRecomd;
        }
        xListView.setXListViewListener(this);
        // Load-more stays off until a page returns more than nine problems.
        xListView.setPullLoadEnable(false);
        xListView.setOnItemClickListener(onItemClickListener);


        // The adapter starts with this list, but queryList later reassigns problemList to each
        // reply, so the current rows are read through adapter.getList().
        problemList = new ArrayList<>();
        adapter = new InviationAdapter(getActivity(), R.layout.item_per_question, problemList);
        xListView.setAdapter(adapter);

        btnAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isUserLogin()) {
                    startActivity(new Intent(mContext,HomeQuesAskActivity.class));
                } else {
                    startActivity(new Intent(mContext,LoginActivity.class));
                }
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_question_list;
    }

    class InviationAdapter extends BaseViewAdapter<Problem> {

        Context context;

        public InviationAdapter(Context context, int id, List<Problem> list) {
            super(context, id,list);
            this.context = context;
        }

        @Override
        public AbsViewHolder getViewHolder(View view) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tv_question_title = view.findViewById(R.id.tv_question_title);
            viewHolder.tv_question_time = view.findViewById(R.id.tv_question_time);
            viewHolder.tv_question_count = view.findViewById(R.id.tv_question_count);
            viewHolder.tv_question_answer = view.findViewById(R.id.tv_question_answer);
            return viewHolder;
        }

        @Override
        protected void initListItemView(int position, AbsViewHolder holder, ViewGroup parent, final Problem item) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Prefixing with an empty string turns the value into text; passed as a number,
            // setText would treat it as a string resource id.
            viewHolder.tv_question_title.setText("" + item.getProblemTitle());
            viewHolder.tv_question_time.setText(UserT2Util.deleteSS(item.getCreateTime()));
            viewHolder.tv_question_count.setText("" + item.getAnswerNum());
            // Rows are reused, so the listener is replaced on every bind and always refers to the
            // item now shown.
            viewHolder.tv_question_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    start2ProblemAns(item);
                }
            });
        }

        class ViewHolder extends AbsViewHolder {
            TextView tv_question_title;
            TextView tv_question_time;
            TextView tv_question_count;
            TextView tv_question_answer;
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 is requested with isRefresh true, so the reply replaces all rows rather than
        // appending.
        currentPage = 1;
        queryList(true);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request is sent, and taken back if the request fails.
        currentPage++;
        queryList(false);
    }


    /**
     * On success a non-empty reply is parsed into problems; a refresh replaces the rows and a
     * load-more appends them, and the matching spinner is stopped. An empty page stops the spinner
     * and, for a load-more, turns load-more off. On failure a load-more's page increment is undone
     * so the same page is asked for again.
     */
    public void queryList(final boolean isRefresh) {
        String userModel = "" + UserManager.getInstance().getUserMode();
        String[][] param = {{"pageNum", String.valueOf(currentPage)}};
        LOG.e("userMode = " + userModel + "userDate = " + UserManager.getInstance().getUserDate());
        BaseClient.post(currentUrl, param, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String str) {
                dismissIndeterminateProgress();
                LOG.e("我的提问：" + str);
                // The reply can arrive after onDestroyView has unbound the list; it is dropped then.
                if (xListView == null) {
                    return;
                }
                if (!CommonUtils.isEmpty(str)) {
                    problemList = J.getListEntity(str, Problem.class);
                    if (problemList != null && problemList.size() > 0) {
                        if (isRefresh) {
                            adapter.resetData(problemList);
                            xListView.stopRefresh();
                        } else {
                            adapter.addAll(problemList);
                            xListView.stopLoadMore();
                        }

                        // A page of ten or more suggests more remain. For example, pages of 10, 4
                        // and 0: the first turns load-more on, the second leaves it on, and the
                        // empty third turns it off.
                        if (problemList.size() > 9) {
                            xListView.setPullLoadEnable(true);
                        }
                    } else {
                        if (isRefresh) {
                            xListView.stopRefresh();
                        } else {
                            xListView.stopLoadMore();
                            xListView.setPullLoadEnable(false);
                        }
                    }
                }
            }

            @Override
            public void OnFailure(int statusCode, String str, Throwable error) {
                dismissIndeterminateProgress();
                if (xListView == null) {
                    return;
                }
                if (isRefresh) {
                    xListView.stopRefresh();
                } else {
                    // Undoes the increment from onLoadMore; without it the failed page would be
                    // skipped on the next pull.
                    currentPage--;
                    xListView.stopLoadMore();
                }
            }
        });
    }

    /**
     * Answering needs a logged-in user, so a logged-out user is sent to the login screen instead
     * of the answer screen.
     */
    private void start2ProblemAns(Problem item) {
        if (!UserManager.getInstance().isUserLogin()) {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            Intent intent = new Intent(getActivity(), PerAnswerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("problemId", item.getProblemId());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Adds one to the answer count of the first row whose id matches the event, then redraws; if
     * no row matches, nothing changes but the list is still redrawn.
     */
    @Subscribe
    public void onUpdateReplayCount(ProblemReplayEvent event) {
        for (Problem temp : adapter.getList()) {
            if (temp.getProblemId() == event.id) {
                temp.setAnswerNum(temp.getAnswerNum() + 1);
                break;
            }
        }
        adapter.updateListViewUI();
    }

    /**
     * Reloads from page 1 so a newly asked question shows up; the load-more flag keeps its current
     * state until the reply arrives.
     */
    @Subscribe
    public void onAddAskEvent(AddAskEvent event) {
        currentPage = 1;
        queryList(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here rather than with the views, so events can still reach the handlers
        // while only the views are gone; the handlers use the adapter and queryList checks
        // xListView for null.
        EventBus.getDefault().unregister(this);
    }
}
