/*
 * Base for Wyx replies, holding request, error and error_code strings; it does not extend
 * BaseResponse.
 */
package com.velvitix.miniTown.api.response;

public class WyxBaseResponse {
    public String request;
    public String error;
    public String error_code;
}
