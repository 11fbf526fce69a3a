/*
 * Lets the user write a post with a title, text, up to six images and a chosen circle, then sends
 * it. A send click checks the fields. With images, CompressThread writes reduced JPEG copies and
 * reports each image to the main-thread handler; after the last one, the handler calls
 * startUpLoad. The upload thread reports each reply to the same handler, which joins the returned
 * values into photos and then calls sendMyInvation. selectPaths, tempPicPaths, imageFiles, photos
 * and upLoadImagesCount carry state between these steps, and EventBus image-viewer events edit
 * selectPaths.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evvedex.mlfy.Global;
import com.evvedex.mlfy.adapter.UpLoadPictureGvAdapter;
import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.bean.Circle;
import com.evvedex.mlfy.eventbean.ImagePagerDeleteEvent;
import com.evvedex.mlfy.eventbean.ImagePagerFinishEvent;
import com.evvedex.mlfy.eventbean.SendPostEvent;
import com.evvedex.mlfy.utils.BaseClient;
import com.evvedex.mlfy.utils.CommonUtils;
import com.evvedex.mlfy.utils.ImageTools;
import com.evvedex.mlfy.utils.J;
import com.evvedex.mlfy.utils.T;
import com.evvedex.mlfy.widget.MyGridView;
import com.framework.utils.EnvironmentInfo;
import com.framework.utils.HttpPostUploadUtil;
import com.mlfy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 添加动态
 */
public class WriteHotArticleActivity extends BaseActivity implements View.OnTouchListener{

    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.grid)
    MyGridView grid;
    UpLoadPictureGvAdapter upLoadPictureGvAdapter;
    /**
     * Request codes that onActivityResult compares to tell the image picker's result from the
     * circle list's.
     */
    public static final int REQUEST_IMAGE = 421;
    public static final int REQ_CHOOSE = 430;
    public static final int REQ_CHOOSE_CIRCLE = 21;
    // 选择的图片
    ArrayList<String> selectPaths;

    /**
     * The checks run in order, and the first that fails passes its own text to T.show and stops
     * the send. For example, content "abcd" is not empty but has length 4, so it stops at the
     * third check. A post with no chosen circle is stopped last.
     */
    @OnClick(R.id.iv_title_right)
    void iv_title_right(){
        if (et_title.getText().toString().equals("")) {
            T.show("标题不能为空");
        } else if (etContent.getText().toString().equals("")) {
            T.show("内容不能为空");
        } else if (etContent.getText().toString().length() < 5) {
            T.show("内容不少于5个字");
        }else if (circle == null){
            T.show("请选择要发布到哪个圈子");
        }else {
            // With images, the flow is compress, then upload, then post. Without images, the post
            // goes straight out with photos empty. Each send compresses on a new thread.
            if (selectPaths.size() > 0) {
                showIndeterminateProgress("压缩图片");
                tempPicPaths.clear();
                compressThread = new CompressThread();
                compressThread.start();
            } else {
                sendMyInvation();
            }
        }
    }


    /**
     * Opens the circle list under REQ_CHOOSE_CIRCLE; onActivityResult stores the chosen circle,
     * whose postBarId sendMyInvation sends.
     */
    @OnClick(R.id.ll_choose_circle)
    void ll_choose_circle(){
        Intent intent = new Intent(this , MyCircleListActivity.class);
        startActivityForResult(intent , REQ_CHOOSE_CIRCLE);
    }



    @Override
    protected View getLoadingTargetView() {
        return null;
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.write_hot_article_activity;
    }
    @Override
    protected void getBundleExtras(Bundle extras) {

    }
    /**
     * Paths of the compressed copies. They are cleared on each send, filled by CompressThread off
     * the main thread, and read by startUpLoad only after the handler has seen the last image's
     * message.
     */
    List<String> tempPicPaths;
    @Override
    protected void initViewsAndEvents() {
        // Subscribes to the image-viewer events handled below; onDestroy unregisters, so the two
        // calls must stay paired.
        EventBus.getDefault().register(this);
        tempPicPaths = new ArrayList<>();
        compressThread = new CompressThread();
        etContent.setOnTouchListener(this);
        iv_title_right.setVisibility(View.VISIBLE);
        selectPaths = new ArrayList<>();
        // The adapter starts with this same list object, and every later replacement of
        // selectPaths is passed to setData so the grid and the field keep showing one list.
        upLoadPictureGvAdapter = new UpLoadPictureGvAdapter(this, selectPaths);
        grid.setAdapter(upLoadPictureGvAdapter);
        upLoadPictureGvAdapter.setOnMoreClickListener(new UpLoadPictureGvAdapter.OnMoreClickListener() {
            @Override
            public void OnMoreClick() {
                enterGallery();
            }
        });
    }
    @Override
    protected String setTitle() {
        return "发帖";
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result replaces selectPaths with the picker's whole list rather than adding to
        // it, so images deselected in the picker are dropped.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            selectPaths = data.getStringArrayListExtra("select_result");
            upLoadPictureGvAdapter.setData(selectPaths);
            upLoadPictureGvAdapter.notifyDataSetChanged();
        }
        if (requestCode == REQ_CHOOSE_CIRCLE && resultCode == RESULT_OK){
            //选择圈子返回
            circle = data.getExtras().getParcelable("circle");
            // circle is overwritten even when the result carries none, so a later send then stops
            // at the circle check.
            if (circle != null){
                tv_choose_circle_name.setText(circle.getPostBarTitle());
            }
        }
    }
    //进入图片选择器
    private void enterGallery() {
        // 启动图片选择器
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选数量
        intent.putExtra("max_select_count", 6);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        if (selectPaths != null && selectPaths.size() > 0) {
            // Passing the current paths makes the picker open with them already selected, which is
            // why its result can stand for the whole selection.
            intent.putExtra("default_list", selectPaths);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onImagePagerDeleteEvent(ImagePagerDeleteEvent event){
        //图片合集被清空
        selectPaths.clear();
        upLoadPictureGvAdapter.setData(selectPaths);
        upLoadPictureGvAdapter.notifyDataSetChanged();
    }
    @Subscribe
    public void onImagePagerFinishEvent(ImagePagerFinishEvent event){
        //删除了某个图片地址
        selectPaths = event.getPaths();
        upLoadPictureGvAdapter.setData(selectPaths);
        upLoadPictureGvAdapter.notifyDataSetChanged();
    }

    /**
     * Saves the post to Global.user_savePost with the title, the content, the circle's postBarId
     * and photos as the handler last built it. Both callbacks delete the compressed copies.
     */
    private void sendMyInvation() {
        T.log("circle.getPostBarId():" + circle.getPostBarId());
        showIndeterminateProgress("正在发表");
        String[][] params = {
                {"title", et_title.getText().toString() + ""},
                {"content", etContent.getText().toString()+""},
                {"postBarId", circle.getPostBarId()+""},
                {"photos", photos },
        };
        BaseClient.post(Global.user_savePost, params, new BaseClient.StringHandler() {

            @Override
            public void OnSuccess(String str) {

                //删除图片
                if (imageFiles != null && imageFiles.length > 0) {
                    // Copies are deleted whether or not the server accepted the post; a new send
                    // compresses again from selectPaths.
                    for (File file : imageFiles) {
                        file.delete();
                    }
                }

                // Only an accepted post announces SendPostEvent and finishes the activity;
                // otherwise it stays open with the fields intact for another try.
                if (J.isResTypeSuccess(str)) {
                    T.show("发表成功");
                    EventBus.getDefault().post(new SendPostEvent("success"));
                    dismissIndeterminateProgress();
                    finish();
                } else {
                    dismissIndeterminateProgress();
                    T.show(J.getResMsg(str));
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("发表帖子失败");
                T.log(error.toString());

                if (compressThread != null){
                    compressThread.interrupt();
                }
                if (imageFiles != null && imageFiles.length > 0) {
                    for (File file : imageFiles) {
                        file.delete();
                    }
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the content box can still scroll, its parent is told not to take the gesture, so
        // dragging moves the text rather than the surrounding view. ACTION_UP hands the gesture
        // back to the parent.
        if (v.getId() == R.id.et_content) {
            if (canVerticalScroll(etContent)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false lets the EditText still handle the touch itself.
        return false;
    }

    /**
     * Compares the laid-out text height with the box height minus compound paddings. Example: a
     * box of 300 with paddings 20 and 20 gives an extent of 260. Text 200 high gives a difference
     * of -60, so at scrollY 0 both tests fail and the result is false. Text 600 high gives 340,
     * and every scrollY is either above 0 or below 339, so the result is true.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Built as a field on the main thread, so this Handler uses the main looper and its cases may
     * touch dialogs and views. Both worker threads report only through it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Case 0 comes once per selected image from CompressThread and carries that
                    // image's index, even when compressing it failed.
                    int countNum = (int)msg.obj;
                    T.log("接收的数量:" + countNum);

                    // The index equal to size - 1 marks the last image. With 3 images, indices 0,
                    // 1 and 2 arrive, and 2 == 3 - 1 starts the upload.
                    if (countNum == selectPaths.size() - 1){
                        //接收到了所有的返回消息
                        dismissIndeterminateProgress();
                        compressThread.interrupt();
                        startUpLoad();
                        T.log("接受了消息，停止线程");
                    }
                    break;
                case 2:
                    // Case 2 is one upload reply with a value; the running count decides whether a
                    // comma follows it.
                    ++upLoadImagesCount;
                    String path = (String) msg.obj;
                    materialDialog.incrementProgress(upLoadImagesCount);
                    // With 3 files, replies a and b append "a," and "b,", and the third appends
                    // "c", giving "a,b,c". Only then is the post sent.
                    if (upLoadImagesCount < imageFiles.length) {
                        photos += path + ",";
                    } else {
                        photos += path;
                        materialDialog.dismiss();
                        sendMyInvation();
                    }
                    break;
                case 1:
                    // An empty upload reply ends this send; nothing is posted.
                    materialDialog.dismiss();
                    T.show("上传图片失败");
                    break;
            }
        }
    };

    /**
     * Comma-joined upload values sent as the post's photos; startUpLoad resets it so a new upload
     * does not append to an older one.
     */
    String photos = "";
    MaterialDialog.Builder builder;
    MaterialDialog materialDialog;
    /**
     * The files being uploaded, which are also the ones sendMyInvation deletes afterwards.
     */
    File[] imageFiles;
    /**
     * Upload replies counted so far; compared with imageFiles.length to recognise the last one.
     */
    int upLoadImagesCount = 0;
    /**
     * 上传图片
     */
    public void startUpLoad() {
        // Uploads the files this send compressed (tempPicPaths), not whatever else the tmp folder
        // holds. The progress total and the reply count follow them.
        imageFiles = new File[tempPicPaths.size()];
        for (int i = 0; i < imageFiles.length; i++) {
            imageFiles[i] = new File(tempPicPaths.get(i));
        }
        // If every compression failed, there is no file to upload and the send ends here. The
        // compression progress was already dismissed by the handler.
        if (imageFiles.length == 0) {
            T.show("压缩图片失败");
            return;
        }
        // Reset before the thread starts, since the handler appends to photos and counts replies
        // against these values.
        photos = "";
        upLoadImagesCount = 0;
        T.log("imageFiles:" + imageFiles.length);
        T.log("imageFiles path:" + imageFiles[0].getAbsolutePath());


        // Determinate dialog whose maximum is the number of files.
        builder =new MaterialDialog.Builder(this);
        materialDialog = builder.title("上传图片")
                .progress(false, imageFiles.length, true).build();
        materialDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();

                // Uploads run one after another on this thread, and each sends exactly one message
                // in file order: 1 for an empty reply, or 2 with the value taken from the reply.
                for (int i = 0; i < imageFiles.length; i++) {
                    Map<String, String> params = new HashMap<>();
                    Map<String, String> mapFiles = new HashMap<String, String>();
                    // Each file goes as form field myFile with no other form fields.
                    mapFiles.put("myFile", imageFiles[i].getAbsolutePath());
                    String result = HttpPostUploadUtil.formUpload(Global.uploadImg, params, mapFiles);
                    T.log("上传图片返回的消息:" + result);

                    Message message = new Message();
                    if (CommonUtils.isEmpty(result)) {
                        message.what = 1;
                        handler.sendMessage(message);
                    } else {
                        message.what = 2;
                        message.obj = J.getResMsg(result);
                        handler.sendMessage(message);
                    }
                }
            }
        }.start();
    }
    /**
     * 压缩图片线程
     */
    CompressThread compressThread;
    /**
     * Circle picked in MyCircleListActivity; it stays null until one is picked, and the send check
     * requires it.
     */
    Circle circle;
    @Bind(R.id.iv_title_right)
    ImageView iv_title_right;
    @Bind(R.id.tv_choose_circle_name)
    TextView tv_choose_circle_name;

    /**
     * Writes a reduced JPEG copy of each selected image in order and reports after every image,
     * whether or not its copy was written.
     */
    class CompressThread extends Thread {
        @Override
        public void run() {
            super.run();
            for (int i = 0; i < selectPaths.size() ; i++) {
                String path = selectPaths.get(i);
                int degree = ImageTools.readPictureDegree(path);
                Bitmap bitmap = ImageTools.rotateBitmap(path, degree, 720, 1280);
                try {
                    // Named with the current time in milliseconds, in the mlfy/tmp folder under
                    // the SD-card path.
                    String tempPicPath = EnvironmentInfo.getSdcardPath() + "/mlfy/tmp/" + System.currentTimeMillis() + ".jpg";
                    FileOutputStream fos = new FileOutputStream(new File(tempPicPath));
                    // Written as JPEG at quality 50, then the bitmap is recycled because only the
                    // file on disk is kept.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                    fos.close();
                    bitmap.recycle();
                    // Added only after a successful write, so a failed image leaves tempPicPaths
                    // shorter than selectPaths and startUpLoad uploads fewer files.
                    tempPicPaths.add(tempPicPath);

                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Sent outside the try so the handler sees every index and can still detect the
                // last one.
                Message message = new Message();
                message.obj = i;
                message.what = 0;
                handler.sendMessage(message);
            }
        }
    }
}
