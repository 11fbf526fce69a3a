/*
 * Shows one question with its replies: the question, loaded by the id from the extras, fills a
 * header above a paged list of replies, and a button opens the answer screen or the login screen.
 * initViewsAndEvents registers with the default EventBus, builds the header and starts two
 * requests: queryProblemDetail for the header and queryList for page 1 of replies. After that,
 * onRefresh, onLoadMore and a ProblemReplayEvent drive further queryList calls through the shared
 * currentPage. Each reply row can be liked through commitParise, which writes the new count and
 * like state back into the adapter's item.
 */
package com.evvedex.mlfy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.Problem;
import com.evvedex.mlfy.bean.ProblemReply;
import com.evvedex.mlfy.bean.User;
import com.evvedex.mlfy.eventbean.ProblemReplayEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.RelativeDateFormat;
import com.evvedex.mlfy.utils.T;
import com.evvedex.mlfy.utils.UserT2Util;
import com.framework.app.AppCacheManager;
import com.framework.base.BaseViewAdapter;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PerQuestionDetailActivity extends BaseActivity implements
        XListView.IXListViewListener {
    /**
     * Holds the reply rows; it is null until the first non-empty page arrives, is replaced on
     * every refresh and is appended to on load more.
     */
    InviationAdapter adapter;

    @Bind(R.id.xListView)
    XListView xListView;
    @Bind(R.id.btn_toanswer)
    Button btnToanswer;

    /**
     * Views of the question header, looked up from the inflated header layout in
     * initViewsAndEvents rather than bound by Butter Knife, and filled by bindView.
     */
    TextView tvUserName, tvBabbyStatus, tvProblemTitle, tvProblemContent, tvProblemCreateTime, tvProblemAnsNum;
    CircleImageView civUserLogo;

    /**
     * currentPage is the 1-based page number sent as pageNum; problemId comes from the extras and
     * keys the detail, reply-list and answer requests.
     */
    int currentPage = 1, problemId;


    /**
     * Liked and not-liked icons, loaded once and shared by every reply row.
     */
    Drawable check_praise_normal, check_praise_pressed;


    @OnClick({R.id.btn_toanswer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toanswer:
                // The id comes from the extras, so this works before or without the detail reply.
                if (UserManager.getInstance().isUserLogin()) {
                    // PerAnswerActivity receives the question id under the same "problemId" key
                    // that this screen reads.
                    Intent intent = new Intent(PerQuestionDetailActivity.this, PerAnswerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("problemId", problemId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }

                break;
            default:
                break;
        }
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt gives 0 when the key is absent, so a missing or zero id closes the screen.
        problemId = extras.getInt("problemId");
        if (problemId == 0) {
            finish();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Paired with the unregister in onDestroy; without this registration onUpdateReplayCount
        // is never called.
        EventBus.getDefault().register(this);
        check_praise_normal = getResources().getDrawable(R.drawable.icon_comm_praise_normal);
        check_praise_pressed = getResources().getDrawable(R.drawable.icon_comm_praise_pressed);
        xListView.setXListViewListener(this);
        xListView.setAutoLoadEnable(true);
        //初始化问题详情的头布局
        View problemView = getLayoutInflater().inflate(R.layout.layout_header_question_detail, null);
        civUserLogo = problemView.findViewById(R.id.civ_user_logo);
        tvUserName = problemView.findViewById(R.id.tv_user_name);
        tvBabbyStatus = problemView.findViewById(R.id.tv_babby_status);
        tvProblemTitle = problemView.findViewById(R.id.tv_problem_title);
        tvProblemContent = problemView.findViewById(R.id.tv_problem_content);
        tvProblemCreateTime = problemView.findViewById(R.id.tv_problem_create_time);
        tvProblemAnsNum = problemView.findViewById(R.id.tv_problem_ans_num);
        // The header is attached before any adapter, and the list has no adapter until the first
        // page of replies arrives.
        xListView.addHeaderView(problemView);
        xListView.setAdapter(null);
        // The two requests run independently, so the header may fill before or after the replies.
        queryProblemDetail();
        queryList(true);
    }

    @Override
    protected String setTitle() {
        return "问题详情";
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, and its result replaces the adapter instead of
        // appending to it.
        currentPage = 1;
        queryList(true);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so queryList sends the page being asked for; a
        // failed request takes it back.
        currentPage++;
        queryList(false);
    }

    public void queryList(final boolean isRefresh) {
        // The id is read from the cached user data only when logged in; otherwise, or if that data
        // does not parse, userId is sent blank.
        String userID = "";
        if (UserManager.getInstance().isUserLogin()) {
            String infoJson = AppCacheManager.getInstance().popStringFromPrefs("key_user_info_data");
            User user = J.getEntity(infoJson, User.class);
            if (user != null) {
                userID = String.valueOf(user.getUserId());
            }
        }
        // Example: question 42 on the third page gives problemId=42 and pageNum=3.
        final String[][] param = {{"problemId", String.valueOf(problemId)}, {"pageNum", String.valueOf(currentPage)}, {"userId", userID}};

        BaseClient.post(Global.app_listReply, param, new BaseClient.StringHandler() {

            @Override
            public void OnSuccess(String str) {
                dismissIndeterminateProgress();
                T.log("回复列表：" + str);
                if (!CommonUtils.isEmpty(str)) {
                    List<ProblemReply> problemList = J.getListEntity(str, ProblemReply.class);
                    if (problemList != null && problemList.size() > 0) {
                        // A refresh builds a new adapter, so the old rows are dropped; a load more
                        // appends, and creates the adapter only if no page has arrived yet.
                        if (isRefresh) {
                            adapter = new InviationAdapter(mContext, R.layout.item_question_detail, problemList);
                            xListView.setAdapter(adapter);
                            xListView.stopRefresh();
                        } else {
                            if (adapter == null) {
                                adapter = new InviationAdapter(mContext, R.layout.item_question_detail, problemList);
                                xListView.setAdapter(adapter);
                            } else {
                                adapter.addAll(problemList);
                            }
                            xListView.stopLoadMore();
                        }
                        // fewer than a full page means there is nothing more to load; a full page
                        // turns load more back on
                        xListView.setPullLoadEnable(problemList.size() >= 10);
                    } else {
                        // An empty page on refresh leaves the current rows in place; on load more
                        // it also switches load more off.
                        if (isRefresh) {
                            if (currentPage == 1) {
                                xListView.setPullLoadEnable(false);
                            }
                            xListView.stopRefresh();
                        } else {
                            xListView.stopLoadMore();
                            xListView.setPullLoadEnable(false);
                        }
                    }
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                // Only a load more rolls currentPage back, so the next load more asks for that
                // page again; a refresh is already at page 1.
                if (isRefresh) {
                    xListView.stopRefresh();
                } else {
                    currentPage--;
                    xListView.stopLoadMore();
                }
            }
        });
    }


    /**
     * getViewHolder looks up a row's views, and initListItemView fills them for the item at
     * position and wires its like button.
     */
    class InviationAdapter extends BaseViewAdapter<ProblemReply> {
        /**
         * Reply times must match this pattern to be parsed before RelativeDateFormat formats them.
         */
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Context context;

        public InviationAdapter(Context context, int res_list_item, List<ProblemReply> dataList) {
            super(context, res_list_item, dataList);
            this.context = context;
        }

        @Override
        public AbsViewHolder getViewHolder(View convertView) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.civ_user_logo = convertView.findViewById(R.id.civ_user_logo);
            viewHolder.tv_user_name = convertView.findViewById(R.id.tv_user_name);
            viewHolder.tv_babby_status = convertView.findViewById(R.id.tv_babby_status);
            viewHolder.tv_answer_time = convertView.findViewById(R.id.tv_answer_time);
            viewHolder.tv_answer_content = convertView.findViewById(R.id.tv_answer_content);
            viewHolder.tv_praise = convertView.findViewById(R.id.tv_praise);
            viewHolder.cb_praise = convertView.findViewById(R.id.cb_praise);
            return viewHolder;
        }

        @Override
        protected void initListItemView(final int position, AbsViewHolder vh, ViewGroup parent, final ProblemReply item) {
            final ViewHolder viewHolder = (ViewHolder) vh;
            // The avatar path is appended to Global.mlwtsUrl; a failed load shows the placeholder.
            Glide.with(context).load(Global.mlwtsUrl + item.getHead()).error(R.drawable.placeholder_80).into(viewHolder.civ_user_logo);
            // The nickname is shown when present and the user name otherwise; bindView uses the
            // same rule for the header.
            if (CommonUtils.isEmpty(item.getNickName())) {
                viewHolder.tv_user_name.setText("" + item.getUserName());
            } else {
                viewHolder.tv_user_name.setText("" + item.getNickName());
            }
            viewHolder.tv_babby_status.setText(UserT2Util.convertT2(item.getT1(), item.getT2(), item.getT3(), item.getT4()));
            try {
                viewHolder.tv_answer_time.setText(RelativeDateFormat.format(sdf.parse(item.getTime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            viewHolder.tv_answer_content.setText("" + item.getCommentContent());
            viewHolder.tv_praise.setText("" + item.getFabuNum());
            // likeId is captured when the row is bound, so the click listener acts on the like
            // state as of that bind.
            final int likeId = Integer.valueOf(item.getLikesId());
            // A positive likesId marks a reply the user already liked; the text "0" marks one not
            // yet liked.
            if (likeId > 0) {
                viewHolder.cb_praise.setImageDrawable(check_praise_pressed);
            } else if ("0".equals(item.getLikesId())) {
                viewHolder.cb_praise.setImageDrawable(check_praise_normal);
            }
            viewHolder.cb_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in this order: an already-liked reply only shows a message, a
                    // logged-out user is sent to login, and only a reply still at "0" goes to
                    // commitParise.
                    if (likeId > 0) {
                        T.show("您已点过赞！");
                    } else if (!UserManager.getInstance().isUserLogin()) {
                        Intent intent = new Intent(PerQuestionDetailActivity.this.mContext, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        if ("0".equals(item.getLikesId())) {
                            commitParise(item, viewHolder.cb_praise, viewHolder.tv_praise, position);
                        }
                    }
                }
            });
        }

        class ViewHolder extends AbsViewHolder {
            CircleImageView civ_user_logo;
            TextView tv_user_name, tv_babby_status, tv_answer_time, tv_answer_content, tv_praise;
            ImageView cb_praise;
        }
    }

    /**
     * position is the item index received in initListItemView and is used to find the item to
     * update.
     */
    private void commitParise(final ProblemReply temp, final ImageView cb_praise, final TextView tv_parise, final int position) {
        showIndeterminateProgress();
        //引号里面是接口的参数
        final String[][] param = {{"commentId", String.valueOf(temp.getCommentId())}};
        BaseClient.post(Global.app_praiseReply, param, new BaseClient.StringHandler() {

            @Override
            public void OnSuccess(String str) {
                dismissIndeterminateProgress();
                T.log("点赞" + str);
                if (J.isResTypeSuccess(str)) {
                    T.show(J.getResMsg(str));
                    // The new like count comes back under "num"; writing it and likesId "1" into
                    // the item means the next bind of this row shows the count, shows the pressed
                    // icon and refuses a second like.
                    String number = J.getInfoByTAG(str, "num");
                    adapter.getItem(position).setFabuNum(Integer.valueOf(number));
                    adapter.getItem(position).setLikesId("1");
                    adapter.updateListViewUI();
                } else {
                    // On a rejected like the icon is set back to not-liked, and the item itself is
                    // left unchanged.
                    cb_praise.setImageDrawable(check_praise_normal);
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                cb_praise.setImageDrawable(check_praise_normal);
            }
        });
    }

    /**
     * Set from each successful queryProblemDetail response.
     */
    private Problem problem;

    /**
     * Loads the problem shown in the header; on success it stores it in problem.
     */
    public void queryProblemDetail() {
        showIndeterminateProgress();
        final String[][] param = {{"id", String.valueOf(problemId)}};
        BaseClient.post(Global.app_detailProblem, param, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String str) {
                T.log("问题详情" + str);
                dismissIndeterminateProgress();
                problem = J.getEntity(str, Problem.class);
                bindView(problem);
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
            }
        });
    }

    private void bindView(Problem temp) {
        // The question's author avatar uses the same base URL and placeholder as the reply rows.
        Glide.with(this).load(Global.mlwtsUrl + temp.getUserHead()).error(R.drawable.placeholder_80).into(civUserLogo);
        if (CommonUtils.isEmpty(temp.getNickName())) {
            tvUserName.setText("" + temp.getUserName());
        } else {
            tvUserName.setText("" + temp.getNickName());
        }
        tvBabbyStatus.setText(UserT2Util.convertT2(temp.getT1(), temp.getT2(), temp.getT3(), temp.getT4()));
        // The "" + prefix turns each value into text, numbers included.
        tvProblemContent.setText("" + temp.getProblemContent());
        tvProblemCreateTime.setText("" + temp.getCreateTime());
        // Shows the answer count followed by a fixed suffix.
        tvProblemAnsNum.setText(temp.getAnswerNum() + "条回答");
        tvProblemTitle.setText("" + temp.getProblemTitle());
    }

    /**
     * Reloads the reply list as a refresh from page 1.
     */
    @Subscribe
    public void onUpdateReplayCount(ProblemReplayEvent event) {
        currentPage = 1;
        queryList(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops further events from reaching this screen once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
