/*
 * Tests the upload helper end to end against a local UploadServer that stores received files in a
 * temp folder. The server's port is written into DataManageWrapper.baseUrl, so each Retrofit
 * service built afterwards talks to it. Each test calls uploadFile and polls the main looper until
 * a callback fires. It then checks the stored file or the failure text.
 */
package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.jallero.commonLibary.module.http.DataManageWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Random;

import application.MyApplication;
import upload.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class FileUploadHelperReturnTest {

    private Context context;
    private File folder;
    private UploadServer server;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // Robolectric must create the manifest's MyApplication, whose base class keeps the running
        // instance for code without a Context.
        assertTrue(context instanceof MyApplication);
        folder = Files.createTempDirectory("uploads").toFile();
        startServer(folder);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void startServer(File storeInto) throws IOException {
        // Port 0 lets the server pick a free port, which getPort reads back.
        server = new UploadServer(0, storeInto);
        DataManageWrapper.baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
    }

    @Test
    public void smallImageIsUploadedAsItIs() throws Exception {
        File image = image(200, 90);
        String[] outcome = upload(image, "token");
        assertEquals("onSuccess", outcome[0]);
        File stored = new File(outcome[1]);
        assertEquals(folder, stored.getParentFile());
        // Under the size limit the stored bytes must equal the original file's bytes exactly.
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(stored.toPath()));
    }

    @Test
    public void largeImageIsCompressedFirst() throws Exception {
        File image = image(1600, 100);
        // 1600 by 1600 random pixels at quality 100 come to more than 1 MiB, which is the size the
        // test expects to trigger compression.
        assertTrue(image.length() > 1024 * 1024);
        String[] outcome = upload(image, "token");
        assertEquals("onSuccess", outcome[0]);
        byte[] stored = Files.readAllBytes(new File(outcome[1]).toPath());
        assertTrue(stored.length < image.length());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the stored copy is a JPEG.
        assertEquals((byte) 0xFF, stored[0]);
        assertEquals((byte) 0xD8, stored[1]);
        // The compressed copy is kept inside the cache folder, which the system clears.
        assertEquals(1, new File(context.getCacheDir(), "TempImages").list().length);
    }

    @Test
    public void failuresReachOnFailed() throws Exception {
        File image = image(200, 90);
        // An empty token must end in onFailed with this message.
        assertEquals("_token 为空，请重新登录", upload(image, "")[1]);

        server.stop();
        // A file where the server would store: it answers with an HTTP error status.
        startServer(image);
        // The error status is expected to end in onFailed with the server-error text.
        assertEquals("服务器错误", upload(image, "token")[1]);

        server.stop();
        // The socket binds a free port and is then closed, so nothing listens there and the
        // connection is refused.
        ServerSocket socket = new ServerSocket(0);
        DataManageWrapper.baseUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        socket.close();
        assertEquals("连接失败", upload(image, "token")[1]);
        // A server is started again so that tearDown has one to stop.
        startServer(folder);
    }

    @Test
    public void largeFileThatIsNoImageFails() throws Exception {
        // Android's BitmapFactory decodes no such file; Robolectric's does unless told not to.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File file = new File(context.getCacheDir(), "big.jpg");
        // One byte over 1 MiB, so the helper tries to decode it as an image, and all-zero bytes
        // are no image.
        Files.write(file.toPath(), new byte[1024 * 1024 + 1]);
        assertEquals("图片处理失败，请重试", upload(file, "token")[1]);
    }

    @Test
    public void noNetworkWarnsAndStillUploads() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what isNetworkConnected reads as no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        String[] outcome = upload(image(200, 90), "token");
        // The helper is expected to warn with a toast but still send the request, which the local
        // server accepts.
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        assertEquals("onSuccess", outcome[0]);
    }

    /** Uploads through the app's helper and waits for the callback: {which callback, its text}. */
    private String[] upload(File file, String token) throws InterruptedException {
        final String[] outcome = new String[2];
        FileUploadHelperReturn.uploadFile(file.getPath(), "liningpod", token, context,
                new FileUploadHelperReturn.UploadResponseCallback() {
                    @Override
                    public void onSuccess(String str) {
                        outcome[0] = "onSuccess";
                        outcome[1] = str;
                    }

                    @Override
                    public void onFailed(String str) {
                        outcome[0] = "onFailed";
                        outcome[1] = str;
                    }
                });
        // Callbacks arrive on the main looper, which Robolectric runs only when idled, so the test
        // idles and sleeps in turns for up to 1000 × 10 ms, about ten seconds.
        for (int i = 0; i < 1000 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return outcome;
    }

    /** A JPEG of random pixels, side by side, written the way Android writes one. */
    private File image(int side, int quality) throws IOException {
        int[] pixels = new int[side * side];
        // Seeded with the side length, so each size gives the same pixels on every run; random
        // pixels compress poorly, which keeps the file large.
        Random random = new Random(side);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
        File file = File.createTempFile("image", ".jpg", context.getCacheDir());
        OutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        out.close();
        return file;
    }
}
