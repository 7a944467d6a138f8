package com.jalvedex.browser;

/**
 * The prefix of the content URIs under which PPYSocialContentProvider serves the web cache's files
 * ("content://<authority>/cache/").
 */
public final class ProviderRegistry {
	public static String contentUriPrefix;

	private ProviderRegistry() {
	}
}
