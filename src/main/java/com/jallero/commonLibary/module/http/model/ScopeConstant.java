/*
 * Holds three request path strings, each beginning with a slash.
 */
package com.jallero.commonLibary.module.http.model;

public interface ScopeConstant {

    String LOGIN = "/application/login/do";
    String GET_CODE = "/yzm";
    String UPLOAD = "/upload";
}
