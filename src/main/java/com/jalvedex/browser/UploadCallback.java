package com.jalvedex.browser;

/**
 * Marks what takes part in photo uploads: the page controllers and the Picasa uploader.
 */
public interface UploadCallback {
}
