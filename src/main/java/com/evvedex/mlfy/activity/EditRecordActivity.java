/*
 * Edits an existing record: the screen loads it by recordId, shows its text and picture paths in a
 * grid, lets the user add pictures from the camera or a gallery picker (six at most), and saves
 * the text plus a comma-joined photo list to the server. A save splits selectPaths into server
 * paths starting with /static, kept in netImageMap, and local files, kept in localPaths.
 * CompressThread compresses the local files and reports each index to handler on the UI thread;
 * after the last index, startUpLoad posts the compressed files from another thread, and handler
 * collects the returned paths into photos. When every upload succeeds, or when there were no local
 * files, user_saveRecord posts the record, broadcasts SendRecordEvent on success and closes the
 * screen.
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
import com.evvedex.mlfy.bean.Record;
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
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditRecordActivity extends BaseActivity {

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
    /**
     * Request codes matched in onActivityResult: REQUEST_IMAGE for the gallery picker and
     * MODE_UPLOAD_IMAGE_CAMERA for the camera.
     */
    public static final int REQUEST_IMAGE = 421;
    public static final int REQ_CHOOSE = 430;
    public static final int MODE_UPLOAD_IMAGE_CAMERA = 920;
    /**
     * Named anew for each camera capture in showDialog, so every capture keeps its own file.
     */
    private String tempPicName = System.currentTimeMillis() + "_temp.jpg";
    /**
     * Target file for the camera. After RESULT_OK, onActivityResult appends this path to
     * selectPaths.
     */
    private String imagePath = EnvironmentInfo.getSdcardPath() + "/mlfy/" + tempPicName;
    /**
     * Every picture shown in the grid, both server paths and local files. The picker, the pager
     * event and getDetail each replace it with a whole new list.
     */
    ArrayList<String> selectPaths;
    ArrayList<String> localPaths;
    UpLoadPictureGvAdapter upLoadPictureGvAdapter;
    MaterialDialog.Builder builder;
    MaterialDialog materialDialog;
    /**
     * Uploads confirmed during the current save; iv_title_right resets it to 0.
     */
    int upLoadImagesCount=0;
    /**
     * Comma-joined paths: handler fills it with uploaded paths, and user_saveRecord rebuilds it
     * into the value sent as "photos".
     */
    String photos = "";
    Record record;
    int recordId;
    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt returns 0 when the key is absent, and that 0 would then be sent as the id.
        recordId = extras.getInt("recordId");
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
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The label shows today's date as yyyy-MM-dd; loading the record does not change it.
        tvTime.setText(sdf.format(new Date()));
        // Registered here and unregistered in onDestroy, so pager events reach this screen for its
        // whole life.
        EventBus.getDefault().register(this);
        iv_title_right.setVisibility(View.VISIBLE);
        selectPaths = new ArrayList<>();
        // The adapter starts on the same list object as selectPaths. Every later replacement of
        // the list is passed in through setData.
        upLoadPictureGvAdapter = new UpLoadPictureGvAdapter(this, selectPaths);
        grid.setAdapter(upLoadPictureGvAdapter);
        upLoadPictureGvAdapter.setOnMoreClickListener(new UpLoadPictureGvAdapter.OnMoreClickListener() {
            @Override
            public void OnMoreClick() {
                enterGallery();
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length over 200, e.g. 57 typed characters read "57/200". This
                // listener only displays the count.
                tvTextCount.setText(etContent.getText().toString().length() + "/200");
            }
        });
        compressThread = new CompressThread();
        // Must exist before any save, because iv_title_right clears it.
        tempPicPaths = new ArrayList<>();
        // Either callback of getDetail dismisses this progress indicator.
        showIndeterminateProgress();
        getDetail();
    }


    @Override
    protected String setTitle() {
        return "记录";
    }

    @OnClick(R.id.iv_title_right)
    void iv_title_right() {
        // Only an exactly empty string is rejected, so whitespace-only content passes. Without
        // the loaded record there is nothing to save into.
        if (record == null) {
            T.show("查询记录详情失败");
        } else if (etContent.getText().toString().equals("")) {
            T.show("内容不能为空");
        } else {
            // Keys are each picture's index in selectPaths.
            netImageMap = new HashMap<Integer, String>();
            ArrayList<String> photoList = new ArrayList<>();
            for(int i = 0; i < selectPaths.size(); i++) {
                String path = selectPaths.get(i);
                // paths under /static are already on the server and are not uploaded again
                if (path.startsWith("/static")) {
                    netImageMap.put(i, path);
                } else {
                    photoList.add(path);
                }
            }
            // localPaths holds only local files. The compress thread and the handler's last-index
            // test count only these; selectPaths keeps every picture for a later save.
            localPaths = photoList;
            // Clears the per-save state, so a second save after a failed upload starts from zero
            // counts and no stale temp paths.
            photos = "";
            upLoadImagesCount = 0;
            tempPicPaths.clear();
            T.log("111  netImageMap size:" + netImageMap.size());
            // Example: with selectPaths [/static/a.jpg, /sdcard/b.jpg], netImageMap is
            // {0=/static/a.jpg} and localPaths is [/sdcard/b.jpg], so one file is compressed. If
            // every path starts with /static, the record is saved at once.
            if (localPaths.size() > 0) {
                showIndeterminateProgress("压缩图片");
                // A Thread can be started only once, so each save needs a new instance.
                compressThread = new CompressThread();
                compressThread.start();
            } else {
                user_saveRecord();
            }
        }


    }

    @OnClick(R.id.iv_choose_type)
    public void onClick() {

    }

    @OnClick(R.id.iv_choose_type)
    void ivChooseType() {
        // Six matches the max_select_count given to the picker.
        if (selectPaths.size() >= 6) {
            T.show("图片选择数量不能超过6张");
        } else {
            showDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picker returns the whole selection, which replaces the list rather than being
            // appended to it.
            selectPaths = data.getStringArrayListExtra("select_result");
            upLoadPictureGvAdapter.setData(selectPaths);
            upLoadPictureGvAdapter.notifyDataSetChanged();
        }
        if (requestCode == MODE_UPLOAD_IMAGE_CAMERA && resultCode == RESULT_OK) {
            // showDialog set imagePath just before the capture, so it names this photo's file.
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
                        // Position 0 opens the camera and position 1 opens the gallery, following
                        // the order of R.array.choose_image_type.
                        if (position == 0) {
                            tempPicName = System.currentTimeMillis() + "_temp.jpg";
                            imagePath = EnvironmentInfo.getSdcardPath() + "/mlfy/" + tempPicName;
                            Intent takePhotoIntent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            takePhotoIntent
                                    .putExtra(MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(new File(
                                                    imagePath)));
                            // EXTRA_OUTPUT asks the camera app to write the full image to
                            // imagePath instead of returning a thumbnail.
                            startActivityForResult(takePhotoIntent,
                                    MODE_UPLOAD_IMAGE_CAMERA);
                        } else if (position == 1) {
                            enterGallery();
                        }
                    }
                }).build().show();

    }

    private void enterGallery() {
        // 启动图片选择
        Intent intent = new Intent(EditRecordActivity.this,
                MultiImageSelectorActivity.class);
        // Extras read by MultiImageSelectorActivity: no camera tile, at most 6 pictures, and
        // select mode 1.
        intent.putExtra("show_camera",
                false);
        intent.putExtra(
                "max_select_count",
                6);
        intent.putExtra(
                "select_count_mode",
                1);
        // The current selection goes along as default_list only when it has entries.
        if (selectPaths != null && selectPaths.size() > 0) {
            intent.putExtra(
                    "default_list",
                    selectPaths);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onImagePagerDeleteEvent(ImagePagerDeleteEvent event) {
        // Deleting in the pager empties the whole selection, not a single picture.
        selectPaths.clear();
        upLoadPictureGvAdapter.setData(selectPaths);
        upLoadPictureGvAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onImagePagerFinishEvent(ImagePagerFinishEvent event) {
        selectPaths = event.getPaths();
        upLoadPictureGvAdapter.setData(selectPaths);
        upLoadPictureGvAdapter.notifyDataSetChanged();
    }

    private void user_saveRecord() {
        List<String> photoPaths;
        // photos holds the uploaded paths, e.g. "u1,u2", which splits to [u1, u2]. An empty value
        // means nothing was uploaded.
        if(CommonUtils.isEmpty(photos)) {
            photoPaths = new ArrayList<>();
        }else {
            photoPaths = Arrays.asList(photos.split(","));
        }
        for(String ss:photoPaths){
            T.log("ss的值:"+ss);
        }
        // Arrays.asList returns a fixed-size list, so it is copied before server paths are added.
        List<String> arrList = new ArrayList<>(photoPaths);
        // Server paths go after the uploaded ones, in the map's iteration order.
        if(netImageMap.size()>0){
            Iterator<Map.Entry<Integer,String>> iterator = netImageMap.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<Integer, String> entry = iterator.next();
                String netUrl = entry.getValue();
                arrList.add(netUrl);
            }
        }

        // Every entry, the last one included, ends with a comma: [u1, /static/a.jpg] becomes
        // "u1,/static/a.jpg,".
        photos = "";
        for(String s:arrList) {
            photos += s + ",";
        }

        // record is non-null here, because iv_title_right refuses to save without it.
        String[][] params = {{"recordId",""+record.getRecordId()}, {"content", etContent.getText().toString()}
                , {"photos", photos}};
        T.log("传上去的photos:"+photos);
        showIndeterminateProgress("正在发表");
        BaseClient.post(Global.user_saveRecord, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String str) {
                // The compressed temp files are deleted whatever the server replies. The original
                // pictures are not touched.
                if (imageFiles != null && imageFiles.length > 0) {
                    for (File f : imageFiles) {
                        f.delete();
                    }
                }
                if (J.isResTypeSuccess(str)) {
                    dismissIndeterminateProgress();
                    T.show("发表成功");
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
                // On a network failure the screen closes, any compress thread is interrupted and
                // the temp files are removed.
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



      /**
       * Uploads the files the compress thread wrote for this save. The file count sets the dialog
       * maximum and the completion test in the handler.
       */
      public void startUpLoad() {
        // tempPicPaths gains an entry only for a picture that compressed without an exception, so
        // this count can be smaller than localPaths.
        imageFiles = new File[tempPicPaths.size()];
        for (int i = 0; i < imageFiles.length; i++) {
            imageFiles[i] = new File(tempPicPaths.get(i));
        }
        // If nothing compressed, the save ends here with a toast and no record is posted.
        if (imageFiles.length == 0) {
            T.show("上传图片失败!");
            return;
        }
        T.log("imageFiles:" + imageFiles.length);
        T.log("imageFiles path:" + imageFiles[0].getAbsolutePath());
        builder = new MaterialDialog.Builder(this);
        // progress(false, n, true) builds a determinate bar whose maximum is n, the number of
        // files.
        materialDialog = builder.title("上传图片")
                .progress(false, imageFiles.length, true)
                .build();
        materialDialog.show();

        new Thread() {
            @Override
            public void run() {
                super.run();
                // Files are uploaded one after another. Each reply produces exactly one handler
                // message of code 1 or 2, so handler gets imageFiles.length messages in all.
                for(int i = 0;i < imageFiles.length; i++){
                    Map<String, String> params = new HashMap<>();
                    Map<String, String> mapFiles = new HashMap<>();
                    // Each file is sent under the form field myFile, with no other form
                    // parameters.
                    mapFiles.put("myFile", imageFiles[i].getAbsolutePath());
                    String result = HttpPostUploadUtil.formUpload(Global.uploadImg,params,mapFiles);
                    T.log("上传图片返回的消息:"+result);
                    Message message = new Message();
                    // A success reply is sent as code 2, with the server message used as the
                    // uploaded path. An empty or error reply is sent as code 1.
                    if(!CommonUtils.isEmpty(result) && J.isResTypeSuccess(result)){
                        message.what = 2;
                        message.obj = J.getResMsg(result);
                        handler.sendMessage(message);
                    }else{
                        message.what=1;
                        handler.sendMessage(message);
                    }
                }


            }
        }.start();
    }

    CompressThread compressThread;
    List<String> tempPicPaths;
    File[] imageFiles;
    HashMap<Integer,String> netImageMap;
    /**
     * Compresses each local picture in localPaths into /mlfy/tmp/ off the UI thread.
     */
    class CompressThread extends Thread {
        @Override
        public void run() {
            super.run();
            // A message is sent for every local path, even one whose compression failed, so
            // handler still receives the last index.
            for (int i = 0; i < localPaths.size(); i++) {
                String path = localPaths.get(i);
                int degree =  ImageTools.readPictureDegree(path);
                Bitmap bitmap =  ImageTools.rotateBitmap(path,degree, 720, 1280);
                try {
                    // Output goes to /mlfy/tmp/ under the SD card path as a JPEG at quality 50.
                    String tempPicPath = EnvironmentInfo.getSdcardPath() + "/mlfy/tmp/" + System.currentTimeMillis() + ".jpg";
                    FileOutputStream fos = new FileOutputStream(new File(tempPicPath));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                    fos.close();
                    bitmap.recycle();
                    // The path is added only after the write finishes; an exception skips the add
                    // but not the message below.
                    tempPicPaths.add(tempPicPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                // obj carries the index i, which handler compares with localPaths.size() - 1.
                message.obj = i;
                message.what = 0;
                handler.sendMessage(message);
            }
        }
    }



    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * dialogs and views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    int countNum = (int) msg.obj;
                    T.log("接收的数量:"+countNum);
                    // Example: with three local files, the message carrying index 2 ends
                    // compression and starts the upload.
                    if (countNum == localPaths.size() - 1) {
                        dismissIndeterminateProgress();
                        compressThread.interrupt();
                        startUpLoad();
                        T.log("接受了消息，停止线程");
                    }
                    break;
                case 1: //上传失败
                    // A failed upload closes the dialog and shows a toast. The record is saved
                    // only when the success count reaches imageFiles.length.
                    materialDialog.dismiss();
                    T.show("上传图片失败!");
                    break;
                case 2: //上传成功
                    upLoadImagesCount += 1;
                    String path = (String) msg.obj;
                    materialDialog.incrementProgress(upLoadImagesCount);
                    // Paths are appended in arrival order; every path but the last gets a comma,
                    // so two uploads give "p1,p2".
                    if(upLoadImagesCount<imageFiles.length){
                        photos+=path+",";
                    }else{
                        photos+=path;
                        materialDialog.dismiss();
                        user_saveRecord();
                    }
                    break;
            }


        }
    };
    private void getDetail() {
        String[][] params = {{"id", recordId + ""}};
        BaseClient.get(Global.user_detailRecord, params, new BaseClient.StringHandler() {
            @Override
            public void OnSuccess(String str) {
                dismissIndeterminateProgress();
                // The save later requires this record to be non-null.
                record = J.getEntity(str, Record.class);
                etContent.setText(record.getContent());
                String[] split;
                List<String> photo = new ArrayList<String>();
                // With photos "a.jpg,b.jpg" the grid shows two pictures. selectPaths then points
                // at the adapter's list, so a save sees these server paths.
                if(!CommonUtils.isEmpty(record.getPhotos())) {
                    split = record.getPhotos().split(",");
                    for (String s : split) {
                        photo.add(s);
                    }

                    upLoadPictureGvAdapter.setData(photo);
                    upLoadPictureGvAdapter.notifyDataSetChanged();
                    // The cast requires getData to return an ArrayList.
                    selectPaths = (ArrayList<String>) upLoadPictureGvAdapter.getData();
                }
            }

            @Override
            public void OnFailure(int statusCode, String responseBody, Throwable error) {
                dismissIndeterminateProgress();
                T.show("查询记录详情失败");
            }
        });
    }

}
