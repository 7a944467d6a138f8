/*
 * Base response that adds a gem count.
 */
package com.velvitix.miniTown.api.response;

public class Payment91Result extends BaseResponse{
    public int gems;
}
