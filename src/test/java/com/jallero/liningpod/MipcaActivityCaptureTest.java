/*
 * Runs the scanner under Robolectric with a registered back camera. The first test creates the
 * preview surface by hand and feeds in two frames: a blank one, then one with a drawn Code 128
 * barcode. Only the second frame may finish the activity with the text. The second test opens the
 * typed-code screen and cancels it once. It then passes on a code typed into a real InputActivity.
 */
package com.jallero.liningpod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {

    /**
     * Frame size in pixels, used both for the NV21 layout and for placing the barcode.
     */
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    private MipcaActivityCapture activity;

    @Before
    public void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera.open() looks for a back-facing camera, so one is registered at index 0 before the
        // activity starts.
        ShadowCamera.addCameraInfo(0, back);
        activity = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
    }

    @Test
    public void cameraFrameWithBarcodeIsReturned() throws Exception {
        // The device creates the preview surface; Robolectric leaves that to the test.
        SurfaceView surfaceView = (SurfaceView) activity.findViewById(R.id.preview_view);
        SurfaceHolder holder = surfaceView.getHolder();
        // Each registered callback, the activity among them, gets surfaceCreated, which opens the
        // camera and starts the preview.
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // camera is private, so reflection reaches it.
        Field field = MipcaActivityCapture.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(activity);
        assertTrue(shadowOf(camera).isPreviewing());

        // A frame with no barcode must not finish the activity; the scanner asks for another frame
        // instead.
        shadowOf(camera).invokePreviewCallback(frame(null));
        assertFalse(activity.isFinishing());

        shadowOf(camera).invokePreviewCallback(frame("LN-20261217"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("LN-20261217", shadowOf(activity).getResultIntent().getStringExtra("resultString"));
    }

    @Test
    public void typedCodeIsHandedOn() {
        activity.findViewById(R.id.bt_input).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(InputActivity.class.getName(), started.intent.getComponent().getClassName());

        // A cancelled input result must not finish the scanner.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());

        InputActivity input = Robolectric.buildActivity(InputActivity.class, started.intent).setup().get();
        ((EditText) input.findViewById(R.id.et_barcode)).setText("6901234567892");
        input.findViewById(R.id.bt_submit).performClick();
        Intent typed = shadowOf(input).getResultIntent();
        // The input screen's own result code and intent are delivered back to the scanner, as
        // Android would deliver them.
        shadowOf(activity).receiveResult(started.intent, shadowOf(input).getResultCode(), typed);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("6901234567892", shadowOf(activity).getResultIntent().getStringExtra("resultString"));
    }

    /** An NV21 preview frame: white, with a Code 128 barcode of the text across it when given. */
    private static byte[] frame(String text) {
        // NV21 holds width by height luminance bytes followed by half as many interleaved chroma
        // bytes: 640 × 480 gives 307200 + 153600 = 460800.
        byte[] data = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(data, (byte) 255);
        // Chroma 128 means no colour, so the frame is plain grey levels, with luminance 255 as
        // white.
        Arrays.fill(data, WIDTH * HEIGHT, data.length, (byte) 128);
        if (text != null) {
            // The barcode is drawn 560 wide and 240 high, leaving a 40-pixel margin on each side.
            BitMatrix matrix = new Code128Writer().encode(text, BarcodeFormat.CODE_128, WIDTH - 80, HEIGHT / 2);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    if (matrix.get(x, y)) {
                        // Dark modules become luminance 0, shifted down by HEIGHT / 4 = 120 rows
                        // and right by 40 columns, so the barcode fills rows 120 to 359.
                        data[(y + HEIGHT / 4) * WIDTH + x + 40] = 0;
                    }
                }
            }
        }
        return data;
    }
}
