/*
 * Returns one image file to the caller: the camera and gallery buttons start the system intents,
 * and onActivityResult turns the returned data into a Bitmap. The bitmap is optionally
 * centre-cropped and scaled, then written as a JPEG to the cache directory. The file's absolute
 * path is sent back as "photo_path". The caller sets cropping and the target size through the
 * "cropPhoto", "outX" and "outY" extras. A cancelled pick returns silently and leaves this screen
 * open; an unreadable image or a failed write shows a toast.
 */
package com.dornero.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.dornero.R;
import com.dornero.mvp.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 选择图片：拍照或从相册选取，裁成方图（cropPhoto），把图片文件路径以 "photo_path" 返回
 */
public class SelectPicActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    private boolean cropPhoto;
    /**
     * Target size in pixels, 480 by default for each side; it is the lower bound when sampling
     * gallery images and the exact output size when cropping.
     */
    private int outX;
    private int outY;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_pic;
    }

    @Override
    public void initDataAfterAgent(Bundle savedInstanceState) {
        cropPhoto = getIntent().getBooleanExtra("cropPhoto", false);
        outX = getIntent().getIntExtra("outX", 480);
        outY = getIntent().getIntExtra("outY", 480);

        findViewById(R.id.select_pic_camera).setOnClickListener(this);
        findViewById(R.id.select_pic_gallery).setOnClickListener(this);
        findViewById(R.id.select_pic_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_pic_camera:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                break;
            case R.id.select_pic_gallery:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
                break;
            case R.id.select_pic_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            // With no output URI given, the camera app returns only a small thumbnail in the
            // "data" extra, so camera images arrive at that low resolution.
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            bitmap = decode(data.getData());
        }
        if (bitmap == null) {
            showShortMsg("无法读取图片");
            return;
        }
        if (cropPhoto) {
            bitmap = crop(bitmap);
        }
        String path = save(bitmap);
        if (path == null) {
            showShortMsg("图片保存失败");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("photo_path", path));
        finish();
    }

    /** 读出相册中的图片，缩小到不小于输出尺寸 */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels; the stream is
            // opened again afterwards because the first one has been consumed.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            int sampleSize = 1;
            // Doubles the sample size while halving once more would still leave both sides at
            // least outX by outY. Example: a 4000x3000 photo with a 480x480 target goes to 2
            // (2000x1500), then 4 (1000x750); 8 would give 500x375, which is too short, so 4 is
            // used.
            while (options.outWidth / (sampleSize * 2) >= outX && options.outHeight / (sampleSize * 2) >= outY) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /** 从中间裁出方图，缩放到 outX x outY */
    private Bitmap crop(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // The offsets centre the square: e.g. 1000x750 gives a size of 750, a left offset of 125
        // and a top offset of 0.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        return Bitmap.createScaledBitmap(square, outX, outY, true);
    }

    private String save(Bitmap bitmap) {
        // The file name includes the current time in milliseconds, so each pick writes a new file
        // instead of replacing the previous one.
        File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
