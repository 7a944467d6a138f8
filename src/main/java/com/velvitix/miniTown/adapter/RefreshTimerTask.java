/*
 * Each run of the timer task posts an empty Message to the owner's progressUpdater.
 */
package com.velvitix.miniTown.adapter;

import android.os.Message;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
	final AbilityAdapter owner;

	RefreshTimerTask(AbilityAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.progressUpdater.sendMessage(new Message());
	}
}
