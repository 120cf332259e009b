/*
 * Declares the upload request for Retrofit: a POST to ScopeConstant.UPLOAD whose map entries
 * become query parameters, with the body sent as given and the reply parsed into a Response.
 */
package com.jallero.commonLibary.module.http;

import com.jallero.commonLibary.module.http.model.Response;
import com.jallero.commonLibary.module.http.model.ScopeConstant;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * The server's requests, as Retrofit builds them.
 */
public interface ApiService {

    @POST(ScopeConstant.UPLOAD)
    Observable<Response<Object>> upload(@QueryMap Map<String, Object> params, @Body RequestBody body);
}
