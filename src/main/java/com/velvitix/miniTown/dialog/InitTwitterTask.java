/*
 * Creates the TwitterManager for a ProfileDialog from its activity and stores it in the dialog's
 * twitter field.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.service.twitter.TwitterManager;

final class InitTwitterTask implements Runnable {
	final ProfileDialog owner; 

	InitTwitterTask(ProfileDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.twitter = new TwitterManager(owner.activity);
	}
}
