/*
 * Runs on the Timer thread and only sends an empty message, so DockHandler updates the rows on its
 * own thread.
 */
package com.velvitix.miniTown.adapter;

import android.os.Message;

import java.util.TimerTask;

final class DockRefreshTask extends TimerTask {

	final DockAdapter adapter;

	DockRefreshTask(DockAdapter adapter) {
		this.adapter = adapter;
	}

	public void run() {
		adapter.handler.sendMessage(new Message());
	}

}
