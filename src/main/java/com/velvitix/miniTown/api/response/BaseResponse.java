/*
 * Shared envelope for server replies: code, messages, a success flag and a raw JSON data payload,
 * each field marked with both Transfer directions.
 */
package com.velvitix.miniTown.api.response;

import com.google.gson.JsonElement;
import com.velvitix.miniTown.annotation.Transfer;
import com.velvitix.miniTown.app.ErrorCode;

public class BaseResponse {
    @Transfer(toServer = true, fromServer = true)
    public int code;
    @Transfer(toServer = true, fromServer = true)
    public String errmsg;
    @Transfer(toServer = true, fromServer = true)
    public boolean success;
    @Transfer(toServer = true, fromServer = true)
    public String message;
    @Transfer(toServer = true, fromServer = true)
    public JsonElement data;

    /**
     * success is true only for ErrorCode.SUCCESS; message and data are not changed.
     */
    public void setResult(ErrorCode result) {
        this.code = result.code;
        this.success = result == ErrorCode.SUCCESS;
        this.errmsg = result.getMessage();
    }
}
