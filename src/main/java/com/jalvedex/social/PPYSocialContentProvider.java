/*
 * Content provider whose only working operation is openFile. It opens the cache file named by the
 * URI's last path segment, read-only. Query, insert, update, delete and getType do nothing and
 * return null or 0.
 */
package com.jalvedex.social;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.jalvedex.browser.SocialSdk;

import java.io.FileNotFoundException;

/**
 * Serves the files of the social web cache to the pages as content://<authority>/cache/<name>.
 */
public class PPYSocialContentProvider extends ContentProvider {

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		// Returning true reports a successful start; nothing needs setting up.
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(SocialSdk.getWebCache().getCacheFile(uri.getLastPathSegment()),
				ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
