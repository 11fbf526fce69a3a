/*
 * Shows one forum post with its replies, and lets a signed-in user reply to it, collect or
 * uncollect it, like it and, if they wrote it, delete it. initViewsAndEvents builds a list header
 * for the post, wires its click handlers and starts two requests: the post detail, which fills
 * inviationBean and the header, and the first page of replies. Each successful load sends message
 * 0 to handler, which hides the loading indicator once both have reported. The collect, like and
 * avatar handlers read inviationBean, and the collect and like callbacks update its ids so that
 * later taps pick the right action. Reply paging follows pageNum, which goes up on load-more and
 * is reset to 1 after a new reply.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.adapter.ArticleDetailAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.InviationBean;
import com.evvedex.mlfy.bean.ProblemReply;
import com.evvedex.mlfy.eventbean.CancelMyCollInvtionEvent;
import com.evvedex.mlfy.eventbean.DelInviationEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.DensityUtil;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.evvedex.mlfy.utils.UserT2Util;
import com.framework.app.AppManager;
import com.framework.ui.pulltorefresh.XListView;
import com.framework.utils.LOG;
import com.mlfy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArticleDetailActivity extends BaseActivity implements XListView.IXListViewListener {
    @Bind(R.id.listview)
    XListView listview;
    @Bind(R.id.et_reply)
    EditText et_reply;
    @Bind(R.id.bt_send)
    Button bt_send;

    /**
     * Id of the post being shown, taken from the extras and sent with every request.
     */
    int postId;
    View headView;
    CircleImageView iv_img;
    TextView tv_name;
    LinearLayout ll_photos_container;
    ImageView iv_collect;
    TextView tv_collect;
    TextView tv_baby_time;
    TextView tv_title;
    TextView tv_publish_time;
    TextView tv_circle_name;
    TextView tv_desc;
    LinearLayout ll_praise;
    ImageView iv_praise;
    LinearLayout ll_collect;
    TextView tv_praise_num;
    TextView tv_comment_count;

    /**
     * 1-based index of the last reply page requested.
     */
    int pageNum = 1;

    ArticleDetailAdapter articleDetailAdapter;
    /**
     * Holds only the most recently fetched page. The adapter keeps the rows that have been built
     * up.
     */
    List<ProblemReply> problemReplyList;
    /**
     * Stays null until the detail request succeeds, which is why the header handlers check it
     * before use.
     */
    InviationBean inviationBean;
    /**
     * Author id of the post, compared with the signed-in user to decide whether the delete icon is
     * shown. Bundle.getInt yields 0 for a missing key, so this -1 is replaced by 0 when no
     * "userId" extra is given.
     */
    int userID = -1;

    /**
     * Runs from the send button. A user who is not signed in is sent to login instead, and no
     * reply is posted.
     */
    @OnClick(R.id.bt_send)
    void bt_send() {
        if (UserManager.getInstance().isUserLogin()) {
            T.closeKeybord(et_reply, mContext);
            showIndeterminateProgress("正在发表");
            sendMyPost();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }

    }

    /**
     * Counts the load reports received by handler and is never reset. Only the second report hides
     * the indicator; later reports from load-more or a reply refresh push it past 2 and do
     * nothing.
     */
    int fetchCounts = 0;

    /**
     * A Handler built without a Looper attaches to the thread that creates it. That is the main
     * thread here, since activity fields are set up there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    fetchCounts++;
                    // Example: the detail success brings the count to 1 and the first reply page
                    // to 2, which hides the indicator. If either request fails, its failure
                    // callback hides the indicator itself.
                    if (fetchCounts == 2) {
                        dismissIndeterminateProgress();
                    }

                default:
                    break;
            }
        }
    };

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt returns 0 when the key is absent.
        postId = extras.getInt("postId");
        userID = extras.getInt("userId");
        T.log("传进来的postId:" + postId);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.article_detail_activity;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

        // The delete icon is set up only when a user id is stored. That id must be numeric,
        // because Integer.valueOf throws on anything else.
        if (!CommonUtils.isEmpty(UserManager.getInstance().getUserId())) {
            int loginUserId = Integer.valueOf(UserManager.getInstance().getUserId());
            if (userID == loginUserId) {
                getIv_right().setImageDrawable(getResources().getDrawable(R.drawable.delete_white));
                getIv_right().setVisibility(View.VISIBLE);
                getIv_right().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MaterialDialog.Builder(mContext)
                                .title("提示")
                                .content("确认删除这个帖子?")
                                .positiveText("确认")
                                .negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The delete request goes out only after the user confirms
                                        // in the dialog.
                                        delInviation(postId);

                                    }
                                })
                                .show();
                    }
                });
            }
        }
        // The post's own views live in this separately inflated header layout, not in the content
        // layout, so they are looked up in headView here rather than bound by ButterKnife.
        headView = getLayoutInflater().inflate(R.layout.article_detail_lv_headview, null);
        iv_img = ButterKnife.findById(headView, R.id.iv_img);
        tv_name = ButterKnife.findById(headView, R.id.tv_name);
        ll_photos_container = ButterKnife.findById(headView, R.id.ll_photos_container);
        tv_collect = ButterKnife.findById(headView, R.id.tv_collect);
        tv_baby_time = ButterKnife.findById(headView, R.id.tv_baby_time);
        tv_title = ButterKnife.findById(headView, R.id.tv_title);
        tv_publish_time = ButterKnife.findById(headView, R.id.tv_publish_time);
        tv_circle_name = ButterKnife.findById(headView, R.id.tv_circle_name);
        tv_desc = ButterKnife.findById(headView, R.id.tv_desc);
        ll_collect = ButterKnife.findById(headView, R.id.ll_collect);
        iv_collect = ButterKnife.findById(headView, R.id.iv_collect);

        ll_praise = ButterKnife.findById(headView, R.id.ll_praise);
        iv_praise = ButterKnife.findById(headView, R.id.iv_praise);

        tv_praise_num = ButterKnife.findById(headView, R.id.tv_praise_num);
        tv_comment_count = ButterKnife.findById(headView, R.id.tv_comment_count);


        // Collect toggles on collectionId: 0 means not collected and triggers a collect, while any
        // other value triggers a cancel.
        ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getInstance().isUserLogin()) {
                    if (inviationBean == null) {
                        T.show("未获取到帖子详情信息");
                    } else if (inviationBean.getCollectionId() == 0) {
                        //未收藏
                        user_collectPost();
                    } else {
                        //已收藏
                        cancel_collectPost();
                    }
                } else {
                    startActivity(new Intent(ArticleDetailActivity.this, LoginActivity.class));
                }
            }
        });

        // Liking is one-way. A request is sent only while likesId is 0, and there is no unlike
        // path.
        ll_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (UserManager.getInstance().isUserLogin()) {
                    if (inviationBean == null) {
                        T.show("未获取到帖子详情信息");
                    } else if (inviationBean.getLikesId() == 0) {
                        user_likePost();
                    } else {
                        T.show("您已经点赞过了");
                    }
                } else {
                    startActivity(new Intent(ArticleDetailActivity.this, LoginActivity.class));
                }
            }
        });

        // Opens the circle's listing and hands it the loaded post bean.
        tv_circle_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ArticleDetailActivity.this, CircleAllArticleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("inviation", inviationBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inviationBean == null) {
                    T.show("未获取到帖子详情信息");
                } else {
                    Intent intent = new Intent(ArticleDetailActivity.this, OtherInviationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("inviation", inviationBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        articleDetailAdapter = new ArticleDetailAdapter(this);
        listview.addHeaderView(headView);
        listview.setAdapter(articleDetailAdapter);
        // Pull-to-refresh stays off because onRefresh does nothing. Load-more starts off and is
        // turned on by getlistPostReply once a full page arrives.
        listview.setPullRefreshEnable(false);
        listview.setPullLoadEnable(false);

        listview.setXListViewListener(this);
        et_reply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Keeps the send button enabled only while the reply box holds text, so the button
                // never submits empty content. Clearing the box after a successful reply disables
                // it again.
                if (et_reply.getText().toString().length() > 0) {
                    bt_send.setEnabled(true);
                } else {
                    bt_send.setEnabled(false);
                }
            }
        });

        // A single indicator covers both requests, which run at the same time. handler dismisses
        // it after both have succeeded.
        showIndeterminateProgress("获取详情");
        //查看详情接口
        getPostDetail();
        //获取贴子的回帖列表
        getlistPostReply(false);

    }

    @Override
    protected String setTitle() {
        return "热帖详情";
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request, and a failed load-more rolls it back.
        // Example: with page 1 shown, a load-more requests page 2, and on failure pageNum returns
        // to 1.
        pageNum = pageNum + 1;
        getlistPostReply(true);
    }

    /**
     * Sends the post id together with the current user id. The collectionId and likesId in the
     * reply drive the initial collect and like state.
     */
    private void getPostDetail() {
        //查看详情接口
        String[][] params = {
                {"id", postId + ""},
                {"userId", UserManager.getInstance().getUserId()}
        };
        T.log("id:" + postId + " userId:" + UserManager.getInstance().getUserId());
        BaseClient.get(Global.view_detailPost, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log("帖子详情:" + response);
                // Everything below dereferences the parsed bean, so a response that doesn't parse
                // into an InviationBean won't fill the header.
                inviationBean = J.getEntity(response, InviationBean.class);
                Glide.with(mContext).load(Global.mlwtsUrl + inviationBean.getHead()).error(R.drawable.placeholder_80).into(iv_img);
                if (!CommonUtils.isEmpty(inviationBean.getNickName())) {
                    tv_name.setText(inviationBean.getNickName());
                } else {
                    tv_name.setText(inviationBean.getUserName());
                }
                tv_title.setText(inviationBean.getPostTitle());
                tv_publish_time.setText(inviationBean.getCreateTime());
                tv_praise_num.setText(inviationBean.getFabuNum() + "");
                tv_comment_count.setText(inviationBean.getAnswerNum() + "");
                tv_desc.setText(inviationBean.getContent());
                tv_circle_name.setText(inviationBean.getPostBar());

                // photos is a comma-separated list of paths. Each path is prefixed with
                // Global.mlwtsUrl and gets its own full-width ImageView with 16dp top, left and
                // right margins. The container is appended to, not cleared.
                String photos = inviationBean.getPhotos();
                if (!CommonUtils.isEmpty(photos)) {
                    String[] photoData = photos.split(",");
                    for (int i = 0; i < photoData.length; i++) {
                        ImageView imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(DensityUtil.dip2px(16), DensityUtil.dip2px(16), DensityUtil.dip2px
                                (16), 0);
                        imageView.setLayoutParams(layoutParams);
                        LOG.e(Global.mlwtsUrl + photoData[i]);
                        Glide.with(mContext).load(Global.mlwtsUrl + photoData[i]).crossFade()
                                .into(imageView);
                        ll_photos_container.addView(imageView);
                    }
                }
                // Any non-zero collectionId counts as collected. likesId below is read the same
                // way.
                if (inviationBean.getCollectionId() == 0) {
                    tv_collect.setText("收藏");
                    iv_collect.setImageResource(R.drawable.collect_unsel);
                } else {
                    iv_collect.setImageResource(R.drawable.collect_sel);
                    tv_collect.setText("已收藏");
                }

                if (inviationBean.getLikesId() == 0) {
                    iv_praise.setImageResource(R.drawable.praise_unsel);
                } else {
                    iv_praise.setImageResource(R.drawable.praise_sel);
                }
                tv_baby_time.setText(UserT2Util.convertT2(inviationBean.getT1(), inviationBean.getT2(),
                        inviationBean.getT3(), inviationBean.getT4()));
                //告诉主线程
                handler.sendEmptyMessage(0);
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                // The failed request never reports to handler, so the counter can't reach 2. The
                // indicator is dismissed directly here.
                T.show("获取帖子详情失败");
                dismissIndeterminateProgress();
            }
        });
    }

    /**
     * Posts the reply text for this post. On success it clears the box and reloads the first page;
     * the caller's progress indicator is dismissed in both callbacks.
     */
    private void sendMyPost() {
        String[][] params = {
                {"postId", postId + ""},
                {"content", et_reply.getText().toString()}

        };

        BaseClient.post(Global.user_savePostReply, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                dismissIndeterminateProgress();
                if (J.isResTypeSuccess(response)) {
                    T.show("回贴成功");
                    et_reply.setText("");
                    // Resetting to page 1 with isLoadMore false makes the reload replace the
                    // adapter rows instead of appending them.
                    pageNum = 1;
                    getlistPostReply(false);
                } else {
                    T.show(J.getResMsg(response));
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("回帖失败");
            }
        });
    }


    /**
     * isLoadMore selects between appending a page, used by onLoadMore, and replacing all rows,
     * used by the first load and after a reply.
     */
    private void getlistPostReply(final boolean isLoadMore) {
        String[][] params = {
                {"postId", postId + ""},
                {"pageNum", pageNum + ""},
        };

        BaseClient.get(Global.view_listPostReply, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                problemReplyList = J.getListEntity(response, ProblemReply.class);
                // A page of 10 or more replies is taken to mean more may follow, which enables
                // load-more. A shorter page ends it.
                listview.stopLoadMore();
                listview.setPullLoadEnable(problemReplyList.size() > 9);
                // A load-more page is appended under the rows already shown. Any other load
                // replaces them with this page.
                if (isLoadMore) {
                    articleDetailAdapter.addData(problemReplyList);
                } else {
                    articleDetailAdapter.setData(problemReplyList);
                }
                //告诉主线程
                handler.sendEmptyMessage(0);
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                T.show("获取回帖列表失败");
                dismissIndeterminateProgress();
                // Only a load-more advanced pageNum, so only a load-more stops the footer and
                // steps the page back. A failed full load leaves paging as it was.
                if (isLoadMore) {
                    listview.stopLoadMore();
                    pageNum = pageNum - 1;
                }
            }
        });

    }

    /**
     * On success the collectionId is set to 1 locally, standing for any non-zero value. The next
     * tap on the collect area then cancels instead of collecting again.
     */
    private void user_collectPost() {
        String[][] params = {
                {"postId", postId + ""},

        };

        BaseClient.post(Global.user_collectPost, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log("收藏消息:" + response);
                if (J.isResTypeSuccess(response)) {
                    T.show("收藏成功");
                    iv_collect.setImageResource(R.drawable.collect_sel);
                    tv_collect.setText("已收藏");
                    inviationBean.setCollectionId(1);
                } else {
                    T.show(J.getResMsg(response));
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                T.show("收藏失败");
            }
        });
    }

    /**
     * Called only once inviationBean is loaded, so it takes the id from the bean and sends it with
     * the user id and type "0". On success collectionId goes back to 0 and a
     * CancelMyCollInvtionEvent is posted for other subscribers.
     */
    private void cancel_collectPost() {
        String[][] params = {
                {"resId", inviationBean.getPostId() + ""},
                {"userId", UserManager.getInstance().getUserId()},
                {"type", "0"}
        };

        BaseClient.post(Global.user_deleteCollectByResId, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log("取消收藏消息:" + response);
                if (J.isResTypeSuccess(response)) {
                    T.show("取消收藏成功");
                    iv_collect.setImageResource(R.drawable.collect_unsel);
                    tv_collect.setText("收藏");
                    inviationBean.setCollectionId(0);
                    EventBus.getDefault().post(new CancelMyCollInvtionEvent("success"));
                } else {
                    T.show(J.getResMsg(response));
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                T.show("取消收藏失败");
            }
        });
    }

    /**
     * On success the shown count is replaced with the "num" value from the response. likesId
     * becomes 1, so later taps only show the already-liked message.
     */
    private void user_likePost() {
        String[][] params = {
                {"postId", postId + ""},

        };

        BaseClient.post(Global.user_likePost, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log("点赞消息:" + response);
                if (J.isResTypeSuccess(response)) {
                    T.show("点赞成功");
                    iv_praise.setImageResource(R.drawable.praise_sel);
                    tv_praise_num.setText(J.getInfoByTAG(response, "num"));
                    inviationBean.setLikesId(1);
                } else {
                    T.show(J.getResMsg(response));
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                T.show("收藏失败");
            }
        });
    }

    /**
     * Sends the single id under "postIds". When the server reports success, a DelInviationEvent
     * carrying the id is posted so subscribers can drop the post.
     */
    private void delInviation(final int postId) {
        showIndeterminateProgress("正在删除帖子");
        String[][] param = {{"postIds", String.valueOf(postId)}};
        BaseClient.post(Global.app_deletePost, param, new BaseClient.StringHandler() {

            @Override
            public void OnSuccess(String response) {
                dismissIndeterminateProgress();
                if (J.isResTypeSuccess(response)) {
                    T.show(J.getResMsg(response));
                    EventBus.getDefault().post(new DelInviationEvent(postId));
                }
                // The activity closes after any response that arrives, whether or not the server
                // reported success. Only a request failure leaves it open.
                AppManager.getAppManager().finishActivity(ArticleDetailActivity.this);
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("删除失败！");
            }
        });
    }
}
