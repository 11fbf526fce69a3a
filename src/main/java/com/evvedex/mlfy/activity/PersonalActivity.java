/*
 * Shows and edits the signed-in user's profile: on start it fetches the profile, fills the rows
 * and caches the raw response, and the user object it builds is the shared state that every later
 * save reads. A new avatar goes from camera or gallery to the crop screen, then to a multipart
 * upload on a background thread, whose result the handler turns into a profile save on the UI
 * thread. A new nickname comes back from its own screen and is saved the same way. saveUserInfo
 * sends both headImg and nickName from user, so each change re-sends the other value too, and on
 * success it re-caches user as JSON and posts events.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.User;
import com.evvedex.mlfy.eventbean.ChangeHeadImgEvent;
import com.evvedex.mlfy.eventbean.ChangeNickNameEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.framework.app.AppCacheManager;
import com.framework.utils.EnvironmentInfo;
import com.framework.utils.HttpPostUploadUtil;
import com.google.gson.Gson;
import com.mlfy.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PersonalActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; they must stay
     * distinct from each other and from REQ_CHANGE_NICKNAME and REQ_CROP_IMAGE.
     */
    public static final int MODE_UPLOAD_IMAGE_CAMERA = 920;//相机
    public static final int MODE_UPLOAD_IMAGE_ABLUME = 921;//相册

    private String TEMP_PIC_NAME_JPG = "temp_headImg.jpg";
    /**
     * Fixed path the camera writes to and the crop screen reads from; because it never changes,
     * each new photo overwrites the previous one.
     */
    private String imagePath = EnvironmentInfo.getSdcardPath() + "/mlfy/" + TEMP_PIC_NAME_JPG;
    @Bind(R.id.profile_image)
    CircleImageView profileImage;
    @Bind(R.id.ll_switch)
    LinearLayout llSwitch;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.ll_username)
    LinearLayout llUsername;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.ll_nickname)
    LinearLayout llNickname;
    @Bind(R.id.tv_password)
    TextView tvPassword;
    @Bind(R.id.ll_password)
    LinearLayout llPassword;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.ll_phone)
    LinearLayout llPhone;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.ll_location)
    LinearLayout llLocation;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;


    /**
     * Null until getUserInfo succeeds; onClick guards against that, and the handler and
     * onActivityResult dereference it. Its headImg and nickName are exactly what saveUserInfo
     * sends.
     */
    User user = null;
    public static final int REQ_CHANGE_NICKNAME = 114;
    public static final int REQ_CROP_IMAGE = 803;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_personal;
    }

    @Override
    protected String setTitle() {
        return "个人资料";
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
        // The progress indicator is dismissed in both callbacks of getUserInfo.
        showIndeterminateProgress("获取个人信息");
        getUserInfo();

    }


    @OnClick({R.id.ll_switch, R.id.ll_username, R.id.ll_nickname, R.id.ll_password, R.id.ll_phone,
            R.id.ll_location, R.id.ll_address})
    public void onClick(View view) {
        Intent intent = null;
        // The avatar and the nickname are saved with the loaded profile, so they need it.
        if (user == null && (view.getId() == R.id.ll_switch || view.getId() == R.id.ll_nickname)) {
            T.show("获取个人信息失败！");
            return;
        }
        switch (view.getId()) {
            case R.id.ll_switch:
                showChoosePictureDialog();
                break;
            case R.id.ll_nickname:
                intent = new Intent(this, ChangeNickNameActivity.class);
                // The new value comes back through onActivityResult under REQ_CHANGE_NICKNAME as
                // the nickname extra.
                startActivityForResult(intent, REQ_CHANGE_NICKNAME);
                break;
            case R.id.ll_password:
                intent = new Intent(this, ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_phone:
                intent = new Intent(this, ChangePhoneActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * 显示更换头像对话框
     */
    private void showChoosePictureDialog() {
        // Item index 0 is handled as the camera and 1 as the gallery, so the order of
        // R.array.choose_image_type must match these checks.
        new MaterialDialog.Builder(this)
                .title("更换头像")
                .items(R.array.choose_image_type)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == 0) {
                            //从相机拍照
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the full-size photo to imagePath rather than
                            // returning it in the result intent, which is why the camera branch of
                            // onActivityResult reads imagePath and ignores data.
                            Uri uri = Uri.fromFile(new File(imagePath));
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, MODE_UPLOAD_IMAGE_CAMERA);
                        }
                        if (which == 1) {
                            //从相册中选择照片
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, MODE_UPLOAD_IMAGE_ABLUME);
                        }


                    }
                })
                .show();

    }


    /**
     * Created as a field, so it is bound to the main thread; the upload thread reports through it
     * so views are touched only on the UI thread. what 0 means the upload succeeded, and 1
     * means an empty or error response.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // msg.obj holds the server's message text, which on a successful upload is the
                    // new image path relative to Global.mlwtsUrl. The progress indicator stays up
                    // until saveUserInfo dismisses it.
                    final String headImg = (String) msg.obj;
                    user.setHeadImg(headImg);
                    saveUserInfo(new CallBack() {
                        @Override
                        public void onSuccess() {
                            Glide.with(PersonalActivity.this).load(Global.mlwtsUrl + headImg).into
                                    (profileImage);
                            T.log("此刻的headimg" + Global.mlwtsUrl + headImg);
                        }
                    });
                    break;
                case 1:
                    dismissIndeterminateProgress();
                    T.show("上传图片失败!");
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through, so backing out of the camera, picker, crop or
        // nickname screen changes nothing.
        if (resultCode == RESULT_OK) {
            Uri uri = null;
            switch (requestCode) {
                case MODE_UPLOAD_IMAGE_CAMERA:
                    Intent intent = new Intent(this, CropImageViewActivity.class);
                    intent.putExtra("photo_path", imagePath);
                    startActivityForResult(intent, REQ_CROP_IMAGE);
                    break;
                case MODE_UPLOAD_IMAGE_ABLUME:
                    //从相册中获取图像，要解析ContentProvider
                    uri = data.getData();
                    // Resolves the gallery's content URI to a file path through the DATA column,
                    // because the crop screen takes a path, not a URI.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();


                    //进入图片截取页面
                    intent = new Intent(this, CropImageViewActivity.class);
                    intent.putExtra("photo_path", picturePath);
                    startActivityForResult(intent, REQ_CROP_IMAGE);
                    break;
                case REQ_CHANGE_NICKNAME:
                    final String nickname = data.getStringExtra("nickname");
                    // user takes the new nickname before the request; tvNickname and the event
                    // change only once the server accepts it.
                    user.setNickName(nickname);
                    showIndeterminateProgress();
                    saveUserInfo(new CallBack() {
                        @Override
                        public void onSuccess() {
                            tvNickname.setText(nickname);
                            EventBus.getDefault().post(new ChangeNickNameEvent(nickname));
                        }
                    });
                    break;
                case REQ_CROP_IMAGE:
                    // filepath is the cropped image from CropImageViewActivity; a missing extra
                    // skips the upload without any message.
                    String filepath = data.getStringExtra("filepath");
                    T.log("接收到的filepath:" + filepath);
                    if (filepath != null) {
                        startUploadImg(filepath);
                    }
                    break;


            }
        }
    }



    /**
     * 执行上传头像过程
     *
     * @param filepath 裁剪后的图片路径
     */
    private void startUploadImg(final String filepath) {
        showIndeterminateProgress("正在上传头像");

        // params stays empty; the cropped file goes in the multipart body under the field name
        // myFile.
        final Map<String, String> params = new HashMap<String, String>();
        final Map<String, String> mapFiles = new HashMap<String, String>();
        mapFiles.put("myFile", filepath);

        // formUpload blocks, so it runs off the main thread and reports back only through handler,
        // never touching views directly.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String result = HttpPostUploadUtil.formUpload(Global.uploadImg, params, mapFiles);
                T.log("上传图片返回的消息:" + result);
                Message message = new Message();
                // A null, empty or error result is treated as a failed upload.
                if (CommonUtils.isEmpty(result) || !J.isResTypeSuccess(result)) {
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    message.what = 0;
                    message.obj = J.getResMsg(result);
                    handler.sendMessage(message);
                }
            }
        }.start();


    }

    /**
     * Posts with no parameters and parses the response into user. An empty nickName or headImg is
     * reset to "", so later saves send an empty string for it, and the UI shows a placeholder text
     * or image instead. Also caches the user id and the raw response under key_user_info_data.
     */
    private void getUserInfo() {
        BaseClient.post(Global.getUserInfo, null, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log("个人信息:" + response);
                dismissIndeterminateProgress();
                user = J.getEntity(response, User.class);
                tvUsername.setText(user.getUserNo());
                if (CommonUtils.isEmpty(user.getNickName())) {
                    tvNickname.setText("暂未设置");
                    user.setNickName("");
                } else {
                    tvNickname.setText(user.getNickName());
                }
                if (!CommonUtils.isEmpty(user.getHeadImg())) {
                    // A failed image load falls back to the same placeholder used when no headImg
                    // is set.
                    Glide.with(PersonalActivity.this.mContext).load(Global.mlwtsUrl + user.getHeadImg()).
                            error(R.drawable.placeholder_80).into(profileImage);
                } else {
                    user.setHeadImg("");
                    profileImage.setImageResource(R.drawable.placeholder_80);
                }

                AppCacheManager.getInstance().pushStringToPrefs("key_user_id", String.valueOf(user.getUserId()));
                // This raw response is later replaced by the Gson form of user after each
                // successful save.
                AppCacheManager.getInstance().pushStringToPrefs("key_user_info_data", response);

            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("获取个人信息失败！");
            }
        });
    }


    /**
     * Sends both profile fields from user in one request. On a success response it runs callBack
     * first, then overwrites the cached profile with user as JSON and posts ChangeHeadImgEvent,
     * even when only the nickname changed. The server's message is shown whether or not it reports
     * success, and callBack is skipped when it does not.
     */
    private void saveUserInfo(final CallBack callBack) {
        String[][] params = new String[][]{
                {"headImg", user.getHeadImg()},
                {"nickName", user.getNickName()}
        };
        BaseClient.post(Global.updateInfo, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String response) {
                T.log("修改个人信息返回字符串:" + response);
                dismissIndeterminateProgress();
                if (J.isResTypeSuccess(response)) {
                    callBack.onSuccess();
                    AppCacheManager.getInstance().pushStringToPrefs("key_user_info_data", new
                            Gson().toJson(user));
                    EventBus.getDefault().post(new ChangeHeadImgEvent(user.getHeadImg()));
                }
                T.show(J.getResMsg(response));
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("修改个人信息失败");
            }
        });
    }

    /**
     * Holds the UI update to run only after the server confirms a saveUserInfo request.
     */
    public static interface CallBack {
        public void onSuccess();
    }

}
