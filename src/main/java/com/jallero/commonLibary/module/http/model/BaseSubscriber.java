/*
 * Passes each item from an RxJava stream to subclasses as its toString() text through jalleroNext,
 * and each failure as one short message through jalleroError. onStart checks the network and only
 * shows a toast when it is down; the subscription still goes ahead. onError picks a fixed message
 * by exception type, except for APIException, whose own message is passed on.
 */
package com.jallero.commonLibary.module.http.model;

import android.content.Context;
import android.widget.Toast;

import com.jallero.commonLibary.util.APIException;
import com.jallero.commonLibary.util.NetWorkUtil;
import com.jallero.commonLibary.util.StoreHelper;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * Turns stream results and failures into plain strings for subclasses through jalleroNext and
 * jalleroError.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {
    /**
     * Used by onStart for the network check and for the toast.
     */
    private Context context;
    private StoreHelper storeHelper;

    public BaseSubscriber(Context context) {
        this.context = context;
        storeHelper = new StoreHelper(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs before any item arrives. A failed check only warns and does not unsubscribe,
        // so a failing request still ends in onError.
        if (!NetWorkUtil.isNetworkConnected(this.context)) {
            Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNext(T t) {
        // Items must be non-null. The text handed on is whatever the item's toString returns.
        jalleroNext(t.toString());
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {

        e.printStackTrace();
        //错误处理
        if (e instanceof APIException) {
            // APIException is tested first, so its own message goes out unchanged. The network
            // exceptions below each get fixed text.
            jalleroError(e.getMessage());
        } else if (e instanceof SocketTimeoutException) {
            jalleroError("连接超时");
        } else if (e instanceof ConnectException) {
            jalleroError("连接失败");
        } else if (e instanceof UnknownHostException) {
            jalleroError("网络连接失败");
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ResponseBody body = httpException.response().errorBody();
            try {
                // The error body is read and its text is dropped. Every HTTP error status reaches
                // jalleroError as the same message.
                body.string();
            } catch (IOException err) {
                err.getMessage();
            }
            jalleroError("服务器错误");
        } else {
            jalleroError("未知错误");
        }
    }

    public abstract void jalleroNext(String t);

    public abstract void jalleroError(String msg);
}
