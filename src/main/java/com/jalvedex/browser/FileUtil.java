package com.jalvedex.browser;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;

/**
 * Static file and digest helpers.
 */
public final class FileUtil {
	private FileUtil() {
	}

	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				Logger.w(e, "Failed to close %s", closeable);
			}
		}
	}

	public static boolean deleteFile(File file) {
		return file != null && file.delete();
	}

	/**
	 * Lower-case hex MD5 of the text's UTF-8 bytes.
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(StringUtils.getBytes(text));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			Logger.e(e, "Failed to compute md5");
			return null;
		}
	}

	public static boolean writeBytesToFile(File file, byte[] bytes) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(bytes);
			return true;
		} catch (Exception e) {
			Logger.w(e, "Failed to write %s", file);
			return false;
		} finally {
			close(out);
		}
	}
}
