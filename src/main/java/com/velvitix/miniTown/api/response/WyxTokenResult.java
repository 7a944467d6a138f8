/*
 * Wyx reply that adds an order uid and a token string.
 */
package com.velvitix.miniTown.api.response;

public class WyxTokenResult extends WyxBaseResponse {
    public String order_uid;
    public String token;
}
