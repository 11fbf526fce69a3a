/*
 * Lets the user write and submit a question. A text watcher caps the content at 50 characters and
 * keeps the counter label current. Pressing commit checks that the title is not blank, then posts
 * the mode, title and content to `Global.app_saveProblem`. On a successful reply it shows the
 * server message, broadcasts an `AddAskEvent` over EventBus and closes the screen. Any other
 * outcome shows a failure message and leaves the input in place.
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
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.eventbean.AddAskEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.mlfy.R;

import org.greenrobot.eventbus.EventBus;

public class HomeQuesAskActivity extends BaseActivity {

    @Bind(R.id.et_question_title)
    EditText etQuestionTitle;
    @Bind(R.id.et_question_content)
    EditText etQuestionContent;
    @Bind(R.id.tv_text_count)
    TextView tvTextCount;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_ask_commit;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
    }

    @Override
    protected String setTitle() {
        return "我要提问";
    }

    @OnClick(R.id.btn_commit)
    public void onCommit() {
        commit();
    }

    private void commit() {
        // Only the title is checked; an empty content is sent as "".
        if (varify()) {
            // The user mode from `UserManager` is sent as the "model" parameter.
            int model = UserManager.getInstance().getUserMode();
            final String[][] param = {
                    {"model", String.valueOf(model)},
                    {"title", etQuestionTitle.getText().toString().trim()},
                    {"content", etQuestionContent.getText().toString().trim()},
            };
            T.log("" + model);
            showIndeterminateProgress("正在提交问题");
            BaseClient.post(Global.app_saveProblem, param, new BaseClient.StringHandler() {
                @Override
                public void OnSuccess(String s) {
                    T.log("提交问题返回数据：" + s);
                    dismissIndeterminateProgress();
                    // Success is decided by `J.isResTypeSuccess` on the reply body, not by the
                    // HTTP result alone. A reply that arrives but is not a success goes to the
                    // else branch.
                    if (J.isResTypeSuccess(s)) {
                        T.show(J.getResMsg(s));
                        // Posted before `finish()` so subscribers can react to the new question
                        // while this screen closes.
                        EventBus.getDefault().post(new AddAskEvent("success"));
                        finish();
                    } else {
                        T.show("提交失败！");
                    }
                }

                @Override
                public void OnFailure(int i, String s, Throwable throwable) {
                    dismissIndeterminateProgress();
                    T.show("提交失败！");
                }
            });
        }
    }

    /**
     * Returns false and shows a prompt when the trimmed title is empty, so a title of only spaces
     * counts as missing.
     */
    private boolean varify(){
        boolean valid = true;
        String str_title = etQuestionTitle.getText().toString().trim();
        if(CommonUtils.isEmpty(str_title)){
            valid = false;
            T.show("请输入问题标题");
        }
        return valid;
    }

    private void initView(){
        etQuestionContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // The length is counted in Java chars, so each char counts toward the limit of 50.
                int len = text.length();
                // For example, pasting 60 characters keeps the first 50 and shows "50/50". Typing
                // up to 50 shows the live count, such as "12/50".
                if (len>50){
                    // truncating re-enters this listener; the counter shows the truncated length
                    etQuestionContent.setText(text.substring(0, 50));
                    tvTextCount.setText("50/50");
                }else {
                    tvTextCount.setText(len + "/50");
                }
            }
        });
    }
}
