package com.velvitix.miniTown.proxyimpl;

import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.app.ApiEndpoint;
import com.velvitix.miniTown.proxyfactory.BaseProxy;
import com.velvitix.miniTown.proxyfactory.PhotoProxy;

import java.io.File;

public final class ApiPhotoProxy extends BaseProxy implements PhotoProxy {

	public ApiPhotoProxy(APP app) {
		super(app);
	}

	@Override
	public final BaseResponse uploadPhoto(File photo, String tag) {
		// The File is sent as the body of an upload instead of a parameter map, and the tag goes
		// through unchanged.
		return app.apiClient.uploadFile(ApiEndpoint.IMAGE_PHOTO, photo, tag);
	}

}
