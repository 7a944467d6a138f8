/*
 * Saves images named by papaya URIs into the device gallery through MediaStore. A file WebCache
 * already holds is saved at once; otherwise the download request is queued with this as its
 * listener, and connectionFinished and connectionFailed hand the connection to SavePhotoToGallery
 * and PhotoSavedCallback on the handler thread.
 */
package com.jalvedex.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.jalvedex.browser.Connection.ConnectionListener;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;

public final class PhotoSaver implements ConnectionListener {
	/**
	 * requests, urls and names are parallel lists, one entry per queued download at the same
	 * index, and are added to under synchronized(this).
	 */
	ArrayList<HttpRequest2> requests;
	ArrayList<URL> urls;
	private WeakReference<Delegate> delegateRef;
	Context context;
	ArrayList<String> names;

	public PhotoSaver(Context context) {
		requests = new ArrayList(4);
		urls = new ArrayList(4);
		names = new ArrayList(4);
		this.context = context;
	}

	@Override
	public void connectionFailed(Connection connection, int errorCode) {
		PhotoSavedCallback photoSavedCallback = new PhotoSavedCallback(this, connection);
		AppUtils.runInHandlerThread(photoSavedCallback);
	}

	@Override
	public void connectionFinished(Connection connection) {
		SavePhotoToGallery savePhotoToGallery = new SavePhotoToGallery(this, connection);
		AppUtils.runInHandlerThread(savePhotoToGallery);
	}

	public Delegate getDelegate() {
		return (delegateRef == null) ? null : delegateRef.get();
	}

	/**
	 * Saves the photo behind a papaya uri to the gallery, or queues its download.
	 * Returns 1 when saved, 0 when queued and -1 otherwise.
	 */
	public int saveToPictures(String papayaUri, URL referer, String name) {
		int result = -1;
		if (papayaUri != null && papayaUri.length() != 0) {
			HttpRequest2 request = new HttpRequest2();
			request.setDelegate(this);
			WebCache webCache = SocialSdk.getWebCache();
			FileHandle fd = webCache.fdFromPapayaUri(papayaUri, referer, request);
			if (fd != null) {
				Bitmap bitmap = AppUtils.bitmapFromFD(fd);
				// The result stays -1 if MediaStore returns null for the insert.
				if (MediaStore.Images.Media.insertImage(this.context.getContentResolver(), bitmap, "Title",
						"papaya") != null)
					result = 1;
			} else if (request.getUrl() != null) {
				// Reached when no local file exists but the request got a URL, which is taken as a
				// download to wait for; with neither, -1 is returned.
				synchronized (this) {
					requests.add(request);
					urls.add(referer);
					names.add(name);
				}
				webCache.insertRequest(request);
				result = 0;
			}
		}

		return result;
	}

	public void setDelegate(Delegate delegate) {
		if (delegate == null)
			delegateRef = null;
		else
			delegateRef = new WeakReference<Delegate>(delegate);
	}

	public static abstract interface Delegate {
		public abstract void onPhotoSaved(URL request, URL referer, String name, boolean success);
	}

}
