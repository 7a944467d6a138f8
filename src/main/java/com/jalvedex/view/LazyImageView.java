package com.jalvedex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvedex.browser.AppUtils;
import com.jalvedex.browser.Connection;
import com.jalvedex.browser.HttpRequest2;
import com.jalvedex.browser.JsonUtils;

import java.net.URL;

/**
 * An image view that downloads its picture from a URL. Only the latest URL's answer is shown.
 */
public class LazyImageView extends ImageView implements Connection.ConnectionListener {

	private HttpRequest2 request;

	public LazyImageView(Context context) {
		super(context);
	}

	public LazyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts the download of an image for the listener; null when there is no URL.
	 */
	static HttpRequest2 startImageRequest(URL url, Connection.ConnectionListener listener) {
		if (url == null) {
			return null;
		}
		HttpRequest2 request = new HttpRequest2(url, false);
		request.setDelegate(listener);
		request.start(true);
		return request;
	}

	/**
	 * A relative URL is taken against the server base.
	 */
	public void setImageUrl(String url) {
		request = startImageRequest(JsonUtils.createURL(url), this);
	}

	@Override
	public void connectionFinished(Connection conn) {
		if (conn.getRequest() == request) {
			byte[] data = conn.getData();
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			AppUtils.runInHandlerThread(() -> setImageBitmap(bitmap));
		}
	}

	@Override
	public void connectionFailed(Connection conn, int errorCode) {
	}
}
