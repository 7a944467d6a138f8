/*
 * PhotoProxy that uploads nothing; uploadPhoto ignores the File and the tag and returns null
 * rather than a BaseResponse.
 */
package com.velvitix.miniTown.proxyimpl;

import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.proxyfactory.BaseProxy;
import com.velvitix.miniTown.proxyfactory.PhotoProxy;

import java.io.File;

public final class StubPhotoProxy extends BaseProxy implements PhotoProxy {

	public StubPhotoProxy(APP app) {
		super(app);
	}

	@Override
	public final BaseResponse uploadPhoto(File photo, String tag) {
		return null;
	}

}
