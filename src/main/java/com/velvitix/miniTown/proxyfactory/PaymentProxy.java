/*
 * Gem purchases: presell buys by numeric gem id, regular buys by order id string.
 */
package com.velvitix.miniTown.proxyfactory;

import com.velvitix.miniTown.api.response.BaseResponse;

public interface PaymentProxy {

	BaseResponse buyPresellGem(int gemid, String tag);

	BaseResponse buyGem(String orderid, String tag);

}
