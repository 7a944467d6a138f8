/*
 * Reacts to taps on land sprites while visiting. Taps on non-property entities or on properties
 * with status 1 are ignored, and the building type chooses the action. A farm with its icon shown
 * sends magic. A rent or restaurant building with a pending interaction opens a dialog if the
 * user's level is high enough, or else a message naming the required level. All other listener
 * events do nothing.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.scene.LandScene;
import com.velvitix.miniTown.engine.texture.SoundEffect;
import com.velvitix.miniTown.engine.texture.SoundPlayer;
import com.velvitix.miniTown.main.papaya.R;

public final class SpriteTouchHandler
  implements TownSpriteListener
{
  private LandScene scene;
  /**
   * Passed on to sendMagic and showSpriteIndex; it stays 0 until setSlot is called.
   */
  private int slot;

  public SpriteTouchHandler(LandScene scene)
  {
    this.scene = scene;
  }

  @Override
  public void onTapped(TownSprite paramTownSprite)
  {
    if ((paramTownSprite.gameWorld.entity instanceof UserProperty))
    {
      UserProperty localUserProperty = (UserProperty)paramTownSprite.gameWorld.entity;
      if (localUserProperty.status != 1)
      {
        // The casts assume the sprite class matches the type: FARM is a FarmSprite, RENT a
        // FriendWorkSprite and RESTAURANT a FriendInteractionSprite. Any other class would throw
        // ClassCastException.
        switch (paramTownSprite.gameWorld.type)
        {
        case FARM:
          if (((FarmSprite)paramTownSprite).iconShown)
          {
            // The sound plays and the magic is sent before the local changes: the interaction is
            // started, the icon hidden and the sprite handed to removeFarmSprite.
            SoundPlayer.play(SoundEffect.MAGIC);
            this.scene.interactionService.sendMagic(localUserProperty.pid, this.slot);
            ((FarmSprite)paramTownSprite).startInteraction();
            ((FarmSprite)paramTownSprite).hideIcon();
            this.scene.removeFarmSprite(paramTownSprite);
          }
          break;
        case RENT:
          if (((FriendWorkSprite)paramTownSprite).interactionPending)
          {
            if (this.scene.activity.app.userStore.getLevel().levelid >= localUserProperty.building.requireuserlevel)
            {
              this.scene.activity.dialogManager.showSpriteIndex(paramTownSprite, this.slot);
              break;
            }
            // With levelid 5 and requireuserlevel 8, the check fails and {level} in the message
            // becomes 8.
            String str = this.scene.activity.getResources().getString(R.string.insufficient_user_level).replace("{level}", new StringBuilder(String.valueOf(localUserProperty.building.requireuserlevel)).toString());
            this.scene.activity.dialogManager.showTextPair(this.scene.activity.getResources().getString(R.string.popup_info_title), str);
          }
          break;
        case RESTAURANT:
          // A restaurant still under construction ignores taps even with an offer pending.
          if ((paramTownSprite.getState() != SpriteState.BUILDING) && ((FriendInteractionSprite)paramTownSprite).interactionPending)
          {
            if (this.scene.activity.app.userStore.getLevel().levelid >= localUserProperty.building.requireuserlevel)
            {
              this.scene.activity.dialogManager.showWorkList(paramTownSprite, false);
              break;
            }
            String str = this.scene.activity.getResources().getString(R.string.insufficient_user_level).replace("{level}", new StringBuilder(String.valueOf(localUserProperty.building.requireuserlevel)).toString());
            this.scene.activity.dialogManager.showTextPair(this.scene.activity.getResources().getString(R.string.popup_info_title), str);
          }
          break;
        default:
          break;
        }
      }
    }
  }

  public void setSlot(int slot)
  {
    this.slot = slot;
  }

  @Override
  public void onCancelAll()
  {
  }

  @Override
  public void onCollect(TownSprite paramTownSprite)
  {
  }

  @Override
  public void onCollectAll()
  {
  }

  @Override
  public void onUpgrade(TownSprite paramTownSprite)
  {
  }

  @Override
  public void onMove(TownSprite paramTownSprite)
  {
  }

  @Override
  public void onMoved(TownSprite paramTownSprite)
  {
  }

  @Override
  public void onDropped(TownSprite paramTownSprite)
  {
  }

  @Override
  public void onBuildStart(TownSprite paramTownSprite)
  {
  }

  @Override
  public void onSell(TownSprite paramTownSprite)
  {
  }
}
