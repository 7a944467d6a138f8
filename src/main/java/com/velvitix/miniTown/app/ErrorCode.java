/*
 * Maps numeric service result codes to enum constants that carry a string resource for their
 * user-facing message. Several codes share a message; for example 401 and 402 both use the
 * unauthorized text.
 */
package com.velvitix.miniTown.app;

import com.velvitix.miniTown.main.papaya.R;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ErrorCode {
	UNKNOWN_ERROR(-1, R.string.unkown_error), SUCCESS(200, R.string.success), VERSION_NOT_SUPPORTED(300, R.string.version_not_supported), SERVICE_UNAVAILABLE(
			301, R.string.service_unavailable), FAILED(500, R.string.fail), TIMEOUT(501, R.string.timeout), NETWORK_UNAVAILABLE(503,
			R.string.network_unavailable), COMMUNICATION_ERROR(504, R.string.communication_error), MISSING_PARAM(400, R.string.missing_param), UNAUTHORIZED(
			401, R.string.unauthorized), INVALID_TOKEN(402, R.string.unauthorized), INVALID_OPERATION(403, R.string.invalid_operation), EMAIL_DEVICE_NOT_BOUND(
			404, R.string.emaildevice_notbound), INVALID_DEVICE(405, R.string.invalid_operation), ORDER_NOT_FOUND(406, R.string.order_notfound), VERIFICATION_FAILED(
			407, R.string.payment_verification_failed), USER_NOT_FOUND(410, R.string.user_not_found), EMAIL_PASSWORD_INCORRECT(411, R.string.email_password_incorrect), FRIEND_NOT_FOUND(
			413, R.string.friend_not_found), FRIENDSHIP_NOT_FOUND(415, R.string.friendship_not_found), ALREADY_FRIEND(416,
			R.string.already_friend), ADD_SELF_AS_FRIEND(417, R.string.add_self_as_friend), EMAIL_TAKEN(425, R.string.email_taken), UNVERIFIED(
			426, R.string.unverified), MAIL_NOT_FOUND(430, R.string.mail_not_found), NEWS_NOT_FOUND(444, R.string.news_not_found), NICKNAME_TAKEN(446, R.string.nickname_taken);

	private ErrorCode(int code, int resId) {
		this.code = code;
		// The resource id is kept as a "0x"-prefixed hex string; getMessage turns it back into an
		// int with Integer.decode, which accepts that prefix.
		this.resIdHex = "0x" + Integer.toHexString(resId);
	}

	public int code;
	public String resIdHex;

	/**
	 * Filled once at class load from every constant, keyed by code; codes are distinct, so no
	 * entry is overwritten.
	 */
	private static final Map<Integer, ErrorCode> codeMap = new HashMap<Integer, ErrorCode>();

	static {
		for (ErrorCode errorCode : EnumSet.allOf(ErrorCode.class)) {
			codeMap.put(errorCode.code, errorCode);
		}
	}

	/**
	 * Any code without a constant, e.g. fromCode(999), yields UNKNOWN_ERROR rather than null.
	 */
	public static ErrorCode fromCode(int code) {
		return codeMap.get(code) == null ? UNKNOWN_ERROR : codeMap.get(code);
	}

	public final String getMessage() {
		// Needs ActivityHolder.activity to be set when called, since the message is resolved
		// through that activity's resources.
		return ActivityHolder.activity.getResources().getString(Integer.decode(resIdHex));
	}
}
