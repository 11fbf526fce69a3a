/*
 * Shows two lists of circles, those the logged-in user has joined and recommended ones, each
 * filled by its own POST request. refresh fires both at once, and two flags make sure one progress
 * indicator closes only after both have answered. Tapping a joined circle opens a dialog to move
 * it to the top or leave it, and tapping a recommended one joins it. Each of these actions calls
 * refresh again when the server reports success. Loading starts only when the fragment becomes
 * visible with a user logged in.
 */
package com.evvedex.mlfy.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.UserManager;
import com.evvedex.mlfy.adapter.MyCircleJoinedAdapter;
import com.evvedex.mlfy.adapter.MyCircleRecommendAdapter;
import com.evvedex.mlfy.base.BaseLazyFragment;
import com.evvedex.mlfy.bean.Circle;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.evvedex.mlfy.widget.MyListView;
import com.framework.app.AppCacheManager;
import com.mlfy.R;

import java.util.List;

public class MyCircleFragment extends BaseLazyFragment {

    @Bind(R.id.lv_joined) MyListView lv_joined;

    @Bind(R.id.lv_recommend) MyListView lv_recommend;
    MyCircleJoinedAdapter joinedAdapter;
    MyCircleRecommendAdapter recommendAdapter;

    /**
     * Each is set to true by its list's success or failure and never reset in this file, so after
     * the first round any later answer alone closes the progress indicator.
     */
    boolean bLoadFinishUser = false;
    boolean bLoadFinishRecommend = false;
    /**
     * Object that dismissDialog synchronizes on while checking both flags.
     */
    Integer lock = 1;

    /**
     * Set once a load is started. onUserVisible loads only while it is false, which covers a user
     * who logs in after the fragment was first shown.
     */
    boolean isHaveFetchFromServer = false;
    @Override
    protected void onFirstUserVisible() {
        // A logged-out user sees both lists left empty and no request is made.
        if (UserManager.getInstance().isUserLogin()) {
            showIndeterminateProgress();
            refresh();
            isHaveFetchFromServer = true;
        }
    }

    @Override
    protected void onUserVisible() {
        if (!UserManager.getInstance().isUserLogin()) return;
        //如果是第一可见，或者是没有第一次从服务端取过数据
        if (!isHaveFetchFromServer) {
            showIndeterminateProgress();
            refresh();
            isHaveFetchFromServer = true;
        }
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
        joinedAdapter = new MyCircleJoinedAdapter(getActivity());
        lv_joined.setAdapter(joinedAdapter);

        recommendAdapter = new MyCircleRecommendAdapter(getActivity());
        lv_recommend.setAdapter(recommendAdapter);

        // Joined taps open the move-to-top/leave dialog and recommended taps join at once; both
        // callbacks pass the row position.
        joinedAdapter.setOnClickCallback(new MyCircleJoinedAdapter.OnClickCallback() {
            @Override
            public void onClick(int position) {
                T.log("position = " + position);
                showMutilDialog(position);
            }
        });

        recommendAdapter.setOnClickCallback(new MyCircleRecommendAdapter.OnClickCallback() {
            @Override
            public void onClick(int position) {
                join(position);
            }
        });

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.my_circle_fragment;
    }

    /**
     * Reads the circle at position from the recommended adapter, so position must be valid there.
     * On a success response it shows the server message and reloads both lists; a non-success
     * reply only closes the progress indicator.
     */
    private void join(final int position) {
        Circle circle = (Circle) recommendAdapter.getItem(position);
        String[][] param = {{"postBarId", String.valueOf(circle.getPostBarId())}};

        showIndeterminateProgress("正在加入圈子");
        BaseClient.post(Global.app_addUserPostBar, param, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                dismissIndeterminateProgress();
                if (J.isResTypeSuccess(response)) {
                    T.show(J.getResMsg(response));
                    refresh();
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("加入圈子失败！");
            }
        });
    }

    /**
     * Builds the dialog from a custom layout and wires its three text views, each handler closing
     * the dialog before acting. The move-to-top option is hidden for position 0, the first joined
     * circle.
     */
    private void showMutilDialog(final int position) {

        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.dialog_circle_mutil, false)
                .build();
        // Captured when the dialog opens, so the handlers act on this circle even if the list
        // reloads before a choice is made.
        final Circle circle = (Circle) joinedAdapter.getItem(position);
        T.log("操作userPostBarID = " + circle.getUserPostBarId());

        TextView tv_stick = (TextView) dialog.findViewById(R.id.tv_stick);
        if (position == 0) tv_stick.setVisibility(View.GONE);
        tv_stick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( dialog != null && dialog.isShowing()) dialog.dismiss();
                stick(position, circle);
            }
        });

        TextView tv_exit = (TextView) dialog.findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( dialog != null && dialog.isShowing()) dialog.dismiss();
                exit(position, circle);
            }
        });

        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( dialog != null && dialog.isShowing()) dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sends the user-circle id (getUserPostBarId, not the circle id that join uses); on success it
     * reloads so the new order shows. position is not part of the request.
     */
    private void stick(final int position, final Circle circle) {
        String[][] param = {{"userPostBarId", String.valueOf(circle.getUserPostBarId())}};

        showIndeterminateProgress("正在置顶圈子");
        BaseClient.post(Global.app_recomendUserPostBar, param, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log(" 置顶圈子 " + response);
                dismissIndeterminateProgress();
                if (J.isResTypeSuccess(response)) {
                    T.show(J.getResMsg(response));
                    refresh();
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("置顶圈子失败！");
            }
        });
    }

    /**
     * Leaves the circle by its user-circle id; on success the reload moves it out of the joined
     * list.
     */
    private void exit(final int position, final Circle circle) {
        String[][] param = {{"userPostBarId", String.valueOf(circle.getUserPostBarId())}};

        showIndeterminateProgress("正在退出圈子");
        BaseClient.post(Global.app_delUserPostBar, param, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log(" 退出圈子 " + response);
                dismissIndeterminateProgress();
                if (J.isResTypeSuccess(response)) {
                    T.show(J.getResMsg(response));
                    refresh();
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("退出圈子失败！");
            }
        });
    }


    private void queryListUserPostBar() {
        // Sent without parameters, and the result fills the joined list, empty or not.
        BaseClient.post(Global.app_listUserPostBar, null, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                // The flag is set before dismissDialog so the check counts this request as done. A
                // null parse result keeps the rows already shown.
                bLoadFinishUser = true;
                dismissDialog();
                List<Circle> circleList = J.getListEntity(response, Circle.class);
                if (circleList != null) {
                    joinedAdapter.resetData(circleList);
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                bLoadFinishUser = true;
                dismissDialog();
                T.show("推荐的圈子加载失败！");
            }
        });
    }

    /**
     * The userId parameter holds the cached user id when someone is logged in and stays empty
     * otherwise.
     */
    private void queryListPostBar() {
        String userID = "";
        if (UserManager.getInstance().isUserLogin()) {
            userID = AppCacheManager.getInstance().popStringFromPrefs("key_user_id");
        }
        T.log("userID = " + userID);
        String[][] param = {{"userId", userID}};
        BaseClient.post(Global.app_listPostBar, param, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                bLoadFinishRecommend = true;
                dismissDialog();
                // The result fills the recommended list, empty or not.
                List<Circle> circleList = J.getListEntity(response, Circle.class);
                if (circleList != null) {
                    recommendAdapter.resetData(circleList);
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                bLoadFinishRecommend = true;
                dismissDialog();
                T.show("我的圈子加载失败！");
            }
        });

    }

    /**
     * Closes the indicator only when both flags are set. Example: if the joined list answers
     * first, the indicator stays up until the recommended list answers.
     */
    private void dismissDialog() {
        synchronized (lock) {
            if (bLoadFinishRecommend && bLoadFinishUser) dismissIndeterminateProgress();
        }
    }

    /**
     * The two requests run independently and may answer in either order; dismissDialog makes the
     * order irrelevant to the indicator.
     */
    public void refresh() {
        queryListUserPostBar();
        queryListPostBar();
    }

}
