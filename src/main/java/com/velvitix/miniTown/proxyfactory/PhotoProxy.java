/*
 * Single call that uploads a photo File with a tag and yields a BaseResponse.
 */
package com.velvitix.miniTown.proxyfactory;

import com.velvitix.miniTown.api.response.BaseResponse;

import java.io.File;

public interface PhotoProxy {

	BaseResponse uploadPhoto(File photo, String tag);

}
