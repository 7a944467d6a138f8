/*
 * Tracks a building under construction or upgrade as a state machine. The constructor picks a
 * starting state from the entity's status, and onUpdate starts a timed BUILDING phase from the
 * stored creation time and duration. The per-frame update then moves the sprite to BUILD_COMPLETE
 * and shows balloons once that time runs out. onActivate shows the XP reward and registers a
 * callback that hides the balloons and sets IDLE. onRelease restarts the timer with a two-second
 * duration.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.scene.TownScene3;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.Calendar;

public final class BuildingUpgradeSprite extends TownSprite
{
  private long nowMillis;
  private long remainingSeconds;
  /**
   * Length of the BUILDING phase in seconds, counted from lastTapTime; onUpdate sets it from the
   * entity and onRelease sets it to 2.
   */
  private long durationSeconds;

  public BuildingUpgradeSprite(float pX, float pY, org.andengine.opengl.texture.region.e pTiledTextureRegion, SpriteNode<?> pGameWorld, TownScene3 town, TownSpriteListener listener)
  {
    super(pX, pY, pTiledTextureRegion, pGameWorld, town, listener);
    calendar = Calendar.getInstance();

    // Status 1 resumes a build through onUpdate, so the timer continues from the stored creation
    // time instead of restarting; a status outside 0–2 leaves the state as this constructor found
    // it.
    switch (((UserProperty)gameWorld.entity).status)
    {
    case 0:
      setState(SpriteState.DEFAULT);
      break;
    case 1:
      onUpdate();
      break;
    case 2:
      setState(SpriteState.IDLE);
    }
  }

  @Override
  protected final void a(float pSecondsElapsed)
  {
    super.a(pSecondsElapsed);
    switch (state)
    {
    case BUILDING:
      nowMillis = CommonUtils.getOffsetCalendar(scene.activity.app).getTimeInMillis();
      // Remaining time is the duration minus the whole seconds elapsed; e.g. duration 60 with 59
      // 900 ms elapsed gives 60 − 59 = 1, so the build completes once 60 full seconds have passed.
      remainingSeconds = (durationSeconds - (int)((nowMillis - lastTapTime) / 1000L));
      if ((int)remainingSeconds <= 0)
      {
        setState(SpriteState.BUILD_COMPLETE);
        showBalloons();
      }

      break;
    }
  }

  @Override
  public final void setLevel(int pLevel)
  {
    c(pLevel);

    // The overlay is repositioned only when hasOverlays reports one, unlike
    // WorkBuildingSprite.setLevel, which always repositions it.
    if (hasOverlays())
      getPrimaryOverlay().updatePosition();
  }

  @Override
  public final void onActivate()
  {
    // The XP shown is the building's point value from the local game-data service, looked up by
    // the entity's buildingid.
    int point = ((GameDataService)ServiceType.LOCALDB_SERVICE.getService()).getBuilding(((UserProperty)gameWorld.entity).buildingid).point;
    getPrimaryOverlay().showItemValue(BubbleIcon.XP, point);
    getPrimaryOverlay().setCallback(new UpgradeFinishedCallback(this));
  }

  @Override
  public final void onStart()
  {
  }

  @Override
  public final void onStop()
  {
  }

  @Override
  public final void onUpdate()
  {
    // Parsing createtime into the shared calendar makes a sprite that is created mid-build resume
    // with the correct remaining time.
    calendar.setTime(CommonUtils.parseDateTime(((UserProperty)gameWorld.entity).createtime));
    lastTapTime = calendar.getTimeInMillis();
    durationSeconds = ((UserProperty)gameWorld.entity).buildduration;
    showConstruction();
    setState(SpriteState.BUILDING);
  }

  @Override
  public final void onRelease()
  {
    // Restarting the clock at the current offset time with a 2-second duration makes the next
    // BUILDING updates complete the build about two seconds later, whatever time was left.
    lastTapTime = CommonUtils.getOffsetCalendar(scene.activity.app).getTimeInMillis();
    durationSeconds = 2L;
  }
}
