/*
 * Crop plot sprite driven by a UserProperty's work. onStart reads the start time, duration and
 * expiry, builds a separate workSprite from the "<workid>.png" sheet and enters WORKING. While
 * WORKING, each a() call moves the crop from SEED through GROWING to MATURE, or WITHER once the
 * expiry passes. onStop collects or tidies, shows the reward, and returns to IDLE. setGrowthStage
 * needs workSprite, so onStart must run before any stage change.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.app.PropertyBonuses;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.BuildingType;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.scene.TownScene3;
import com.velvitix.miniTown.engine.texture.SoundEffect;
import com.velvitix.miniTown.engine.texture.SoundPlayer;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.utils.CommonUtils;

import org.andengine.entity.sprite.f;
import org.andengine.opengl.texture.region.e;

import java.util.Calendar;

public final class WorkSprite extends com.velvitix.miniTown.engine.sprite.TownSprite
{
  private GrowthStage growthStage;
  /**
   * Growth time in seconds, compared against whole seconds elapsed since lastTapTime.
   */
  private long duration;
  /**
   * Seconds a mature crop waits before withering; -1 means it never withers.
   */
  private long workExpire;
  private final int seedFrame = 2;

  private final int witherFrame = 76;
  private long lastCheckTime;
  private long remainingTime;
  public f workSprite;
  public float spriteOffsetY;
  private e workRegion;

  public WorkSprite(float pX, float pY, e pTextureRegion, SpriteNode<?> node, TownScene3 scene, TownSpriteListener pListener)
  {
    super(pX, pY, pTextureRegion, node, scene, pListener);

    this.calendar = Calendar.getInstance();

    // Status 0 starts in DEFAULT, 2 shows the idle bubble, and 3 resumes a running work through
    // onStart. Other values leave the state unset here.
    switch (((UserProperty)this.gameWorld.entity).status)
    {
    case 0:
      setState(com.velvitix.miniTown.engine.sprite.SpriteState.DEFAULT);
      break;
    case 2:
      getPrimaryOverlay().showItem(BubbleIcon.IDLE);
      setState(com.velvitix.miniTown.engine.sprite.SpriteState.IDLE);

      break;
    case 3:
      onStart();
    }
  }

  public void startInteraction()
  {
    startDrag(BuildingType.farm);

    resumeWithered();
  }

  @Override
  protected void a(float pSecondsElapsed)
  {
    super.a(pSecondsElapsed);

    switch (this.state)
    {
    case WORKING:
      this.lastCheckTime = CommonUtils.getOffsetCalendar(this.scene.activity.app).getTimeInMillis();

      // seconds left until the crop matures; below zero it stays mature until workExpire has passed
      this.remainingTime = (this.duration - (int)((this.lastCheckTime - this.lastTapTime) / 1000L));

      // With duration 60 and 10 s elapsed, 50 gives SEED. At 40 s, 20 gives GROWING. At 70 s with
      // workExpire 30, 10 is under 30, giving MATURE. At 100 s, 40 is not under 30, giving WITHER.
      if (((int)this.remainingTime <= this.duration) && ((int)this.remainingTime > this.duration / 2L))
      {
        setGrowthStage(GrowthStage.SEED);
      }
      else if (((int)this.remainingTime <= this.duration / 2L) && ((int)this.remainingTime > 0))
      {
        setGrowthStage(GrowthStage.GROWING);
      }
      else if (((int)this.remainingTime <= 0) && (((int)this.remainingTime * -1 < this.workExpire) || (this.workExpire == -1L)))
      {
        setGrowthStage(GrowthStage.MATURE);
        setState(com.velvitix.miniTown.engine.sprite.SpriteState.WAITING_FOR_COLLECT);
        showIcon(SpriteSheet.WORKS, ((UserProperty)this.gameWorld.entity).workid - 20001);
      }
      else
      {
        setGrowthStage(GrowthStage.WITHER);
        setState(com.velvitix.miniTown.engine.sprite.SpriteState.WAITING_FOR_COLLECT);
        // A bubble that is already showing gets 76 passed to its sprite's g instead of a new icon
        // being shown.
        if (getPrimaryOverlay().showing)
        {
          ((f)getPrimaryOverlay().sprite.M()).g(76);
        }
        else
        {
          showIcon(SpriteSheet.WORKS, 76);
        }
      }
      break;
    default:
      break;
    }
  }

  /**
   * workSprite, dragController and the bubble are updated along with this sprite's own level.
   */
  public void setLevel(int level)
  {
    c(level);
    if (this.workSprite != null) {
      this.workSprite.c(1 + D());
    }
    if (this.dragController != null) {
      this.dragController.fadeTo(level);
    }
    if (hasOverlays())
      getPrimaryOverlay().updatePosition();
  }

  public void setGrowthStage(GrowthStage stage)
  {
    this.growthStage = stage;
    // BLANK, SEED and WITHER pass their ordinals 0, 1 and 2 to this sprite's g. GROWING and MATURE
    // pass ordinal minus 3 to workSprite, so MATURE gives 0 and GROWING gives 1.
    switch (stage)
    {
    case BLANK:
    case SEED:
    case WITHER:
      c(true);
      this.workSprite.c(false);
      g(stage.ordinal());

      break;
    case GROWING:
    case MATURE:
      this.workSprite.c(true);
      this.workSprite.g(stage.ordinal() - 3);
    }
  }

  public void onActivate()
  {
    setState(com.velvitix.miniTown.engine.sprite.SpriteState.IDLE);
  }

  public void onStart() {
    this.calendar.setTime(CommonUtils.parseDateTime(((UserProperty)this.gameWorld.entity).workcreatetime));

    this.lastTapTime = this.calendar.getTimeInMillis();

    this.duration = ((UserProperty)this.gameWorld.entity).workduration;
    this.workExpire = ((UserProperty)this.gameWorld.entity).workexpire;

    // The coin reward for the work's cash cost is shown only when a bubble is already showing.
    if (getPrimaryOverlay().showing)
    {
      Work work = ((GameDataService)ServiceType.LOCALDB_SERVICE.getService()).getWork(((UserProperty)this.gameWorld.entity).workid);
      getPrimaryOverlay().showReward(BubbleIcon.COIN, work.cashcost);
    }

    this.lastCheckTime = CommonUtils.getOffsetCalendar(this.scene.activity.app).getTimeInMillis();

    this.workRegion = TextureManager.getTiledRegion(SpriteSheet.fromFileName(((UserProperty)this.gameWorld.entity).workid + ".png"));

    this.spriteOffsetY = (this.workRegion.e() - X());

    // Any earlier workSprite is detached before the new one is made, so repeated starts do not
    // stack sprites.
    this.scene.detachSprites(new org.andengine.entity.c[]{this.workSprite});

    this.workSprite = new f(E(), F() - this.spriteOffsetY, TextureManager.getTiledRegion(SpriteSheet.fromFileName(((UserProperty)this.gameWorld.entity).workid + ".png")));

    this.workSprite.g(TextureManager.getScale());
    SceneLayer2.SPRITES.getLayer().b(this.workSprite);
    this.workSprite.c(1 + D());

    SceneLayer2.SPRITES.getLayer().P();

    setState(com.velvitix.miniTown.engine.sprite.SpriteState.WORKING);
    // Interactions are started only when the property has a non-empty interaction list.
    if ((((UserProperty)this.gameWorld.entity).interactionList == null) || (((UserProperty)this.gameWorld.entity).interactionList.size() == 0)) return;
    startInteraction();
  }

  public void onStop()
  {
    if (this.growthStage == GrowthStage.MATURE)
    {
      SoundPlayer.play(SoundEffect.COLLECT);
      int workId = ((UserProperty)this.gameWorld.entity).workid;
      Work work = ((GameDataService)ServiceType.LOCALDB_SERVICE.getService()).getWork(workId);

      // rewards[2] is shown as goods and rewards[1] as XP.
      int[] rewards = PropertyBonuses.applyBonus((UserProperty)this.gameWorld.entity, false, 0, work.point, work.goods);

      getPrimaryOverlay().showDoubleItem(BubbleIcon.GOODS, BubbleIcon.XP, rewards[2], rewards[1]);

      if (isDragging())
        this.dragController.attachToScene();
    }
    else if (this.growthStage == GrowthStage.WITHER)
    {
      SoundPlayer.play(SoundEffect.TIDY);

      getPrimaryOverlay().showItemValue(BubbleIcon.XP, 2);
    }

    setState(com.velvitix.miniTown.engine.sprite.SpriteState.IDLE);

    getPrimaryOverlay().showItem(BubbleIcon.IDLE);

    // The callback sets IDLE again when the bubble runs it.
    getPrimaryOverlay().setCallback(new WorkIdleCallback(this));
  }

  public void onUpdate()
  {
  }

  /**
   * Restarts timing with a 3-second duration. Because duration / 2 is 1, one second elapsed gives
   * SEED, two give GROWING, and three give MATURE, provided the work does not expire first.
   */
  public void onRelease()
  {
    this.lastTapTime = CommonUtils.getOffsetCalendar(this.scene.activity.app).getTimeInMillis();

    this.duration = 3L;
  }

  /**
   * Setting workExpire to -1 makes the MATURE branch in a() hold for any non-positive remaining
   * time, so the next WORKING tick shows a withered crop as mature.
   */
  public void resumeWithered()
  {
    if (this.growthStage == GrowthStage.WITHER)
    {
      this.workExpire = -1L;
      setState(com.velvitix.miniTown.engine.sprite.SpriteState.WORKING);
    }
  }

  public GrowthStage getGrowthStage()
  {
    return this.growthStage;
  }

  public void collectDrop() {
    if (isDragging())
      this.dragController.attachToScene();
  }
}
