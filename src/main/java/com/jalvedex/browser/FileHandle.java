package com.jalvedex.browser;

import java.io.File;

/**
 * A file of the web cache, handed out by WebCache.fdFromPapayaUri.
 */
public final class FileHandle {
	final File file;

	FileHandle(File file) {
		this.file = file;
	}
}
