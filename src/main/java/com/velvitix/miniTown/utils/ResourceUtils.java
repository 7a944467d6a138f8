package com.velvitix.miniTown.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

/**
 * Reads resources by id, and finds ids by name. A name has the form ":type/name" (for example
 * ":string/build_name_10001"); the application's package is put in front of it. An unknown name
 * gives 0.
 */
public final class ResourceUtils {

	public static String getString(Context context, int id) {
		return context.getString(id);
	}

	public static String loadString(Context context, int id) {
		return getString(context, id);
	}

	public static String getStringResource(Context context, int id) {
		return getString(context, id);
	}

	public static CharSequence getText(Context context, int id) {
		return context.getText(id);
	}

	public static int getColor(Context context, int id) {
		return context.getResources().getColor(id);
	}

	/**
	 * Decodes a bitmap drawable. An id that is no bitmap resource gives null.
	 */
	public static Bitmap getBitmap(Context context, int id) {
		return BitmapFactory.decodeResource(context.getResources(), id);
	}

	public static Bitmap loadBitmap(Context context, int id) {
		return getBitmap(context, id);
	}

	public static int getIdentifier(Context context, String name) {
		return context.getResources().getIdentifier(context.getPackageName() + name, null, null);
	}

	public static int getResourceId(Context context, String name) {
		return getIdentifier(context, name);
	}

	public static int getResourceIdByName(Context context, String name) {
		return getIdentifier(context, name);
	}

	public static int getResId(Context context, String name) {
		return getIdentifier(context, name);
	}

	public static int resolveId(Context context, String name) {
		return getIdentifier(context, name);
	}

	public static int getStringResId(Context context, String name) {
		return getIdentifier(context, name);
	}

	public static int getStringResourceId(Context context, String name) {
		return getIdentifier(context, name);
	}

	/**
	 * The file at path, created empty if it does not exist yet; null if it cannot be created.
	 */
	public static File getFile(String path) {
		File file = new File(path);
		try {
			file.createNewFile();
		} catch (IOException e) {
			return null;
		}
		return file;
	}
}
