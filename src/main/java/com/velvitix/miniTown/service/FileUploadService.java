/*
 * Uploads a photo through a proxy picked in init, then stores the returned integer as the user's
 * photo; init must run before uploadFile, since both fields start null.
 */
package com.velvitix.miniTown.service;

import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.proxyfactory.PhotoProxy;
import com.velvitix.miniTown.proxyimpl.ApiPhotoProxy;
import com.velvitix.miniTown.proxyimpl.StubPhotoProxy;

import java.io.File;

public class FileUploadService implements Initializer{
	private APP app;
	private PhotoProxy proxy;
	@Override
	public final void init(String env, APP app) {
		// Only the exact string "api" picks the real proxy; any other env gets the stub, and a
		// null env throws.
		proxy = env.equals("api") ? new ApiPhotoProxy(app) : new StubPhotoProxy(app);
		this.app = app;
	}
	
	public final boolean uploadFile(File file) {
		BaseResponse r = proxy.uploadPhoto(file, app.userStore.getSessionKey());
		
		if (r.success) {
			app.userStore.setPhoto(r.data.getAsInt());
			return true;
		}
		
		return false;
		
		
	}
}
