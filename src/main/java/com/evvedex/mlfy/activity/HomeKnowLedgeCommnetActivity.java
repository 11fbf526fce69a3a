/*
 * Screen for writing a comment on one news item. The item id arrives in the launch extras, a
 * counter label follows the text length while typing, and the submit button posts the text to the
 * server. On success it posts an AddCommentEvent on the default EventBus and closes, which makes
 * the detail screen reload its comments. On failure the screen stays open and shows a toast.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.eventbean.AddCommentEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.mlfy.R;

import org.greenrobot.eventbus.EventBus;

public class HomeKnowLedgeCommnetActivity extends BaseActivity {
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.et_content)
    EditText et_content;

    @OnClick(R.id.btn_commit)
    void btn_commit() {
        // Only a box with no characters at all is rejected; whitespace-only text passes this check
        // and is sent.
        if (et_content.getText().toString().equals("")) {
            T.show("请输入评论内容");
        } else {
            showIndeterminateProgress("添加评论");
            save();
        }
    }

    int newsId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt yields 0 when the key is absent, so a launch without a newsId extra
        // comments on id 0.
        newsId = extras.getInt("newsId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_knowledge_comment;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected String setTitle() {
        return "评论";
    }

    @Override
    protected void initViewsAndEvents() {
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label shows the current length over 100; for example, 37 characters gives
                // "37/100". The code shown only displays the count and does not cut the text.
                int sLen = et_content.getText().toString().length();
                tv_count.setText(sLen + "/100");
            }
        });
    }

    private void save() {
        String[][] params = {
                {"newsId", newsId + ""},
                {"content", et_content.getText().toString()}
        };
        BaseClient.post(Global.user_news_saveNewsComment, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                // The progress dialog opened in btn_commit is closed first in both callbacks,
                // whether or not the server accepted the comment.
                dismissIndeterminateProgress();
                if (J.isResTypeSuccess(response)) {
                    T.show("添加评论成功");
                    EventBus.getDefault().post(new AddCommentEvent("success"));
                    finish();
                } else {
                    T.show(J.getResMsg(response));
                }
            }

            @Override
            public void OnFailure(int statusCode, String response, Throwable throwable) {
                dismissIndeterminateProgress();
                T.show("添加评论失败");
            }
        });
    }
}
