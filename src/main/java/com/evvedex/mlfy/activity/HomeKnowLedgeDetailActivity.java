/*
 * Detail screen for one knowledge article: a header view holds the article body, the collect and
 * like controls and the counts, while the list below pages through its comments. On start it sends
 * the comment query and the detail request together and keeps a progress dialog up until both have
 * succeeded, counted through a main-thread Handler. Pull-to-refresh and an AddCommentEvent from
 * the comment screen reload page one, and load-more fetches the next page. Collect and like taps
 * call the server and then update articleDetail and the header locally; logged-out users are sent
 * to the login screen instead.
 */
package com.evvedex.mlfy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.ArticleDetail;
import com.evvedex.mlfy.bean.News;
import com.evvedex.mlfy.bean.ProblemReply;
import com.evvedex.mlfy.eventbean.AddCommentEvent;
import com.evvedex.mlfy.eventbean.CancelMyCollKnowEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.RelativeDateFormat;
import com.evvedex.mlfy.utils.T;
import com.evvedex.mlfy.utils.UserT2Util;
import com.framework.base.BaseViewAdapter;
import com.framework.ui.pulltorefresh.XListView;
import com.mlfy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class HomeKnowLedgeDetailActivity extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.xListView)
    XListView xListView;

    @Bind(R.id.btn_wirte)
    Button btnWrite;

    /**
     * Backing list given to the adapter at setup. The local of the same name in queryList shadows
     * it, and new pages reach the adapter through resetData and addAll.
     */
    List<ProblemReply> problemReplies;

    InviationAdapter adapter;

    int newsId;

    News newses;

    /**
     * 1-based page of comments last requested. onRefresh and onAddCommentEvent reset it to 1,
     * onLoadMore advances it, and a failed load-more steps it back.
     */
    int pageNum = 1;

    @Override
    protected void getBundleExtras(Bundle extras) {
        newsId = extras.getInt("newsId");
        T.log("传进来的newsID:" + newsId);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_knowledge_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    TextView tv_title;
    HtmlTextView tv_content;
    ImageView iv_thumb;

    LinearLayout ll_collect;
    ImageView iv_collect;
    TextView tv_collect;

    LinearLayout ll_praise;
    TextView tv_praise_num;
    ImageView iv_praise;
    TextView tv_comment_count;


    /**
     * 数据请求计数器:会同时请求评论和知识详情
     */
    int fetchCounts = 0;

    @Override
    protected void initViewsAndEvents() {
        // Registered here and unregistered in onDestroy, so onAddCommentEvent receives events only
        // while this screen exists.
        EventBus.getDefault().register(this);
        xListView.setXListViewListener(this);
        // Load-more stays off until a comment response returns at least 10 replies.
        xListView.setPullLoadEnable(false);

        // Inflated without a parent because the list attaches it as a header. The header widgets
        // below are looked up inside it, not in the activity layout.
        View headerView = getLayoutInflater().inflate(R.layout.layout_header_knowledge_detail, null);

        tv_title = ButterKnife.findById(headerView, R.id.tv_title);
        tv_content = ButterKnife.findById(headerView, R.id.tv_content);
        iv_thumb = ButterKnife.findById(headerView, R.id.iv_thumb);

        ll_collect = ButterKnife.findById(headerView, R.id.ll_collect);
        iv_collect = ButterKnife.findById(headerView, R.id.iv_collect);
        tv_collect = ButterKnife.findById(headerView, R.id.tv_collect);

        ll_praise = ButterKnife.findById(headerView, R.id.ll_praise);
        tv_praise_num = ButterKnife.findById(headerView, R.id.tv_praise_num);
        iv_praise = ButterKnife.findById(headerView, R.id.iv_praise);

        tv_comment_count = ButterKnife.findById(headerView, R.id.tv_comment_count);

        ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the detail response arrives do nothing, since collectNews reads the
                // news id and the current state from articleDetail.
                if (articleDetail != null) {
                    if (UserManager.getInstance().isUserLogin()) {
                        collectNews();
                    } else {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            }
        });

        ll_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleDetail != null) {
                    if (UserManager.getInstance().isUserLogin()) {
                        // A likesId of 0 means not yet liked. likeNews sets it to 1 on success, so
                        // later taps only show a toast and do not call the server again.
                        if (articleDetail.getLikesId() == 0) {
                            likeNews();
                        }else{
                            T.show("您已经点过赞了");
                        }
                    } else {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
            }
        });

        xListView.addHeaderView(headerView);

        btnWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isUserLogin()) {
                    // Opens the comment screen with the same newsId extra it reads in
                    // getBundleExtras. After a successful post that screen fires AddCommentEvent,
                    // which reloads the list here.
                    Intent intent = new Intent(HomeKnowLedgeDetailActivity.this, HomeKnowLedgeCommnetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("newsId", newsId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        // One dialog covers both requests below. The handler closes it after their second success,
        // and either failure closes it at once.
        showIndeterminateProgress();
        queryList(true);
        getDetail();
        problemReplies = new ArrayList<>();
        adapter = new InviationAdapter(this, R.layout.item_knowledge_repley_detail, problemReplies);
        xListView.setAdapter(adapter);
    }

    @Override
    protected String setTitle() {
        return "知识详情";
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        queryList(true);

    }

    @Override
    public void onLoadMore() {
        // The page advances before the request so the query asks for the next page; OnFailure
        // undoes this.
        pageNum++;
        queryList(false);
    }

    public void queryList(final boolean isRefresh) {
        // Both values go as strings; for example, newsId 42 on page 2 sends "42" and "2".
        String[][] params = {{"newsId", newsId + ""}, {"pageNum", pageNum + ""}};
        BaseClient.get(Global.view_news_listComment, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                // Reports one finished request to the handler; the detail request sends the same
                // message.
                handler.sendEmptyMessage(0);
                List<ProblemReply> problemReplies = J.getListEntity(response, ProblemReply.class);
                // Load-more is switched on when a single response holds a full page of 10 replies.
                if (problemReplies.size() > 9) {
                    xListView.setPullLoadEnable(true);
                }
                // A refresh replaces the list with page one, while load-more appends. Each branch
                // stops the matching XListView animation.
                if (isRefresh) {
                    adapter.resetData(problemReplies);
                    xListView.stopRefresh();
                } else {
                    adapter.addAll(problemReplies);
                    xListView.stopLoadMore();
                }
            }

            @Override
            public void OnFailure(int statusCode, String response, Throwable throwable) {
                T.show("查询评论列表失败");
                dismissIndeterminateProgress();
                if (isRefresh) {
                    xListView.stopRefresh();
                } else {
                    // Restores the page number so the next load-more asks for the same page again.
                    // For example, a failed request for page 3 leaves pageNum at 2, and the next
                    // pull requests 3 again.
                    pageNum--;
                    xListView.stopLoadMore();
                }
            }
        });
    }

    ArticleDetail articleDetail;

    private void getDetail() {
        String[][] params = {
                {"newsId", newsId + ""},
                {"userId", UserManager.getInstance().getUserId()}

        };
        BaseClient.post(Global.view_detail, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                handler.sendEmptyMessage(0);

                // Kept in a field because the collect and like handlers read the news id and the
                // current state from it, and flip its ids after each action.
                articleDetail = J.getEntity(response, ArticleDetail.class);

                tv_title.setText(articleDetail.getTitle());
                // The article HTML is rendered with an image getter given Global.mlwtsUrl as its
                // base; the thumbnail below uses the same prefix.
                tv_content.setHtml(articleDetail.getContent(), new HtmlHttpImageGetter(tv_content, Global.mlwtsUrl, true));
                // An empty thumbnail path hides the image view instead of loading only the base
                // URL.
                if (CommonUtils.isEmpty(articleDetail.getThumb())) {
                    iv_thumb.setVisibility(View.GONE);
                } else {
                    Glide.with(HomeKnowLedgeDetailActivity.this).load(Global.mlwtsUrl + articleDetail.getThumb()).error(R.drawable.placeholder_ad).into(iv_thumb);
                }
                // A collectionId of 0 means not collected; any other value shows the collected
                // icon and label.
                if (articleDetail.getCollectionId() == 0) {
                    iv_collect.setImageResource(R.drawable.collect_unsel);
                    tv_collect.setText("收藏");
                } else {
                    iv_collect.setImageResource(R.drawable.collect_sel);
                    tv_collect.setText("已收藏");
                }

                if (articleDetail.getLikesId() == 0) {
                    iv_praise.setImageResource(R.drawable.praise_unsel);
                } else {
                    iv_praise.setImageResource(R.drawable.praise_sel);
                }

                tv_praise_num.setText(articleDetail.getFabuNum() + "");

                tv_comment_count.setText(articleDetail.getAnswerNum() + "");
            }

            @Override
            public void OnFailure(int statusCode, String response, Throwable throwable) {
                T.show("获取详情失败");
                dismissIndeterminateProgress();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 接收新增评论
     */
    @Subscribe
    public void onAddCommentEvent(AddCommentEvent addCommentEvent) {
        // Returns to page one so the new comment can appear; the refresh replaces the list through
        // resetData.
        pageNum = 1;
        queryList(true);

    }

    /**
     * Created with the activity on the main thread, so both request callbacks hand their
     * completion messages to that thread before fetchCounts changes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    fetchCounts++;
                    // Only the second success closes the dialog: for example, detail then comments
                    // gives 1, then 2. Later refreshes keep incrementing past 2 and do nothing
                    // here.
                    if (fetchCounts == 2) {
                        dismissIndeterminateProgress();
                    }
                    break;
            }
        }
    };

    /**
     * 点赞
     */
    private void likeNews() {
        // Uses the id from the loaded article rather than the launch extra.
        String[][] params = {
                {"newsId", articleDetail.getNewsId() + ""}
        };

        BaseClient.get(Global.user_news_likeNews, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                if (J.isResTypeSuccess(response)) {

                    iv_praise.setImageResource(R.drawable.praise_sel);
                    // The count shown comes from the response's num field, not from adding one
                    // locally.
                    tv_praise_num.setText(J.getInfoByTAG(response, "num"));
                    articleDetail.setLikesId(1);

                } else {
                    T.show(J.getResMsg(response));
                }
            }

            @Override
            public void OnFailure(int statusCode, String response, Throwable throwable) {
                T.show("点赞失败");
            }
        });
    }

    /**
     * 收藏
     */
    private void collectNews() {

        String[][] params = {
                {"newsId", articleDetail.getNewsId() + ""}
        };

        // The same endpoint both adds and removes the collection. Which one happened is decided
        // from the local collectionId as it stood before this call.
        BaseClient.get(Global.user_news_collectNews, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                if (J.isResTypeSuccess(response)) {

                    if (articleDetail.getCollectionId() == 0) {//未收藏,加收藏
                        iv_collect.setImageResource(R.drawable.collect_sel);
                        tv_collect.setText("已收藏");
                        articleDetail.setCollectionId(1);
                        T.show("收藏成功");
                    } else {//已收藏,取消收藏

                        iv_collect.setImageResource(R.drawable.collect_unsel);
                        tv_collect.setText("收藏");
                        articleDetail.setCollectionId(0);
                        // Posted only on removal, so any subscriber to CancelMyCollKnowEvent can
                        // drop this article from a list of collected items.
                        EventBus.getDefault().post(new CancelMyCollKnowEvent("success"));
                        T.show("取消收藏成功");
                    }
                } else {
                    T.show(J.getResMsg(response));
                }
            }

            @Override
            public void OnFailure(int statusCode, String response, Throwable throwable) {
                T.show("收藏失败");
            }
        });
    }


    /**
     * 评论列表
     */
    class InviationAdapter extends BaseViewAdapter<ProblemReply> {
        /**
         * Reply times must match this pattern to be parsed; the parsed Date is then turned into
         * relative text by RelativeDateFormat.
         */
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        public InviationAdapter(Context context, int itemViewResId, List<ProblemReply> data) {
            super(context, itemViewResId, data);
            this.context = context;
        }

        Context context;

        /**
         * Looks up the row's five views by id into a ViewHolder, which initListItemView casts back
         * to fill them.
         */
        @Override
        public AbsViewHolder getViewHolder(View view) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.civ_user_logo = view.findViewById(R.id.civ_user_logo);
            viewHolder.tv_user_name = view.findViewById(R.id.tv_user_name);
            viewHolder.tv_babby_status = view.findViewById(R.id.tv_babby_status);
            viewHolder.tv_answer_time = view.findViewById(R.id.tv_answer_time);
            viewHolder.tv_answer_content = view.findViewById(R.id.tv_answer_content);

            return viewHolder;
        }

        @Override
        protected void initListItemView(int position, AbsViewHolder absViewHolder, ViewGroup parent, ProblemReply item) {
            ViewHolder viewHolder = (ViewHolder) absViewHolder;

            // Avatar paths are loaded under Global.mlwtsUrl, with a placeholder image if loading
            // fails.
            Glide.with(context).load(Global.mlwtsUrl + item.getHead()).error(R.drawable.placeholder_80).into(viewHolder.civ_user_logo);
            viewHolder.tv_user_name.setText(item.getNickName());
            // The status line is built by UserT2Util from the reply's four t fields.
            viewHolder.tv_babby_status.setText(UserT2Util.convertT2(item.getT1(), item.getT2(), item.getT3(), item.getT4()));

            try {
                viewHolder.tv_answer_time.setText(RelativeDateFormat.format(sdf.parse(item.getTime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            viewHolder.tv_answer_content.setText(item.getCommentContent());
        }

        class ViewHolder extends AbsViewHolder {
            CircleImageView civ_user_logo;
            TextView tv_user_name;
            TextView tv_babby_status;
            TextView tv_answer_time;
            TextView tv_answer_content;
        }

    }

}
