package com.velvitix.miniTown.facebook.source;

/** Stand-in for the Facebook client's error reply (a sign-in service). */
public class FacebookError extends RuntimeException {

    public FacebookError(String message) {
        super(message);
    }

    public FacebookError(String message, String type, int code) {
        super(message);
    }
}
