/*
 * Sends mail actions through a MailProxy chosen in init and fetches the mail list through the
 * app's API client. Every call passes the current session key and checks the response's success
 * flag and data element, treating data as a JSON boolean for the three proxy calls. init must run
 * before any other method.
 */
package com.velvitix.miniTown.service;

import com.google.gson.Gson;
import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.api.response.Mail;
import com.velvitix.miniTown.api.response.ReturnResult;
import com.velvitix.miniTown.app.ApiEndpoint;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.app.ErrorCode;
import com.velvitix.miniTown.proxyfactory.MailProxy;
import com.velvitix.miniTown.proxyimpl.ApiMailProxy;
import com.velvitix.miniTown.proxyimpl.StubMailProxy;

import java.util.LinkedHashMap;
import java.util.List;

public class MailService implements Initializer {

	private APP app;

	private MailProxy proxy;

	/**
	 * Calls deleteMail with the code and always maps the response code to an ErrorCode.
	 * result.result becomes true only when the call succeeds and data is a true boolean.
	 */
	public final ReturnResult requestResult(int resultCode){
		ReturnResult result = new ReturnResult();
		result.result = false;
		BaseResponse response = proxy.deleteMail(resultCode,app.userStore.getSessionKey());
		result.setResult(ErrorCode.fromCode(response.code));
		if(response.success && response.data!=null && response.data.getAsBoolean()){
			result.result = true;
		}			

		return result;
	}
	/**
	 * Calls sendMail with the code and data. result.result is set only when the response succeeds
	 * with a true data value; otherwise it keeps the value ReturnResult was built with.
	 */
	public final ReturnResult requestResultWithData(int resultCode, String data){
		ReturnResult result = new ReturnResult();

		BaseResponse response =proxy.sendMail(resultCode, data,app.userStore.getSessionKey());
		result.setResult(ErrorCode.fromCode(response.code));
		if(response.success && response.data!=null && response.data.getAsBoolean()){
			result.result = response.data.getAsBoolean();
		}

		return result;
	}	
	/**
	 * Calls readMail and returns true only for a successful response whose data is true.
	 */
	public final boolean sendBooleanRequest(int requestCode){
		BaseResponse response =proxy.readMail(requestCode,app.userStore.getSessionKey());
		if(response.success && response.data!=null && response.data.getAsBoolean()){
			return response.data.getAsBoolean();
		}
		return false;		
	}

	/**
	 * Requests the mail list with mid 0 and returns null when the call fails or has no data.
	 */
	public final List<Mail> getMails(){
		List<Mail> mails = null;
		LinkedHashMap<String, Object> parameters =new LinkedHashMap<String, Object>();
		parameters.put("mid",0);
		BaseResponse response = app.apiClient.request(ApiEndpoint.MAIL_GET, parameters,app.userStore.getSessionKey());
		if(response.success && response.data!=null){
			mails = (List<Mail>)new Gson().fromJson(response.data, new MailListToken(this).getType());
		}
		return mails;
	}

	@Override
	public final void init(String env, APP app) {
		this.app = app;
		this.proxy = env.equals("api")?new ApiMailProxy(app):new StubMailProxy(app);		
	}

}
