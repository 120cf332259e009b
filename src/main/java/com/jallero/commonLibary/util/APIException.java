package com.jallero.commonLibary.util;

/**
 * A request that the server answered with a failure code; the message is the server's.
 */
public class APIException extends RuntimeException {

    public APIException(String message) {
        super(message);
    }
}
