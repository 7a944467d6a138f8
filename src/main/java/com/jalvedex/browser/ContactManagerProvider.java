package com.jalvedex.browser;

/**
 * Hands out the contact manager.
 */
public final class ContactManagerProvider {
	private static final ContactManager manager = new ContactManager();

	private ContactManagerProvider() {
	}

	public static ContactManager getContactManager() {
		return manager;
	}
}
