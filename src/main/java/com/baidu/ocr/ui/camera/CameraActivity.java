/*
 * onCreate opens the camera before building any view, so the field is set when surfaceCreated
 * starts the preview, and the camera stays held until onDestroy releases it. A shot, from the
 * shutter button or the first auto-scan preview frame, and an album pick both end in savePhoto,
 * which streams the bytes to the file and finishes with RESULT_OK. An IOException while opening or
 * copying finishes with RESULT_CANCELED and no data; every result is set through finishWith.
 */
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.CameraConfig;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The capture page: takes a photo with the camera, or picks one from the album, writes it to the
 * intent's outputFilePath and hands ocrType and contentType back to the module. Closing the page
 * answers isBack.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback, Camera.PictureCallback,
        Camera.PreviewCallback, View.OnClickListener {
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    private Camera camera;
    /**
     * Taken from the launching intent and written by savePhoto, so the intent must supply it.
     */
    private String outputFilePath;
    private String ocrType;
    private String contentType;
    /**
     * Kept so onClick can tell clicks apart by reference; albumButton stays null when the album is
     * disabled, so no clicked view can match it.
     */
    private Button backButton;
    private Button albumButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        outputFilePath = intent.getStringExtra("outputFilePath");
        ocrType = intent.getStringExtra("ocrType");
        contentType = intent.getStringExtra("contentType");
        CameraConfig config = CameraConfig.getInstance();
        // 身份证本地质量控制开启且自动扫描时，第一帧预览即自动拍照
        boolean autoScan = intent.getBooleanExtra("nativeEnable", false) && config.isAutoScan();

        camera = config.getCameraId() != null ? Camera.open(config.getCameraId()) : Camera.open();
        if (autoScan) {
            camera.setPreviewCallback(this);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.parseColor(config.getBackgroundColor()));
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        root.addView(preview);
        if (config.isHintTextEnable()) {
            TextView hint = new TextView(this);
            hint.setText(config.getHintText());
            hint.setTextColor(Color.parseColor(config.getHintTextColor()));
            hint.setBackgroundColor(Color.parseColor(config.getHintTextBackgroundColor()));
            root.addView(hint, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        LinearLayout bar = new LinearLayout(this);
        backButton = addButton(bar, "返回");
        if (config.isAlbumEnable()) {
            albumButton = addButton(bar, "相册");
        }
        // Left out only when auto scan is on and manual shooting is not also allowed; no reference
        // is kept because onClick treats any view other than the back and album buttons as the
        // shutter.
        if (!autoScan || intent.getBooleanExtra("nativeEnableManual", false)) {
            addButton(bar, "拍照");
        }
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    private Button addButton(LinearLayout bar, String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(this);
        bar.addView(button);
        return button;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        } else if (v == albumButton) {
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_CODE_PICK_IMAGE);
        } else {
            // The third argument is the JPEG callback, so onPictureTaken receives compressed image
            // bytes.
            camera.takePicture(null, null, this);
        }
    }

    @Override
    public void onBackPressed() {
        // A user close finishes with RESULT_OK and isBack, which keeps it apart from the
        // RESULT_CANCELED with no data that a failed save produces.
        finishWith(RESULT_OK, new Intent().putExtra("isBack", true));
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Clearing the callback first means later frames cannot start more shots while this one is
        // being taken.
        camera.setPreviewCallback(null);
        camera.takePicture(null, null, this);
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        savePhoto(new ByteArrayInputStream(data));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a Uri, leaves the page open, so the user can still
        // shoot.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // openInputStream throws FileNotFoundException, an IOException, when the Uri
                // cannot be opened; once opened, the stream is closed by savePhoto.
                savePhoto(getContentResolver().openInputStream(data.getData()));
            } catch (IOException e) {
                finishWith(RESULT_CANCELED, null);
            }
        }
    }

    /**
     * Copies the photo to outputFilePath and hands ocrType and contentType back as they came in.
     */
    private void savePhoto(InputStream in) {
        // Try-with-resources closes both streams even when copying fails; opening the
        // FileOutputStream truncates whatever the file held.
        try (InputStream input = in; OutputStream out = new FileOutputStream(outputFilePath)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // The result carries no data, and a partly written file may remain at outputFilePath.
            finishWith(RESULT_CANCELED, null);
            return;
        }
        finishWith(RESULT_OK, new Intent().putExtra("ocrType", ocrType).putExtra("contentType", contentType));
    }

    private void finishWith(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            // Without a preview the album and the back button still work.
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // onDestroy releases the camera, which also stops the preview
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The only place the camera is freed, since surfaceDestroyed does nothing; a camera left
        // open makes the next Camera.open throw.
        camera.release();
    }
}
