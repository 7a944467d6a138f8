/*
 * Touch handler for the mail button; it acts only after the guide is finished. An e() value of 0
 * sets the owner's touchPressed flag. A value of 1 clears the flag, and if the flag was set, it
 * may open a dialog chosen by the town mode and account type. The mode switch runs on fixed case
 * numbers through a lazily built ordinal table.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.app.LoginPlatform;
import com.velvitix.miniTown.engine.scene.TownMode;

final class ButtonTouchSprite extends org.andengine.entity.sprite.f
{
  private static int[] modeMap;
  final MailButton owner;

  ButtonTouchSprite(MailButton owner, org.andengine.opengl.texture.region.c region)
  {
    super(0.0F, 0.0F, region);
    this.owner = owner;
  }

  @Override
  public final boolean a(org.andengine.input.touch.a touchEvent, float paramFloat1, float paramFloat2)
  {
    boolean handled = false;
    // Touches are handled only while guidStore.isGuideFinished() is true; otherwise false is returned.
    if (this.owner.app.guidStore.isGuideFinished())
    {
      switch (touchEvent.e())
      {
      case 0:
        this.owner.touchPressed = true;
        break;
      case 1:
        // Only a 1 that follows a 0 can open a dialog. Any other 1 just clears the flag.
        if (this.owner.touchPressed)
        {
          // DEFAULT maps to 1 and FRIEND to 5, so only those modes open a dialog. BUY, EDIT,
          // FOCUS, SCREENSHOT and any slot left at 0 go to default.
          switch (getModeSwitchMap()[this.owner.scene.model.mode.ordinal()])
          {
          case 1:
          case 5:
            // TEMP accounts get showArchive. Other accounts get showHeader only when isLoggedIn is
            // true; otherwise nothing opens.
            if (this.owner.app.userStore.getAccountType() == LoginPlatform.TEMP.ordinal())
            {
              this.owner.scene.activity.dialogManager.showArchive();
              break;
            }
            if (this.owner.app.userStore.isLoggedIn())
              this.owner.scene.activity.dialogManager.showHeader();
            break;
          default:
            break;
          }
        }
        // Cleared on every 1 event, whether or not a dialog opened.
        this.owner.touchPressed = false;
        handled = true;
        break;
      default:
        handled = true;
        break;
      }
    }
    return handled;
  }

  // Lazily builds the table that maps TownMode ordinals to the switch cases above.
  private static int[] getModeSwitchMap()
  {
    int[] arrayOfInt = modeMap;
    if (arrayOfInt == null)
    {
      // Sized from values().length so every ordinal is in range. Slots that are never set stay 0,
      // which the switch treats as default.
      arrayOfInt = new int[TownMode.values().length];
      // A NoSuchFieldError leaves that mode's slot at 0, and the remaining modes are still filled.
      try
      {
        arrayOfInt[TownMode.BUY.ordinal()] = 2;
      }
      catch (NoSuchFieldError localNoSuchFieldError)
      {
      }
      try
      {
        arrayOfInt[TownMode.DEFAULT.ordinal()] = 1;
      }
      catch (NoSuchFieldError localNoSuchFieldError)
      {
      }
      try
      {
        arrayOfInt[TownMode.EDIT.ordinal()] = 3;
      }
      catch (NoSuchFieldError localNoSuchFieldError)
      {
      }
      try
      {
        arrayOfInt[TownMode.FOCUS.ordinal()] = 4;
      }
      catch (NoSuchFieldError localNoSuchFieldError)
      {
      }
      try
      {
        arrayOfInt[TownMode.FRIEND.ordinal()] = 5;
      }
      catch (NoSuchFieldError localNoSuchFieldError)
      {
      }
      try
      {
        arrayOfInt[TownMode.SCREENSHOT.ordinal()] = 6;
      }
      catch (NoSuchFieldError localNoSuchFieldError)
      {
      }
      modeMap = arrayOfInt;
    }
    return arrayOfInt;
  }
}
