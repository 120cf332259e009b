/*
 * Holds a reply's code, message and data; isSuccess requires code to be exactly the text "200".
 */
package com.jallero.commonLibary.module.http.model;

public class Response<T> {
    public String code;
    public String message;
    public T data;

    //  判断请求是否成功
    public boolean isSuccess() {
        return code.equals("200");
    }

}
