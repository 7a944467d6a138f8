/*
 * Shows a rentable building on another user's land: status 1 is BUILDING with the construction
 * display, status 3 is WORKING, and other statuses set nothing here. For status 3 with a non-zero
 * visitedUserId, it offers an interaction. If one is already listed, it then shows the first
 * entry's effect, which withdraws that offer. SpriteTouchHandler's RENT case acts on
 * interactionPending.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.api.response.UserInfo;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.scene.LandScene;
import com.velvitix.miniTown.engine.texture.SpriteSheet;

public final class FriendWorkSprite extends TownSprite
{
	private boolean selfInteraction;
	public UserInfo userInfo;
	public UserProperty property;
	public boolean interactionPending = false;

	public FriendWorkSprite(SpriteNode<UserProperty> paramSpriteNode, org.andengine.opengl.texture.region.e paramTextureRegion, LandScene paramLandScene)
	{
		super(paramSpriteNode.screenX(), paramSpriteNode.screenYFor(paramTextureRegion.e()), paramTextureRegion, paramSpriteNode, paramLandScene, paramLandScene.portData);
		// Unlike FriendInteractionSprite, this takes the user info from the scene's landDetail.
		this.userInfo = paramLandScene.landDetail.userinfo;
		this.property = ((UserProperty)this.gameWorld.entity);
		switch (this.property.status)
		{
		case 1:
			this.setState(SpriteState.BUILDING);
			this.showConstruction();
			break;
		case 3:
			this.setState(SpriteState.WORKING);
			if (paramLandScene.visitedUserId != 0)
			{
				// A locked scene shows no icon and leaves nothing pending, but a listed
				// interaction is still shown below.
				if (!paramLandScene.locked) {
					this.interactionPending = true;
					this.showIcon(SpriteSheet.ICONS, 6);
				}
				if ((this.property.interactionList != null) && (this.property.interactionList.size() != 0))
				{
					// If the first entry is the current user's, the user's own id and photo are
					// shown; otherwise the entry's user id and photo version are shown.
					if (this.property.interactionList.get(0).userid == this.scene.activity.app.userStore.getUserId())
					{
						this.startInteraction(true);
						break;
					}
					this.startInteraction(false);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Clears the pending flag. selfInteraction records whose effect is showing, which later
	 * decides whether the overlay may be hidden.
	 */
	private void startInteraction(boolean selfInteraction)
	{
		this.interactionPending = false;
		this.selfInteraction = selfInteraction;
		if (selfInteraction)
		{
			showEffect(this.scene.activity.app.userStore.getUserId(), this.scene.activity.app.userStore.getPhoto());
			return;
		}
		else {
			showEffect(((UserProperty)this.gameWorld.entity).interactionList.get(0).info.userid, ((UserProperty)this.gameWorld.entity).interactionList.get(0).info.photover);
		}
	}

	/**
	 * The overlay is hidden only for another user's interaction, so the user's own effect stays
	 * visible. The pending flag is cleared before anything that could throw.
	 */
	public void endInteraction()
	{
		try
		{
			this.interactionPending = false;
			if (!selfInteraction)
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
		// Repositions the primary overlay after forwarding the level to c.
		c(paramInt);
		getPrimaryOverlay().updatePosition();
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
