/*
 * HUD button whose background, size and position all scale with density. It holds a touchable
 * ButtonTouchSprite taken from the ICONS sheet and an optional animated NEWMAIL badge. The child
 * reads scene, app and touchPressed from here to choose a dialog. setMailVisible builds the badge
 * the first time it is needed and hides it for TEMP accounts or when passed false.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.app.LoginPlatform;
import com.velvitix.miniTown.engine.scene.TownScene;
import com.velvitix.miniTown.engine.texture.ImageAsset;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;

public final class MailButton extends org.andengine.entity.sprite.c
{
  public org.andengine.entity.sprite.f mailButton;
  public org.andengine.entity.sprite.a mailIcon;
  public float scale;
  TownScene scene;
  APP app;
  /**
   * Set by ButtonTouchSprite on a 0 event and cleared on the next 1 event.
   */
  boolean touchPressed = false;
  private org.andengine.opengl.texture.region.e iconsRegion;

  public MailButton(TownScene scene)
  {
    super(0.0F, 0.0F, TextureManager.getAssetRegion(ImageAsset.BOTTOMBARLEFT_BGBG));
    this.scene = scene;
    this.app = scene.activity.app;
    // Every size and offset below is multiplied by this. With density 2, the y passed to b is
    // screenHeight minus 110, which is 100 plus 10.
    this.scale = TextureManager.density;
    h(50.0F * this.scale, 50.0F * this.scale);
    b(5.0F * this.scale, scene.activity.screenHeight - 50.0F * this.scale - 5.0F * this.scale);
    this.iconsRegion = TextureManager.getTiledRegion(SpriteSheet.ICONS);
    this.iconsRegion.c(4);
    this.mailButton = new ButtonTouchSprite(this, this.iconsRegion);
    this.mailButton.c(40.0F * this.scale);
    this.mailButton.i(40.0F * this.scale);
    this.mailButton.b(5.0F * this.scale, 5.0F * this.scale);
    b(this.mailButton);
    // Registered with the scene so ButtonTouchSprite.a receives touches.
    this.scene.registerTouchAreas((org.andengine.entity.scene.e)this.mailButton);
    // A positive retryCount asks for the badge at construction; the TEMP account check in
    // setMailVisible still applies.
    if (this.app.retryCount > 0)
      setMailVisible(true);
  }

  public final void setButtonVisible(boolean paramBoolean)
  {
    this.mailButton.c(paramBoolean);
    c(paramBoolean);
  }

  public final void setMailVisible(boolean paramBoolean)
  {
    // TEMP accounts never show the badge, whatever the argument. Hiding does nothing if the badge
    // was never built, and calls ac() only when ab() is true.
    if ((this.app.userStore.getAccountType() == LoginPlatform.TEMP.ordinal()) || (!paramBoolean))
    {
      if (this.mailIcon != null)
      {
        this.mailIcon.c(false);
        if (this.mailIcon.ab())
          this.mailIcon.ac();
      }
      return;
    }
    // Built once and reused. Its x is W() minus the badge's own W(), and its y is 0.
    if (this.mailIcon == null)
    {
      this.mailIcon = new org.andengine.entity.sprite.a(0.0F, 0.0F, TextureManager.getTiledRegion(SpriteSheet.NEWMAIL));
      b(this.mailIcon);
      this.mailIcon.g(0);
      this.mailIcon.b(W() - this.mailIcon.W(), 0.0F);
    }
    this.mailIcon.c(true);
    this.mailIcon.a(new long[] { 200L, 200L }, -1, null);
  }
}
