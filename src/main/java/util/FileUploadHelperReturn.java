/*
 * Uploads an image from a file path and reports the outcome as a string through
 * UploadResponseCallback. A file larger than 1 MiB is first compressed with Luban into a
 * TempImages folder in the app cache, and the compressed copy is uploaded. A smaller file is
 * uploaded as it is. The upload itself goes through MyDataManageWrapper, and its success or error
 * string is passed to the callback. Errors making the folder and compression errors go to onFailed
 * without any upload.
 */
package util;

import android.content.Context;
import android.text.format.Formatter;

import application.MyApplication;

import com.jallero.commonLibary.module.http.DataManageWrapper;
import com.jallero.commonLibary.module.http.model.BaseSubscriber;
import com.jallero.commonLibary.util.Debug;

import java.io.File;

import module.MyDataManageWrapper;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @description <p>图片上传帮助类</p>
 */
public class FileUploadHelperReturn {
    /**
     * 图片压缩上传
     *
     * @param filePath 文件路径
     * @param context  上下文
     * @param callback 返回参数
     */
    public static void uploadFile(String filePath, final String appId, final String token, final Context context, final UploadResponseCallback callback) {
        File file = new File(filePath);

        Debug.e("文件大小：" + Formatter.formatFileSize(context, file.length()));
        // The threshold is 1,048,576 bytes. A file of exactly that size is uploaded directly,
        // while one of 1,048,577 bytes is compressed first.
        if (file.length() > 1024 * 1024) {
            Debug.e("文件大小：" + Formatter.formatFileSize(context, file.length()) + "需要压缩");
            //文件压缩
            //图片所在文件夹
            final String targetDirPath = new File(context.getCacheDir(), "TempImages").getPath();
            File targetFile = new File(targetDirPath);
            // The folder is created only if it is missing. If creation fails, the callback gets a
            // system-error message and nothing is uploaded.
            if (!targetFile.exists() && !targetFile.mkdirs()) {
                callback.onFailed("系统错误");
            } else {
                // Compression runs asynchronously via launch(), so uploadFile returns before the
                // upload starts and the callback fires later from the listener.
                Luban.with(context)
                        .load(filePath)
                        .ignoreBy(1024)
                        .setTargetDir(targetDirPath)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                Debug.e("开始压缩");
                            }

                            @Override
                            public void onSuccess(File file) {
                                Debug.e("压缩后大小：" + Formatter.formatFileSize(context, file.length()));
                                // Uploads the compressed copy, not the original file at filePath.
                                uploadImage(file, appId, token, callback);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                // Compression failure prints the stack trace and asks the user to
                                // retry through onFailed; no upload is attempted.
                                callback.onFailed("图片处理失败，请重试");
                            }
                        }).launch();
            }
        } else {
            // Files at or under the limit skip compression and the cache folder entirely.
            uploadImage(file, appId, token, callback);
        }
    }

    public static void uploadImage(final File file, String appId, String token, final UploadResponseCallback callback) {
        // Builds the wrapper through the base class's factory, passing the subclass type so
        // upload() is available.
        MyDataManageWrapper dataManageWrapper = DataManageWrapper.createDataManage(MyDataManageWrapper.class);
        // Subscribing starts the request. The subscriber hands each string from jalleroNext to
        // onSuccess and each from jalleroError to onFailed.
        dataManageWrapper.upload(file, appId, token).subscribe(new BaseSubscriber<Object>(MyApplication.getApplicationInstance()) {

            @Override
            public void jalleroNext(String str) {
                callback.onSuccess(str);
            }

            @Override
            public void jalleroError(String str) {
                callback.onFailed(str);
            }
        });
    }

    /**
     * Both methods receive plain strings: the server or subscriber text, or a fixed message for
     * local failures.
     */
    public interface UploadResponseCallback {
        void onSuccess(String str);

        void onFailed(String str);
    }
}
