/*
 * Holds a single status value, 200, as a protected constant visible only to this package and to
 * subclasses.
 */
package com.jallero.commonLibary.module.http.model;

/**
 * 常量类
 */
public class Constant {

    protected static final int OK = 200;

}
