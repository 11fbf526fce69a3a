/*
 * Lets the user read one question and post a reply to it. The question id arrives as the
 * "problemId" extra. initViewsAndEvents calls queryDetail, which fetches the question and passes
 * the parsed Problem to bindView. A click on the commit button runs commit: it checks the input
 * with varify, then posts the reply with the user's mode and the question id. On success it posts
 * a ProblemReplayEvent on the default EventBus and closes the screen.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.Problem;
import com.evvedex.mlfy.eventbean.ProblemReplayEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.evvedex.mlfy.utils.UserT2Util;
import com.mlfy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class PerAnswerActivity extends BaseActivity {
    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt returns 0 when the extra is absent, so the detail request would then ask
        // for id 0.
        problemId = extras.getInt("problemId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_per_answer;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Bind(R.id.civ_user_logo)
    CircleImageView civUserLogo;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_babby_status)
    TextView tvBabbyStatus;
    @Bind(R.id.tv_problem_title)
    TextView tvProblemTitle;
    @Bind(R.id.tv_problem_create_time)
    TextView tvProblemCreateTime;
    @Bind(R.id.et_problem_replay)
    EditText etProblemReplay;


    @Override
    protected void initViewsAndEvents() {
        queryDetail();
    }

    @Override
    protected String setTitle() {
        return "回复";
    }

    private void queryDetail() {
        showIndeterminateProgress();
        // BaseClient.post takes its form fields as key/value string pairs, so the int id is
        // converted with String.valueOf.
        String[][] param = {{"id", String.valueOf(problemId)}};
        BaseClient.post(Global.app_detailProblem, param, new BaseClient
                .StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log("问题详情" + response);
                dismissIndeterminateProgress();
                Problem problem = J.getEntity(response, Problem.class);
                bindView(problem);
            }

            @Override
            public void OnFailure(int statusCode, String responseBody,
                                  Throwable error) {
                dismissIndeterminateProgress();
            }
        });
    }

    private void bindView(Problem temp) {
        // The nickname is used when present. The + "" turns a null name into the text "null"
        // rather than passing null to setText.
        if (CommonUtils.isEmpty(temp.getNickName())) {
            tvUserName.setText(temp.getUserName() + "");
        } else {
            tvUserName.setText(temp.getNickName() + "");
        }
        // The avatar URL is Global.mlwtsUrl followed by the user's head path. If the load fails,
        // placeholder_80 is shown.
        Glide.with(PerAnswerActivity.this).load(Global.mlwtsUrl + temp
                .getUserHead()).error(R.drawable.placeholder_80)
                .into(civUserLogo);
        tvBabbyStatus.setText(UserT2Util.convertT2(temp.getT1(),
                temp.getT2(), temp.getT3(), temp.getT4()));
        tvProblemTitle.setText(temp.getProblemContent() + "");
        tvProblemCreateTime.setText(temp.getCreateTime());
    }


    /**
     * Returns false and shows a prompt when CommonUtils.isEmpty reports the reply text empty.
     * Otherwise returns true.
     */
    private boolean varify() {
        boolean isValid = true;
        String reply = etProblemReplay.getText().toString();
        if (CommonUtils.isEmpty(reply)) {
            isValid = false;
            T.show("请输入回复内容！");
        }
        return isValid;
    }

    private int problemId;

    private void commit() {
        if (varify()) {
            // Reads the text again after varify. Both reads run on the UI thread with nothing in
            // between, so they see the same value.
            String content = etProblemReplay.getText().toString();
            // The three form fields are the current user's mode from UserManager, the question id
            // and the reply text.
            String[][] param = {{"model", String.valueOf(UserManager
                    .getInstance().getUserMode())}, {"problemId", String
                    .valueOf(problemId)}, {"content", content}};
            showIndeterminateProgress("正在提交回复");
            BaseClient.post(Global.app_saveReply, param, new BaseClient
                    .StringHandler() {
                @Override
                public void OnSuccess(String response) {
                    dismissIndeterminateProgress();
                    // If J.isResTypeSuccess accepts the response, the server's message is shown,
                    // subscribers learn which question got a reply, and the screen finishes. Any
                    // other response keeps the screen open with the typed text, so it can be sent
                    // again.
                    if (J.isResTypeSuccess(response)) {
                        T.show(J.getResMsg(response));
                        EventBus.getDefault().post(new ProblemReplayEvent
                                (problemId));
                        finish();
                    } else {
                        T.show("提交失败！");
                    }
                }

                @Override
                public void OnFailure(int statusCode, String responseBody,
                                      Throwable error) {
                    T.show("提交失败！");
                    dismissIndeterminateProgress();
                }
            });
        }
    }

    @OnClick(R.id.btn_commit)
    public void onCommit() {
        commit();
    }
}
