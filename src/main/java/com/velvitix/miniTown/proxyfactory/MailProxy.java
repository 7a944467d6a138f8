/*
 * Mail calls keyed by mail id, or by recipient id when sending, each returning a BaseResponse.
 */
package com.velvitix.miniTown.proxyfactory;

import com.velvitix.miniTown.api.response.BaseResponse;

public interface MailProxy {

	BaseResponse deleteMail(int mid, String tag);

	BaseResponse sendMail(int toid, String message, String tag);

	BaseResponse readMail(int mid, String tag);

}
