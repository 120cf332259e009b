/*
 * Scans a barcode with the back camera and hands the text back to the caller. The camera opens
 * only when the activity is resumed and the preview surface exists. surfaceCreated and onResume
 * both call initCamera, and hasSurface tells onResume whether the surface is already there. Frames
 * are requested one at a time through a one-shot preview callback. A frame with no code asks for
 * the next one, and a decoded frame finishes the activity. onPause stops and releases the camera
 * so it can be opened again later.
 */
package com.jallero.liningpod;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jallero.commonLibary.util.Debug;

import java.io.IOException;

/**
 * @description <p>扫描条码</p>
 * Shows the back camera's preview and decodes its frames. The first code found, or a code typed
 * in InputActivity, is returned under "resultString".
 */
public class MipcaActivityCapture extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final int INPUT_RESULT = 1;

    private SurfaceHolder surfaceHolder;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; the preview needs a surface to draw
     * on, so onResume opens the camera only while this is true.
     */
    private boolean hasSurface;
    private Camera camera;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        surfaceHolder.addCallback(this);

        findViewById(R.id.bt_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MipcaActivityCapture.this, InputActivity.class), INPUT_RESULT);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasSurface) {
            initCamera();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is removed before the camera is stopped and released, so no frame
            // arrives for a released camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void initCamera() {
        // Both surfaceCreated and onResume can reach here, so a camera that is already open is
        // kept as it is.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            // A one-shot callback delivers a single frame; onPreviewFrame registers it again until
            // a code is read.
            camera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            // A camera that fails to open is only logged; the screen stays up and the typed-code
            // button still works.
            Debug.e("无法打开相机：" + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        initCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The frame is read at the camera's preview size: the luminance source covers the whole
        // width by height area of Y bytes, unmirrored.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = multiFormatReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            returnResult(result.getText());
        } catch (ReaderException e) {
            // No code in this frame: ask for the next one.
            camera.setOneShotPreviewCallback(this);
        } finally {
            // reset runs after every frame, whether or not it decoded, so no reader state carries
            // over to the next.
            multiFormatReader.reset();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A typed code is handed on as it is; a cancelled input screen leaves this one scanning.
        if (requestCode == INPUT_RESULT && resultCode == Activity.RESULT_OK) {
            returnResult(data.getStringExtra("resultString"));
        }
    }

    private void returnResult(String resultString) {
        Intent intent = new Intent();
        intent.putExtra("resultString", resultString);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
