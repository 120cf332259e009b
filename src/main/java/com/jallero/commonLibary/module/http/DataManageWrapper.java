package com.jallero.commonLibary.module.http;

import com.jallero.commonLibary.module.http.model.Response;
import com.jallero.commonLibary.util.APIException;
import com.jallero.commonLibary.util.Debug;

import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Base of the request wrappers: builds the Retrofit service and the common stream steps.
 */
public class DataManageWrapper {

    /**
     * The server's address. The system property "upload.baseUrl" points it elsewhere, such as at
     * the stand-in server on this machine.
     */
    public static String baseUrl = System.getProperty("upload.baseUrl", "https://upload-test.example/");

    private ApiService service;

    public static <T extends DataManageWrapper> T createDataManage(Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public ApiService getService() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    /**
     * Logs the request in GET form (url?k=v&...) and returns it.
     */
    public String getMethodFormat(String url, Map<String, Object> params) {
        StringBuilder builder = new StringBuilder(url);
        String separator = "?";
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.append(separator).append(entry.getKey()).append("=").append(entry.getValue());
            separator = "&";
        }
        Debug.i(builder.toString());
        return builder.toString();
    }

    /**
     * Runs the request on an IO thread and delivers on the main thread. A successful response
     * passes on its data; any other code fails with APIException carrying the server's message.
     */
    public <T> Observable.Transformer<Response<T>, T> applySchedulers() {
        return new Observable.Transformer<Response<T>, T>() {
            @Override
            public Observable<T> call(Observable<Response<T>> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .map(new Func1<Response<T>, T>() {
                            @Override
                            public T call(Response<T> response) {
                                if (!response.isSuccess()) {
                                    throw new APIException(response.message);
                                }
                                return response.data;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
