/*
 * Lists the server calls the app can make, pairing each call's HTTP method name with its request
 * path so that callers choose one constant rather than writing both strings.
 */
package com.velvitix.miniTown.app;

public enum ApiEndpoint {
    USER_INSTALL("POST", "/user/install"),
    USER_GETACCOUNT("GET", "/user/getaccount"),
    USER_LOGIN("POST", "/user/login"),
    USER_SYNC("POST", "/user/sync"),
    USER_SWITCH("POST", "/user/switch"),
    USER_CREATEACCOUNT("POST", "/user/createaccount"),
    USER_UPDATE("POST", "/user/update"),
    DATA_SAVE("POST", "/data/save"),
    DATA_LIVE("POST", "/data/live"),
    FRIEND_ALL("GET", "/friend/all"),
    FRIEND_SEARCH("GET", "/friend/search"),
    FRIEND_SEARCHNEARBY("GET", "/friend/searchnearby"),
    FRIEND_ISLAND("GET", "/friend/island"),
    FRIEND_ADD("POST", "/friend/add"),
    FRIEND_CONFIRM("POST", "/friend/confirm"),
    FRIEND_REJECT("POST", "/friend/reject"),
    FRIEND_REMOVE("POST", "/friend/remove"),
    FRIEND_ADD_BY_EMAIL("POST", "/friend/addbyemail"),
    MAIL_GET("GET", "/mail/get"),
    MAIL_READ("POST", "/mail/read"),
    MAIL_SEND("POST", "/mail/send"),
    MAIL_DELETE("POST", "/mail/delete"),
    NEWS_GET("GET", "/news/get"),
    PAYMENT_PRESELL("POST", "/payment/presell"),
    PAYMENT_BUYGEM("POST", "/payment/buygem"),
    IMAGE_PHOTO("POST", "/image/photo");

    /**
     * Every constant here uses either "GET" or "POST".
     */
    public final String method;
    /**
     * Starts with a slash and carries no host part.
     */
    public final String path;

    /**
     * Enum constructors run once for each constant when the type loads, so both fields stay fixed
     * while the program runs.
     */
    ApiEndpoint(String method, String path) {
        this.method = method;
        this.path = path;
    }
}
