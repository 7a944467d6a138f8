package com.jalvedex.browser;

/**
 * A Runnable whose work is runTask, for tasks that are posted or delayed.
 */
public abstract class BaseTask implements Runnable {
	public BaseTask() {
	}

	public final void run() {
		runTask();
	}

	protected abstract void runTask();
}
