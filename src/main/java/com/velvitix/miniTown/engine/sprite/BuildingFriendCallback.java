/*
 * Callback that shows, on a WorkingBuildingSprite, the effect of the friend behind the first entry
 * of the property's interactionList, which must be non-empty; an unknown friend is skipped.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.data.entity.UserProperty;

final class BuildingFriendCallback
implements Callback {
	final WorkingBuildingSprite sprite;

	BuildingFriendCallback(WorkingBuildingSprite workingBuildingSprite) {
		this.sprite = workingBuildingSprite;
	}

	@Override
	public final void run() {
		Friend friend = this.sprite.scene.activity.friendService.getFriend(((UserProperty)this.sprite.gameWorld.entity).interactionList.get(0).userid);
		if (friend == null) return;
		this.sprite.showEffect(friend.fid, friend.photo);
	}
}
