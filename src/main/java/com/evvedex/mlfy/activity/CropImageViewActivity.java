/*
 * Loads the picture named by the "photo_path" extra through ImageTools with its rotation degree.
 * It crops the centred square, scales it to SIZE by SIZE and shows it. The confirm button writes
 * that bitmap as a JPEG to a fixed path under the sd card and returns the path in the "filepath"
 * extra with RESULT_OK. If loading fails, the screen closes with a message and sets no result.
 */
package com.evvedex.mlfy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evvedex.mlfy.base.BaseActivity;
import com.evvedex.mlfy.utils.ImageTools;
import com.evvedex.mlfy.utils.T;
import com.framework.utils.EnvironmentInfo;
import com.mlfy.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Cuts the centre square out of the picture at "photo_path", scaled to SIZE pixels, and on
 * confirm saves it and returns its path as "filepath".
 */
public class CropImageViewActivity extends BaseActivity {
    private static final int SIZE = 300;
    private String photoPath;
    private Bitmap cropped;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_crop_image;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        photoPath = extras.getString("photo_path");
    }

    @Override
    protected void initViewsAndEvents() {
        Bitmap bitmap = ImageTools.rotateBitmap(photoPath, ImageTools.readPictureDegree(photoPath), SIZE, SIZE);
        if (bitmap == null) {
            T.show("图片读取失败");
            finish();
            return;
        }
        // Side of the largest centred square: for a 400 x 300 bitmap, side is 300, left is 50 and
        // top is 0.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        cropped = Bitmap.createScaledBitmap(square, SIZE, SIZE, true);
        ((ImageView) findViewById(R.id.iv_crop)).setImageBitmap(cropped);
        findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected String setTitle() {
        return "裁剪图片";
    }

    private void save() {
        // The path is the same every time, so each save overwrites the previous crop.
        // FileOutputStream does not create folders; a missing folder throws and is handled in the
        // catch.
        String filepath = EnvironmentInfo.getSdcardPath() + "/mlfy/tmp/crop_headImg.jpg";
        try {
            FileOutputStream out = new FileOutputStream(filepath);
            // JPEG quality 90 out of 100.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            // On failure the screen stays open with no result set.
            T.show("图片保存失败");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("filepath", filepath);
        setResult(RESULT_OK, intent);
        finish();
    }
}
