/*
 * Does the same work as ProductionFriendCallback: looks up the friend from the first
 * interactionList entry, which must exist, and shows that friend's effect on the ProductionSprite2
 * unless no friend is found.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.data.entity.UserProperty;

final class ProductionFriendRefreshCallback
implements Callback {
	final ProductionSprite2 sprite;

	ProductionFriendRefreshCallback(ProductionSprite2 productionSprite2) {
		this.sprite = productionSprite2;
	}

	@Override
	public final void run() {
		Friend friend = this.sprite.scene.activity.friendService.getFriend(((UserProperty)this.sprite.gameWorld.entity).interactionList.get(0).userid);
		if (friend == null) return;
		this.sprite.showEffect(friend.fid, friend.photo);
	}
}
