/*
 * In the background, saves the dialog's cropped photo as a PNG at outputUri, uploads that file
 * through the activity's image service and deletes it. Back on the UI thread, it toasts the
 * outcome and, on success, tells the user store that the photo changed.
 */
package com.velvitix.miniTown.dialog;

import android.app.Activity;
import android.graphics.Bitmap;

import com.velvitix.miniTown.app.ActivityAsyncTask;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.ResourceUtils;
import com.velvitix.miniTown.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

final class UploadPhotoTask  extends ActivityAsyncTask{
	final ChangePhotoDialog photoDialog;
	
	UploadPhotoTask(ChangePhotoDialog photoDialog, Activity activity) {
		super(activity, R.string.loading_doing);
		this.photoDialog = photoDialog;
	}

	/**
	 * Returns false when the file can't be obtained or when writing or uploading throws. A failed
	 * delete is only printed and leaves the upload result as it was.
	 */
	private Boolean uploadPhoto() {
		Boolean success = true;
		File tmpUploadFile0 = ResourceUtils.getFile(photoDialog.outputUri.getPath());
		if (tmpUploadFile0 != null) {
			try {
				FileOutputStream os = new FileOutputStream(tmpUploadFile0);
				// PNG is lossless, so the quality value 100 has no effect.
				photoDialog.photo.compress(Bitmap.CompressFormat.PNG, 100, os);
				os.close();
				// 上传保存了图片临时文件
				success = photoDialog.activity.imageService.uploadFile(tmpUploadFile0);
				/*********** 上传完之后，删除这个临时文件 ***********/
				try {
					tmpUploadFile0.delete();
				} catch (Exception uploadEx) {
					uploadEx.printStackTrace();
				}
			} catch (Exception e) {
				CommonUtils.handleError(e, null);
				success = false;
			}
		} else {
			success = false;
		}
		return success;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return uploadPhoto();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Boolean success = (Boolean)result;
		super.onPostExecute(result);
		if (success) {
			ToastUtils.showLongText( photoDialog.activity,photoDialog.activity.getResources().getString(R.string.update_photo_success));
			photoDialog.activity.app.userStore.notifyPhotoUploaded();
		} else {
			ToastUtils.showLongText(photoDialog.activity,photoDialog.activity.getResources().getString(R.string.update_photo_failed));
		}

	}
	

}
