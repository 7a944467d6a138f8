/*
 * Drives a work building through construction, production and collection. The constructor maps the
 * stored status to a starting state. The per-frame update runs the BUILDING and WORKING timers and
 * switches between IDLE, WORKING and INSUFFICIENT_POP by comparing the building's pop with the
 * user's. onStart starts work from the stored work start time; onStop shows the cash and XP reward
 * after bonuses, and onActivate shows XP after construction, each registering a callback that
 * returns to IDLE. Both timers share lastTapTime and durationSeconds, so only one can run at a
 * time.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.app.PropertyBonuses;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.scene.TownScene3;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.Calendar;

public final class WorkBuildingSprite extends TownSprite
{
  private long nowMillis;
  private long remainingSeconds;
  private long durationSeconds;

  public WorkBuildingSprite(float pX, float pY, org.andengine.opengl.texture.region.e pTiledTextureRegion, SpriteNode<UserProperty> entity, TownScene3 scene, TownSpriteListener listener)
  {
    super(pX, pY, pTiledTextureRegion, entity, scene, listener);
    calendar = Calendar.getInstance();

    // Status 1 resumes a build through onUpdate and status 3 resumes work through onStart; status
    // 2 also shows the IDLE icon before entering IDLE.
    switch (((UserProperty)gameWorld.entity).status)
    {
    case 0:
      setState(SpriteState.DEFAULT);
      break;
    case 1:
      onUpdate();
      break;
    case 2:
      getPrimaryOverlay().showItem(BubbleIcon.IDLE);
      setState(SpriteState.IDLE);
      break;
    case 3:
      onStart();
    }
  }

  @Override
  protected final void a(float pSecondsElapsed)
  {
    super.a(pSecondsElapsed);
    switch (state)
    {
    case IDLE:
      // Population is checked before the timer, so a shortfall stops work; e.g. a building needing
      // pop 10 with a user pop of 8 moves to INSUFFICIENT_POP.
      if (((UserProperty)gameWorld.entity).pop > scene.activity.app.userStore.getPop())
      {
        setState(SpriteState.INSUFFICIENT_POP);
        showInsufficientPopulation();
      }

      break;

    case WORKING:
      if (((UserProperty)gameWorld.entity).pop > scene.activity.app.userStore.getPop())
      {
        setState(SpriteState.INSUFFICIENT_POP);
        showInsufficientPopulation();
      }
      else {
        nowMillis = CommonUtils.getOffsetCalendar(scene.activity.app).getTimeInMillis();
        // E.g. a 300-second job with 299 900 ms elapsed has 1 second left; at 300 000 ms,
        // remaining is 0 and the coin notice appears.
        remainingSeconds = (durationSeconds - (int)((nowMillis - lastTapTime) / 1000L));
        if ((int)remainingSeconds <= 0)
        {
          setState(SpriteState.WAITING_FOR_COLLECT);
          showNotice(BubbleIcon.COIN);
        }

      }

      break;

    case INSUFFICIENT_POP:
      // The test is <= against the strict > above, so equal values never trigger a shortage, and
      // recovery returns to IDLE rather than WORKING.
      if (((UserProperty)gameWorld.entity).pop <= scene.activity.app.userStore.getPop())
      {
        setState(SpriteState.IDLE);
        showNotice(BubbleIcon.GOODS);
      }

      break;

    case BUILDING:
      nowMillis = CommonUtils.getOffsetCalendar(scene.activity.app).getTimeInMillis();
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
    // The overlay is repositioned without a hasOverlays check, and dragController.fadeTo runs only
    // when a drag controller exists.
    c(pLevel);
    getPrimaryOverlay().updatePosition();
    if (dragController != null)
      dragController.fadeTo(pLevel);
  }

  @Override
  public final void onActivate()
  {
    int point = ((GameDataService)ServiceType.LOCALDB_SERVICE.getService()).getBuilding(((UserProperty)gameWorld.entity).buildingid).point;
    getPrimaryOverlay().showItemValue(BubbleIcon.XP, point);
    getPrimaryOverlay().showItem(BubbleIcon.IDLE);
    getPrimaryOverlay().setCallback(new WorkFinishedCallback(this));
  }

  @Override
  public final void onStart()
  {
    UserProperty userProperty = (UserProperty)gameWorld.entity;

    // Parsing workcreatetime lets a work timer that is resumed from status 3 continue from the
    // recorded start time.
    calendar.setTime(CommonUtils.parseDateTime(userProperty.workcreatetime));
    lastTapTime = calendar.getTimeInMillis();
    durationSeconds = ((UserProperty)gameWorld.entity).workduration;

    // The goods supply is shown only while the primary overlay is already showing.
    if (getPrimaryOverlay().showing)
    {
      Work work = ((GameDataService)ServiceType.LOCALDB_SERVICE.getService()).getWork(userProperty.workid);

      getPrimaryOverlay().showItemValue(BubbleIcon.GOODS, work.supply);
    }

    setState(SpriteState.WORKING);
  }

  @Override
  public final void onStop()
  {
    int workId = ((UserProperty)gameWorld.entity).workid;
    Work work = ((GameDataService)ServiceType.LOCALDB_SERVICE.getService()).getWork(workId);

    // The first two values returned by PropertyBonuses.applyBonus are shown as the coin and XP
    // amounts.
    int[] bonuses = PropertyBonuses.applyBonus((UserProperty)gameWorld.entity, false, work.cash, work.point, 0);

    getPrimaryOverlay().showDoubleItem(BubbleIcon.COIN, BubbleIcon.XP, bonuses[0], bonuses[1]);
    getPrimaryOverlay().showItem(BubbleIcon.IDLE);
    getPrimaryOverlay().setCallback(new WorkIdleCallback2(this));

    // The sparkles fade only while isDragging is true.
    if (isDragging())
      dragController.fadeOutSparkles();
  }

  @Override
  public final void onUpdate()
  {
    calendar.setTime(CommonUtils.parseDateTime(((UserProperty)gameWorld.entity).createtime));
    lastTapTime = calendar.getTimeInMillis();
    durationSeconds = ((UserProperty)gameWorld.entity).buildduration;
    showConstruction();
    setState(SpriteState.BUILDING);
  }

  @Override
  public final void onRelease()
  {
    // Both the BUILDING and WORKING timers read these fields, so a release makes whichever one is
    // active finish about three seconds later.
    lastTapTime = CommonUtils.getOffsetCalendar(scene.activity.app).getTimeInMillis();
    durationSeconds = 3L;
  }
}
