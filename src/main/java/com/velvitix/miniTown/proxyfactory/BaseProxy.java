/*
 * Shared base that keeps the APP instance for proxy implementations to use.
 */
package com.velvitix.miniTown.proxyfactory;

import com.velvitix.miniTown.app.APP;

public class BaseProxy {

	protected APP app;

	public BaseProxy(final APP app) {
		this.app = app;
	}

}
