/*
 * Posts the user's mode, date and page number to one of two server URLs and shows the returned
 * Problem list in an InviationAdapter inside a pull-to-refresh list. queryList(true) is the
 * refresh path, used on first visibility and pull-down, and rebuilds the adapter from page 1;
 * queryList(false) is the load-more path and appends. currentPage advances before a load-more and
 * steps back when it fails, while setPullLoadEnable follows the size of each page. Tapping a row
 * opens PerQuestionDetailActivity with the problemId of that row.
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
import com.evvedex.mlfy.activity.PerQuestionDetailActivity;
import com.evvedex.mlfy.base.BaseLazyFragment;
import com.evvedex.mlfy.bean.Problem;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.base.BaseViewAdapter;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

import java.util.List;

/**
 * Lists the user's questions (type 0) or replies (any other type) as Problem items, paged by 10.
 */
public class FragmentMyAnswerQuestion extends BaseLazyFragment implements XListView.IXListViewListener {
    @Bind(R.id.xListView)
    XListView xListView;
    InviationAdapter adapter;


    /**
     * Set by newInstance; if the system re-creates the fragment without that call, the field
     * starts at 0 and the type-0 URL is used.
     */
    private int type;
    /**
     * Empty until initViewsAndEvents chooses a URL, so queryList must not run before that.
     */
    String currentUrl = "";
    int currentPage = 1;

    /**
     * type goes both into the arguments and straight into the field; initViewsAndEvents reads only
     * the field.
     */
    public static FragmentMyAnswerQuestion newInstance(int type) {
        FragmentMyAnswerQuestion fragment = new FragmentMyAnswerQuestion();
        Bundle bundle = new Bundle();
        bundle.putInt("TAG", type);
        fragment.setArguments(bundle);
        fragment.type = type;
        return fragment;
    }

    @Override
    protected void onFirstUserVisible() {
        // The first visibility takes the refresh path, i.e. page 1 with a newly built adapter.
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
        // Type 0 selects the problem list URL; every other value selects the reply list URL.
        if (type == 0) {
            currentUrl = Global.app_listUserProblem;
        } else {
            currentUrl = Global.app_listUserReply;
        }
        xListView.setXListViewListener(this);
        xListView.setAutoLoadEnable(true);
        xListView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_question_answer;
    }


    @Override
    public void onRefresh() {
        currentPage = 1;
        queryList(true);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, e.g. from 1 to 2 on the first load-more; a failed
        // request takes it back.
        currentPage++;
        queryList(false);
    }

    public void queryList(final boolean isRefresh) {
        // model is the string form of getUserMode, dates is getUserDate as is, and pageNum is
        // currentPage.
        String[][] param = new String[][]{
                {"model", String.valueOf(UserManager.getInstance().getUserMode())},

                 {"dates", UserManager.getInstance().getUserDate()},
                {"pageNum", String.valueOf(currentPage)},
        };
        BaseClient.post(currentUrl, param, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String str) {

                // The progress indicator is dismissed before the view check, so it closes even
                // when the reply is dropped.
                dismissIndeterminateProgress();
                T.log("我的提问："+str);
                // The reply can arrive after onDestroyView has unbound the list; it is dropped then.
                if (xListView == null) return;
                // An empty reply returns without stopRefresh or stopLoadMore, so the list's
                // indicator is left running.
                if (CommonUtils.isEmpty(str))return;
                List<Problem> problemList = J.getListEntity(str, Problem.class);
                // A null or empty list falls through to the else branch below.
                if (problemList != null && problemList.size()>0) {
                    if (isRefresh) {
                        // Refresh installs a new adapter over page 1, so the items shown before it
                        // are all replaced.
                        adapter = new InviationAdapter(getActivity(), R.layout.item_my_answer_question, problemList);
                        xListView.setAdapter(adapter);
                        xListView.stopRefresh();
                    } else {
                        // With no adapter yet, e.g. when the earlier refresh came back empty, the
                        // load-more page becomes the first content.
                        if (adapter == null) {
                            adapter = new InviationAdapter(getActivity(), R.layout.item_my_answer_question, problemList);
                            xListView.setAdapter(adapter);
                        } else {
                            adapter.addAll(problemList);
                        }
                        xListView.stopLoadMore();
                    }
                    // Fewer than 10 items marks the last page, so load-more is switched off; a full
                    // page switches it back on.
                    xListView.setPullLoadEnable(problemList.size() >= 10);
                } else {
                    // An empty refresh keeps the previous adapter and load-more state; an empty
                    // load-more keeps currentPage advanced, e.g. at 3, but turns load-more off
                    // until a refresh resets the page to 1.
                    if (isRefresh) {
                        xListView.stopRefresh();
                    } else {
                        xListView.stopLoadMore();
                        xListView.setPullLoadEnable(false);
                    }
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                if (xListView == null) return;
                if (isRefresh) {
                    xListView.stopRefresh();
                } else {
                    // For example, a failed request for page 2 puts currentPage back to 1, so the
                    // next load-more asks for page 2 again.
                    currentPage--;
                    xListView.stopLoadMore();
                }
            }
        });

    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (adapter != null) {
                // The clicked position is shifted down by one before indexing the adapter, e.g.
                // position 1 reads item 0.
                Problem problem = adapter.getItem(position - 1);
                Intent intent = new Intent(getActivity(), PerQuestionDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("problemId", problem.getProblemId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    /**
     * Binds title, creation time and answer count as text; the "" + prefix turns a null value into
     * the text "null".
     */
    class InviationAdapter extends BaseViewAdapter<Problem> {
        Context context;

        public InviationAdapter(Context context, int viewId, List<Problem> list) {
            super(context, viewId, list);
            this.context = context;
        }

        @Override
        public AbsViewHolder getViewHolder(View convertView) {
            // The three text views are looked up once per row view and are then kept in its
            // holder.
            InviationAdapter.ViewHolder viewHolder = new InviationAdapter.ViewHolder();
            viewHolder.tv_question_title = convertView.findViewById(R.id.tv_question_title);
            viewHolder.tv_question_time = convertView.findViewById(R.id.tv_question_time);
            viewHolder.tv_question_count = convertView.findViewById(R.id.tv_question_count);
            return viewHolder;
        }

        @Override
        protected void initListItemView(int position, AbsViewHolder absViewHolder, ViewGroup parent, Problem item) {
            final InviationAdapter.ViewHolder viewHolder = (InviationAdapter.ViewHolder) absViewHolder;
            viewHolder.tv_question_title.setText("" + item.getProblemTitle());
            viewHolder.tv_question_time.setText("" + item.getCreateTime());
            viewHolder.tv_question_count.setText("" + item.getAnswerNum());
        }

        class ViewHolder extends AbsViewHolder {
            TextView tv_question_title;
            TextView tv_question_time;
            TextView tv_question_count;
        }

    }
}
