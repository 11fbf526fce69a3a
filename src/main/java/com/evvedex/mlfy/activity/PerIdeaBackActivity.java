/*
 * Feedback screen: btn_toanswer checks that the title and content are filled, shows a progress
 * indicator and calls feedBack, which posts both texts to Global.user_saveMessBoard. Both
 * callbacks hide the indicator. A success response closes the screen; any other outcome keeps the
 * typed text and shows a message.
 */
package com.evvedex.mlfy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.mlfy.R;

/**
 * 个人模块的意见反馈
 */
public class PerIdeaBackActivity extends BaseActivity {

	@Bind(R.id.et_title)
	EditText et_title;
	@Bind(R.id.et_content)
	EditText et_content;

	@Override
	protected String setTitle() {
		return "意见反馈";
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_per_idea_back;
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {

	}

	@Override
	protected void initViewsAndEvents() {

	}

	@OnClick(R.id.btn_toanswer)
	void btn_toanswer() {
		// Only an exactly empty string is rejected, so whitespace counts as input. The title is
		// checked first, so at most one message appears.
		if (et_title.getText().toString().equals("")) {
			T.show("标题不能为空");
		} else if (et_content.getText().toString().equals("")) {
			T.show("内容不能为空");
		} else {
			// The indicator shown here is dismissed in both feedBack callbacks, so feedBack is
			// meant to be reached only through this branch.
			showIndeterminateProgress("正在提交");
			feedBack();
		}
	}

	/**
	 * 反馈信息
	 */
	private void feedBack() {
		String[][] params = { { "title", et_title.getText().toString() },
				{ "content", et_content.getText().toString() } };
		BaseClient.post(Global.user_saveMessBoard, params,
				new BaseClient.StringHandler() {

					@Override
					public void OnSuccess(String response) {
						dismissIndeterminateProgress();
						if (J.isResTypeSuccess(response)) {
							T.show("意见反馈成功");
							PerIdeaBackActivity.this.finish();
						} else {
							T.show(J.getResMsg(response));
						}
					}

					@Override
					public void OnFailure(int statusCode, String responseBody,
							Throwable error) {
						dismissIndeterminateProgress();
						T.show("反馈意见失败");
					}
				});
	}
}
