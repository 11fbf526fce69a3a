/*
 * Lets the user write a text record with up to six photos and send it. Photos come from the camera
 * or a multi-image picker into selectPaths, the list the grid adapter shows. Sending with photos
 * runs three stages chained through the main-thread handler. CompressThread writes a scaled JPEG
 * per photo into tempPicPaths, startUpLoad posts each file on a worker thread, and user_saveRecord
 * posts the text with the comma-joined server replies. EventBus brings selection changes from the
 * image pager and announces a successful send, with registration lasting from initViewsAndEvents
 * to onDestroy.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.evvedex.mlfy.eventbean.ImagePagerDeleteEvent;
import com.evvedex.mlfy.eventbean.ImagePagerFinishEvent;
import com.evvedex.mlfy.eventbean.SendRecordEvent;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//记录
public class WriteRecordActivity extends BaseActivity {
    /**
     * Set by the generated ViewBinder, which needs these fields package-private.
     */
    @Bind(R.id.iv_title_right)
    ImageView iv_title_right;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.grid)
    MyGridView grid;
    @Bind(R.id.tv_text_count)
    TextView tvTextCount;
    @Bind(R.id.iv_choose_type)
    ImageView ivChooseType;
    //请求获取照片单或者多张的时候，requestCode
    public static final int REQUEST_IMAGE = 421;
    //请求拍照的时候，requestCode
    public static final int MODE_UPLOAD_IMAGE_CAMERA = 920;
    public static final int REQ_CHOOSE = 430;
    /**
     * Named anew for each camera capture in showDialog, so every capture keeps its own file.
     */
    private String tempPicName = System.currentTimeMillis() + "_temp.jpg";//照片的名称
    /**
     * Computed once from the initial tempPicName. showDialog recomputes both together, and
     * onActivityResult adds whichever value is current when the camera returns.
     */
    private String imagePath = EnvironmentInfo.getSdcardPath() + "/mlfy/" + tempPicName;//照片的路径
    /**
     * The list the grid adapter shows. Picker and pager results replace it with a new object, so
     * every replacement is handed to the adapter through setData.
     */
    ArrayList<String> selectPaths;
    UpLoadPictureGvAdapter upLoadPictureGvAdapter;
    /**
     * Read from the launch extras. When true, the photo dialog opens as soon as the views are set
     * up.
     */
    boolean isTakePhoto = false;
    /**
     * Comma-joined server replies for the uploaded files, sent as the photos parameter. It stays
     * empty for a text-only record.
     */
    String photos = "";
    int upLoadImagesCount = 0;//已经上传的图片张数

    @OnClick(R.id.iv_choose_type)
    void ivChooseType() {
        // The camera path adds one photo at a time, so this check stops it at six. The picker
        // request carries the same cap through max_select_count.
        if (selectPaths.size() >= 6) {
            T.show("图片选择数量不能超过6张");
        } else {
            showDialog();
        }
    }

    /**
     * A Thread can be started only once, so every send creates and starts a new one.
     */
    CompressThread compressThread;
    /**
     * Copy of tempPicPaths made by startUpLoad. user_saveRecord deletes these files after either
     * kind of reply.
     */
    File[] imageFiles;
    MaterialDialog materialDialog;
    MaterialDialog.Builder builder;//建造者模式
    List<String> tempPicPaths;

    /**
     * 发表记录
     */
    @OnClick(R.id.iv_title_right)
    void iv_title_right() {
        // Only an exactly empty string is refused, so text made only of spaces passes.
        if (etContent.getText().toString().equals("")) {
            T.show("内容不能为空");
        } else {
            // With images, compression runs on a new CompressThread for each send, and the handler starts
            // the upload once it reports the last image.
            photos = "";
            // Resetting the text and count here means a later send starts from an empty photos
            // string and a zero count. Clearing tempPicPaths keeps files from an earlier
            // compression out of this upload.
            upLoadImagesCount = 0;
            tempPicPaths.clear();
            if (selectPaths.size() > 0) {
                showIndeterminateProgress("压缩图片");
                compressThread = new CompressThread();
                compressThread.start();
            } else {
                //直接调取接口
                user_saveRecord();
            }
        }
    }

    /**
     * Runs on the main thread. what 0 carries the index CompressThread just processed; what 1 reports a
     * failed upload; what 2 carries the server message for one uploaded file.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // msg.obj is the boxed loop index, so this cast relies on CompressThread
                    // putting an Integer there.
                    int countNum = (int) msg.obj;
                    T.log("接收的数量:" + countNum);
                    // An index equal to the last position means the loop has finished. For
                    // example, with 3 photos the message carrying 2 starts the upload, and by then
                    // the thread has already sent its final message.
                    if (countNum == selectPaths.size() - 1) {
                        dismissIndeterminateProgress();
                        compressThread.interrupt();
                        startUpLoad();
                        T.log("接受了消息，停止线程");
                    }
                    break;
                case 1:
                    // Closes the progress dialog on a reported failure and leaves photos and the
                    // save untouched.
                    materialDialog.dismiss();
                    T.show("上传图片失败!");
                    break;
                case 2:
                    upLoadImagesCount++;
                    String path = (String) msg.obj;
                    materialDialog.incrementProgress(upLoadImagesCount);
                    // Counts against the files CompressThread wrote, not against selectPaths. With 3
                    // files, photos becomes "a,b," and then "a,b,c", and the record is saved only
                    // after the last reply.
                    if (upLoadImagesCount < imageFiles.length) {
                        photos += path + ",";
                    } else {
                        photos += path;
                        materialDialog.dismiss();
                        user_saveRecord();
                    }
                    break;
            }
        }
    };

    @OnClick(R.id.iv_choose_type)
    public void onClick() {
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing key falls back to false, so a plain launch opens no dialog.
        isTakePhoto=extras.getBoolean("isTakePhoto", false);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.write_record_activity;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Shows today's date in yyyy-MM-dd form. The date is not among the parameters
        // user_saveRecord sends.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        tvTime.setText(sdf.format(new Date()));
        // Pairs with the unregister in onDestroy and enables the two @Subscribe methods below.
        EventBus.getDefault().register(this);
        iv_title_right.setVisibility(View.VISIBLE);
        selectPaths = new ArrayList<>();
        upLoadPictureGvAdapter = new UpLoadPictureGvAdapter(this, selectPaths);
        grid.setAdapter(upLoadPictureGvAdapter);
        // The adapter's more tile opens the picker directly, bypassing the size check in
        // ivChooseType. The picker request still carries the cap of six.
        upLoadPictureGvAdapter.setOnMoreClickListener(new UpLoadPictureGvAdapter.OnMoreClickListener() {
            @Override
            public void OnMoreClick() {
                enterGallery();
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputed from the full text after each change. For example, 12 characters
                // shows 12/200.
                int length = etContent.getText().toString().length();
                tvTextCount.setText(length + "/200");
            }
        });
        if (isTakePhoto) {
            showDialog();
        }
        compressThread = new CompressThread();
        // Created before any send, because iv_title_right clears this list and CompressThread
        // appends to it.
        tempPicPaths = new ArrayList<>();
    }

    @Override
    protected String setTitle() {
        return "记录";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Replaces the list with the picker's result instead of adding to it. enterGallery
            // hands the current selection over as default_list.
            selectPaths = data.getStringArrayListExtra("select_result");
            upLoadPictureGvAdapter.setData(selectPaths);
            upLoadPictureGvAdapter.notifyDataSetChanged();
        }
        if (requestCode == MODE_UPLOAD_IMAGE_CAMERA && resultCode == RESULT_OK) {
            // The camera wrote to imagePath as set in showDialog just before capture, so that path
            // is what gets added.
            selectPaths.add(imagePath);
            upLoadPictureGvAdapter.setData(selectPaths);
            upLoadPictureGvAdapter.notifyDataSetChanged();
        }
    }

    private void showDialog() {
        new MaterialDialog.Builder(this)
                .title("图片选择")
                .items(R.array.choose_image_type)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Item 0 of choose_image_type opens the camera, and item 1 opens the
                        // multi-image picker.
                        if (position == 0) {
                            tempPicName = System.currentTimeMillis() + "_temp.jpg";
                            imagePath = EnvironmentInfo.getSdcardPath() + "/mlfy/" + tempPicName;
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // With EXTRA_OUTPUT, the photo lands in that file, which is why
                            // onActivityResult reads nothing from the returned intent for this
                            // request.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
                            startActivityForResult(intent, MODE_UPLOAD_IMAGE_CAMERA);
                        } else if (position == 1) {
                            enterGallery();
                        }
                    }
                })
                .build().show();
    }

    private void enterGallery() {
        Intent intent = new Intent(WriteRecordActivity.this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", false);
        intent.putExtra("max_select_count", 6);
        intent.putExtra("select_count_mode", 1);
        if (selectPaths != null && selectPaths.size() > 0) {
            intent.putExtra("default_list", selectPaths);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 删除图片
     */
    @Subscribe
    public void onImagePagerDeleteEvent(ImagePagerDeleteEvent event) {
        // Clears every selected photo without reading the event.
        selectPaths.clear();
        upLoadPictureGvAdapter.setData(selectPaths);
        upLoadPictureGvAdapter.notifyDataSetChanged();
    }

    /**
     * 点击完成时使用
     */
    @Subscribe
    public void onImagePagerFinishEvent(ImagePagerFinishEvent event) {
        // Takes the pager's list as the new selection object, so later additions go into that
        // list.
        selectPaths = event.getPaths();
        upLoadPictureGvAdapter.setData(selectPaths);
        upLoadPictureGvAdapter.notifyDataSetChanged();
    }

    private void user_saveRecord() {
        // photos is empty for a text-only send. Otherwise it holds the comma join built in the
        // handler.
        String[][] params = new String[][]{{"content", etContent.getText().toString()}, {"photos", photos}};
        showIndeterminateProgress("正在发表");
        BaseClient.post(Global.user_saveRecord, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String str) {
                // Compressed temp files are deleted on any reply, success or not. A later send
                // compresses again from selectPaths.
                if (imageFiles != null && imageFiles.length > 0) {
                    for (File f : imageFiles) {
                        f.delete();
                    }
                }
                if (J.isResTypeSuccess(str)) {
                    dismissIndeterminateProgress();
                    T.show("发表成功");
                    // Posted before finish so other subscribers learn a record was sent.
                    EventBus.getDefault().post(new SendRecordEvent("success"));
                    finish();
                } else {
                    dismissIndeterminateProgress();
                    T.show(J.getResMsg(str));
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                // On a transport failure the screen also closes, dropping the typed text.
                finish();
                T.show("发表失败");
                T.log(error.toString());
                if (compressThread != null) {
                    compressThread.interrupt();
                }
                if (imageFiles != null && imageFiles.length > 0) {
                    for (File f : imageFiles) {
                        f.delete();
                    }
                }
            }
        });
    }

    public void startUpLoad() {
        //开始上传图片
        // Takes the files CompressThread wrote for this send. This count drives the progress bar, the
        // upload loop and the comma join.
        imageFiles = new File[tempPicPaths.size()];
        for (int i = 0; i < imageFiles.length; i++) {
            imageFiles[i] = new File(tempPicPaths.get(i));
        }
        // The array is empty when every compression threw, because CompressThread adds a path only
        // after its write succeeds. In that case no dialog opens and nothing is uploaded.
        if (imageFiles.length == 0) {
            T.show("上传图片失败!");
            return;
        }
        T.log("imageFiles:" + imageFiles.length);
        // Index 0 exists here because the empty case returned above.
        T.log("imageFiles path:" + imageFiles[0].getAbsolutePath());
        builder = new MaterialDialog.Builder(this);
        // A determinate bar with one step per file and its maximum set to the file count.
        materialDialog = builder.title("上传图片").progress(false, imageFiles.length, true).build();
        materialDialog.show();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Files are posted one after another, and each reply becomes one handler message,
                // so messages arrive in file order.
                for (int i = 0; i < imageFiles.length; i++) {
                    Map<String, String> params = new HashMap<>();
                    Map<String, String> mapFiles = new HashMap<>();
                    // myFile is the form field name sent to the upload endpoint. The params map
                    // stays empty.
                    mapFiles.put("myFile", imageFiles[i].getAbsolutePath());
                    String result = HttpPostUploadUtil.formUpload(Global.uploadImg, params, mapFiles);
                    T.log("上传图片返回的消息:" + result);
                    //如果返回的消息为空或是错误，发送失败的消息
                    Message message = new Message();
                    // An empty or unsuccessful reply sends what 1. Otherwise J.getResMsg of the
                    // reply travels as what 2 and is joined into photos.
                    if (CommonUtils.isEmpty(result) || !J.isResTypeSuccess(result)) {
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

    class CompressThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Iterates selectPaths from this worker thread. A message goes out for each index even
            // when writing that photo failed, so the handler still sees the last index.
            for (int i = 0; i < selectPaths.size(); i++) {
                String path = selectPaths.get(i);
                int degree = ImageTools.readPictureDegree(path);
                Bitmap bitmap = ImageTools.rotateBitmap(path, degree, 720, 1280);
                try {
                    // Written under the tmp folder, apart from camera captures stored directly in
                    // /mlfy.
                    String tempPicPath = EnvironmentInfo.getSdcardPath() + "/mlfy/tmp/" + System.currentTimeMillis() + ".jpg";
                    FileOutputStream fos = new FileOutputStream(new File(tempPicPath));
                    // Re-encoded as JPEG at quality 50 into a new file, leaving the source photo
                    // as it was.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                    fos.close();
                    bitmap.recycle();
                    // Added only after the stream is closed, so tempPicPaths lists finished files
                    // in selection order, with failed ones skipped.
                    tempPicPaths.add(tempPicPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                message.obj = i;
                message.what = 0;
                handler.sendMessage(message);
            }
        }
    }
}
