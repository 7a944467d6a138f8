package com.jalvedex.browser;

import com.jalvedex.web.WebViewController;

import java.util.ArrayList;

/**
 * The live page controllers.
 */
public final class ControllerRegistry {
	private static final ControllerRegistry instance = new ControllerRegistry();
	final ArrayList<WebViewController> controllers = new ArrayList<WebViewController>();

	private ControllerRegistry() {
	}

	public static ControllerRegistry getInstance() {
		return instance;
	}

	public synchronized void onControllerClosed(WebViewController controller) {
		this.controllers.remove(controller);
	}

	public synchronized void onControllerCreated(WebViewController controller) {
		this.controllers.add(controller);
	}
}
