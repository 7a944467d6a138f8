/*
 * Lets services receive the environment name and app after construction.
 */
package com.velvitix.miniTown.service;

import com.velvitix.miniTown.app.APP;

public interface Initializer {
	public void init(String env, APP app);
}
