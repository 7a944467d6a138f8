/*
 * Base response that adds a receipt id string.
 */
package com.velvitix.miniTown.api.response;

public class GemPreSellResult extends BaseResponse{
    public String receiptid;
}
