/*
 * Shows a farm plot and works out its crop stage once, in the constructor: status 1 is blank, 2 is
 * normal, and 3 compares the time elapsed since workcreatetime with workduration and workexpire.
 * The stage picks a value passed to g, or, for a mature crop, an extra sprite loaded from the
 * work's image. Growing stages also start a listed interaction or show a tappable icon.
 * SpriteTouchHandler reads iconShown, then calls startInteraction and hideIcon.
 */
package com.velvitix.miniTown.engine.sprite;

import android.util.Log;

import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.BuildingType;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.scene.LandScene;
import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.Calendar;

public final class FarmSprite extends TownSprite
{
	public CropState state3;
	/**
	 * Extra sprite for a mature or withered crop. It is null until addWorkSprite runs, and
	 * setLevel checks for that.
	 */
	private org.andengine.entity.sprite.a cropSprite;
	public UserProperty property;
	public int plotIndex;
	private LandScene scene3;
	public int workerCount;
	public boolean iconShown = false;

	public FarmSprite(SpriteNode<?> paramSpriteNode, org.andengine.opengl.texture.region.e paramTextureRegion, LandScene paramLandScene)
	{
		super(paramSpriteNode.screenX(), paramSpriteNode.screenYFor(paramTextureRegion.e()), paramTextureRegion, paramSpriteNode, paramLandScene, paramLandScene.portData);
		this.calendar = Calendar.getInstance();
		this.property = (UserProperty)this.gameWorld.entity;
		this.plotIndex = paramLandScene.countdown;
		this.scene3 = paramLandScene;
		this.workerCount = paramLandScene.visitedUserId;
		Log.i("minitown", "mProperty.status" + this.property.status);
		CropState newState = null;
		switch (this.property.status)
		{
		case 1:
			newState = CropState.blank;
			break;
		case 2:
			newState = CropState.normal;
			break;
		case 3:
		{
			this.calendar.setTime(CommonUtils.parseDateTime(((UserProperty)this.gameWorld.entity).workcreatetime));
			this.lastTapTime = this.calendar.getTimeInMillis();
			long now = CommonUtils.getOffsetCalendar(this.scene.activity.app).getTimeInMillis();
			float duration = this.property.workduration;
			// seconds of growth left; negative once the crop is ready
			int remaining = (int)(duration - (int)((now - this.lastTapTime) / 1000.0F));
			int workexpire = ((UserProperty)this.gameWorld.entity).workexpire;
			// Example with workduration 600: 700 s elapsed gives remaining -100, and with
			// workexpire 300 that is mature because 100 < 300. 900 s elapsed gives -300, which is
			// not under 300, so the stage is wither. A workexpire of -1 keeps a ready crop mature,
			// and both growing halves map to seed.
			if ((remaining <= duration) && (remaining > duration / 2.0F))
				newState = CropState.seed;
			else if ((remaining <= duration / 2.0F) && (remaining > 0))
				newState = CropState.seed;
			else if ((remaining <= 0) && ((remaining * -1 < workexpire) || (workexpire == -1)))
				newState = CropState.mature;
			else
				newState = CropState.wither;
			break;
		}
		default:
			break;
		}
		this.state3 = newState;
		// A status outside 1 to 3 leaves the stage null and falls back to g(0).
		if (this.state3 == null)
			g(0);
		else
		switch (this.state3)
		{
		case blank:
			g(0);
			break;
		case normal:
			g(0);
			break;
		// Only seed, mature and wither run applyInteractions. Mature then adds the crop sprite
		// instead of calling g.
		case seed:
			applyInteractions();
			g(1);
			break;
		case mature:
			applyInteractions();
			addWorkSprite();
			break;
		case wither:
			applyInteractions();
			g(2);
			break;
		default:
			g(0);
			break;
		}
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

	private void applyInteractions()
	{
		// A non-null list starts an interaction only when it is not empty. The icon path is taken
		// only when the list is null, the scene's maxMagic is positive and workerCount is
		// non-zero.
		if (this.property.interactionList != null)
		{
			if (this.property.interactionList.size() != 0)
				startInteraction();
		} else if ((this.scene3.maxMagic > 0) && (this.workerCount != 0))
		{
			this.iconShown = true;
			showIcon(SpriteSheet.ICONS, 7);
		}
	}

	public void startInteraction()
	{
		// A withered crop also gets its crop sprite here. A mature crop already gets it in the
		// constructor.
		startDrag(BuildingType.farm);
		if (this.state3 == CropState.wither)
			addWorkSprite();
	}

	/**
	 * iconShown is cleared only if remove() succeeds. Any exception is swallowed and the flag is
	 * left as it was.
	 */
	public void hideIcon()
	{
		try
		{
			getPrimaryOverlay().remove();
			this.iconShown = false;
			return;
		}
		catch (Exception localException)
		{
		}
	}

	private void addWorkSprite()
	{
		// setLevel runs before cropSprite is assigned, so on a first call its null check skips the
		// crop sprite.
		setLevel(D());
		Work localWork = ((GameDataService)ServiceType.LOCALDB_SERVICE.getService()).getWork(this.property.workid);
		org.andengine.opengl.texture.region.e localTextureRegion = TextureManager.getTiledRegion(SpriteSheet.fromFileName(String.valueOf(localWork.workid) + ".png"));
		this.cropSprite = new org.andengine.entity.sprite.a(E(), F(), localTextureRegion);
		this.cropSprite.g(TextureManager.getScale());
		getPrimaryOverlay().remove();
		SceneLayer2.SPRITES.getLayer().b(this.cropSprite);
		SceneLayer2.SPRITES.getLayer().P();
	}

	@Override
	public void setLevel(int paramInt)
	{
		// Keeps the crop sprite, the drag controller and the overlay in step with the new level.
		c(paramInt);
		if (this.cropSprite != null)
			this.cropSprite.c(D());
		if (this.dragController != null)
			this.dragController.fadeTo(paramInt);
		getPrimaryOverlay().updatePosition();
	}

	@Override
	public void onRelease()
	{
	}
}
