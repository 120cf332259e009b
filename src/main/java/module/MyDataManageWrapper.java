/*
 * Uploads an image file to the backend. The file is wrapped as a multipart form part named "file",
 * with its own file name and the image/jpg media type. Alongside it goes a parameter map with the
 * session token, app id, device token and upload scope. The request is made through the service
 * from the base class, with the base class's schedulers applied. The returned Observable does
 * nothing until the caller subscribes.
 */
package module;

import com.jallero.commonLibary.application.BaseApplication;
import com.jallero.commonLibary.module.http.DataManageWrapper;
import com.jallero.commonLibary.module.http.model.ScopeConstant;
import com.jallero.commonLibary.util.DeviceInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * @description <p>DataManageWrapper</p>
 */

public class MyDataManageWrapper extends DataManageWrapper {
    /*
     *  上传图片
     */
    public Observable<Object> upload(File file, String appId, String token) {

        //创建 RequestBody，用于封装 构建RequestBody
        RequestBody fileRequestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName()
                        , RequestBody.create(MediaType.parse("image/jpg"), file))
                .build();

        // The device id is the token from DeviceInfo, built from the application instance rather
        // than a caller-supplied context.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("_token", token);
        paramMap.put("appid", appId);
        paramMap.put("device_id", DeviceInfo.getInstance(BaseApplication.getApplicationInstance()).getToken());
        paramMap.put("scope", ScopeConstant.UPLOAD);

        // The upload host and the finished parameter map go to the base class's getMethodFormat
        // before the service call.
        getMethodFormat("https://upload-test.example", paramMap);

        // The same parameter map built above is sent with the multipart body.
        return getService().upload(
                paramMap, fileRequestBody).compose(applySchedulers());
    }
}
