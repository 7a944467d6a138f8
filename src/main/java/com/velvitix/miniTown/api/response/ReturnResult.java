/*
 * Base response with an extra boolean result, separate from the inherited success flag.
 */
package com.velvitix.miniTown.api.response;

public class ReturnResult extends BaseResponse{

    public boolean result;
    
}
