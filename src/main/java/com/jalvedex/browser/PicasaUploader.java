/*
 * Hands images named by papaya URIs to the Picasa uploader app. A file WebCache already holds is
 * inserted into MediaStore and sent at once; otherwise the download request is queued with this as
 * listener, and on completion the downloaded bytes are decoded, inserted and sent. The Delegate
 * hears success or failure only for queued downloads, matched through three parallel pending
 * lists.
 */
package com.jalvedex.browser;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.jalvedex.browser.Connection.ConnectionListener;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;

public final class PicasaUploader implements UploadCallback, ConnectionListener {
	/**
	 * pendingRequests, pendingUrls and pendingNames share indexes and change only under
	 * synchronized(this).
	 */
	private ArrayList<HttpRequest2> pendingRequests;
	private ArrayList<URL> pendingUrls;
	private ArrayList<String> pendingNames;
	private Context context;
	private WeakReference<Delegate> delegateRef;

	public PicasaUploader(Context context2) {
		pendingRequests = new ArrayList(4);
		pendingUrls = new ArrayList(4);
		pendingNames = new ArrayList(4);
		context = context2;
	}

	@Override
	public void connectionFailed(Connection connection, int errorCode) {
		synchronized (this) {
			HttpRequest2 request = connection.getRequest();
			// Connections for requests not in the list are ignored; a known one reports failure
			// and has its entry removed from all three lists.
			int index = pendingRequests.indexOf(request);
			if (index >= 0) {
				Delegate delegate = getDelegate();
				if (delegate != null) {
					delegate.onPhotoPicasa(request.getUrl(),
							pendingUrls.get(index),
							pendingNames.get(index), false);
				}
				pendingRequests.remove(index);
				pendingUrls.remove(index);
				pendingNames.remove(index);
			}
		}
	}

	@Override
	public void connectionFinished(Connection connection) {
		Uri url = null;
		synchronized (this) {
			byte[] data = connection.getData();
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			// insertImage returns the new gallery entry's URI as a string, which becomes the
			// stream sent to the uploader.
			url = Uri.parse(MediaStore.Images.Media.insertImage(
					context.getContentResolver(), bitmap, "Title", "papaya"));
			uploadtoPicasa(url);

			// Re-entering the same monitor is allowed, so this nested block runs while the outer
			// lock is still held.
			synchronized (this) {
				HttpRequest2 request = connection.getRequest();
				int index = pendingRequests.indexOf(request);
				if (index >= 0) {
					Delegate delegate = getDelegate();
					if (delegate != null) {
						delegate.onPhotoPicasa(request.getUrl(),
								pendingUrls.get(index),
								pendingNames.get(index), true);
					}

					pendingRequests.remove(index);
					pendingUrls.remove(index);
					pendingNames.remove(index);
				}
			}
		}
	}

	public Delegate getDelegate() {
		return (delegateRef == null) ? null
				: delegateRef.get();
	}

	public void setDelegate(Delegate delegate) {
		if (delegate == null)
			delegateRef = null;
		else
			delegateRef = new WeakReference(delegate);
	}

	public int uploadToPicasa(String papayaUri, URL url, String name) {
		int ret = 0;
		HttpRequest2 request = null;
		Bitmap bitmap = null;
		// Returns -1 for an empty URI, for a device without Picasa support (after a toast) and
		// when there is neither a local file nor a URL to fetch; 1 when sent immediately; 0 when
		// queued.
		if (papayaUri == null || papayaUri.length() == 0) {
			ret = -1;
			return ret;
		} else if (!NetworkUtils.supportPicasa()) {
			AppUtils.showToast("Google Picasa is not supported on your device.", 0);
			ret = -1;
			return ret;
		} else {
			request = new HttpRequest2();
			request.setDelegate(this);
			WebCache webcache = SocialSdk.getWebCache();
			FileHandle fd = webcache.fdFromPapayaUri(papayaUri, url, request);
			if (fd != null) {
				bitmap = AppUtils.bitmapFromFD(fd);
				Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
						context.getContentResolver(), bitmap, "Title", "papaya"));
				uploadtoPicasa(uri);
				ret = 1;
			} else if (request.getUrl() != null) {
				synchronized (this) {
					pendingRequests.add(request);
					pendingUrls.add(url);
					pendingNames.add(name);
				}
				webcache.insertRequest(request);
				ret = 0;
			} else
				ret = -1;
			return ret;
		}
	}

	public void uploadtoPicasa(Uri url) {
		Intent intent = new Intent("android.intent.action.SEND");
		intent.setType("image/jpeg");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("android.intent.extra.STREAM", url);
		// The intent names the uploader's activity explicitly and grants it read access to the
		// image URI.
		intent.setComponent(new ComponentName(
				"com.google.android.apps.uploader",
				"com.google.android.apps.uploader.picasa.PicasaSettingsActivity"));
		AppNavigator.startActivity(intent);
	}

	public static interface Delegate {
		void onPhotoPicasa(URL url, URL url2, String str, boolean success);
	}

}
