/*
 * Makes the player service resync user data when a CURRENT_ABILITY event arrives and ignores every
 * other event. The payload is cast straight to UserEvent, so it must be a bare event.
 */
package com.velvitix.miniTown.app;

import com.velvitix.miniTown.service.PageCache;

import java.util.Observable;
import java.util.Observer;

public final class PlayerServiceObserver implements Observer {
	private PageCache playerService;
	public PlayerServiceObserver(){
		playerService = (PageCache)ServiceType.PLAYER_SERVICE.getService();
	}
	
	@Override
	public final void update(Observable observable, Object data) {
		switch ((UserEvent)data) {
			case CURRENT_ABILITY:
				playerService.syncUserData();
				break;
				
			default:
				break;
		}
	}
}
