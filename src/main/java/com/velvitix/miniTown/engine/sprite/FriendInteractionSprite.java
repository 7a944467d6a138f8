/*
 * Shows a building while visiting another user's land and sets its state from the property status:
 * 1 is BUILDING, 2 is IDLE and may offer a pending interaction, and 3 is WORKING and replays the
 * first listed interaction. Whether that entry belongs to the current user decides whose id and
 * photo go to showEffect. It also decides whether endInteraction later removes the overlay.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.api.response.UserInfo;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.scene.LandScene;
import com.velvitix.miniTown.engine.texture.SpriteSheet;

public final class FriendInteractionSprite extends TownSprite
{
	/**
	 * True when the shown effect is the current user's own; endInteraction then leaves the overlay
	 * in place.
	 */
	private boolean interacting;
	public UserInfo userInfo;
	public int ownerCount;
	public UserProperty property;
	/**
	 * Set only for status 2 when visitedUserId is non-zero and the scene is not locked.
	 * SpriteTouchHandler needs it to open the work list.
	 */
	public boolean interactionPending = false;

	public FriendInteractionSprite(SpriteNode<UserProperty> spriteInfo, org.andengine.opengl.texture.region.e textureRegion, LandScene scene)
	{
		super(spriteInfo.screenX(), spriteInfo.screenYFor(textureRegion.e()), textureRegion, spriteInfo, scene, scene.portData);
		this.userInfo = scene.userInfo;
		this.ownerCount = scene.visitedUserId;
		this.property = ((UserProperty)this.gameWorld.entity);
		switch (this.property.status)
		{
		default:
			return;
		case 2:
			this.setState(SpriteState.IDLE);
			if (scene.visitedUserId == 0)
				return;
			if (!scene.locked) {
				this.interactionPending = true;
				showIcon(SpriteSheet.ICONS, 6);
			}
			break;
		case 1:
			this.setState(SpriteState.BUILDING);
			break;
		case 3:
			this.setState(SpriteState.WORKING);
			// Status 3 with a null or empty interaction list stops at WORKING with no effect.
			if ((this.property.interactionList == null) || (this.property.interactionList.size() == 0))
				break;
			if (this.property.interactionList.get(0).userid == this.scene.activity.app.userStore.getUserId())
			{
				startInteraction(true);
				return;
			} else {
				startInteraction(false);
			}
		}
	}

	private void startInteraction(boolean interacting)
	{
		// Starting an interaction withdraws any pending offer.
		interactionPending = false;
		this.interacting = interacting;
		if (interacting)
		{
			showEffect(this.scene.activity.app.userStore.getUserId(), this.scene.activity.app.userStore.getPhoto());
			return;
		}
		else {
			showEffect(((UserProperty)this.gameWorld.entity).interactionList.get(0).info.userid, ((UserProperty)this.gameWorld.entity).interactionList.get(0).info.photover);
		}
	}

	/**
	 * The pending flag is always cleared first. The overlay is hidden only when the interaction is
	 * not the user's own, and exceptions are swallowed.
	 */
	public void endInteraction()
	{
		try
		{
			interactionPending = false;
			if (!interacting)
				getPrimaryOverlay().remove();
			return;
		}
		catch (Exception localException)
		{
		}
	}

	@Override
	public void setLevel(int paramInt)
	{
		c(paramInt);
	}

	@Override
	public void onActivate()
	{
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onStop()
	{
	}

	@Override
	public void onUpdate()
	{
	}

	@Override
	public void onRelease()
	{
	}
}
