/*
 * Another ActionStep for a BubbleController chain. run() attaches an icon with the PROGRESS index
 * as a child of the controller's sprite and starts a modifier on it, then starts a sequence on the
 * sprite itself. That sequence first fires ProgressFinishListener, which detaches the icon, and
 * ends with this step as its handler.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;

/** Spins a progress icon on the sprite, then shrinks the sprite away. */
final class ProgressEffect extends ActionStep {
   final BubbleController owner;

   ProgressEffect(BubbleController controller) {
      super(controller, (byte)0);
      this.owner = controller;
   }

   @Override
   public final void run() {
      if (this.owner.sprite.L() > 0) {
         this.owner.town.scene.detachSprites(new org.andengine.entity.c[]{this.owner.sprite.M()});
      }

      org.andengine.entity.sprite.f icon = new org.andengine.entity.sprite.f(0.0F, 0.0F, TextureManager.getTiledRegion(SpriteSheet.BUBBLE_ICONS));
      icon.g(BubbleIcon.PROGRESS.ordinal());
      icon.g(TextureManager.getScale());
      icon.b((this.owner.sprite.W() - icon.W()) / 2.0F, (this.owner.sprite.W() - icon.W()) / 2.0F);
      this.owner.sprite.b(icon);
      // Registered so that ActionStep's a(...) detaches it as well; markFinished is not called, so
      // a chain ending here leaves showing true.
      this.setEntities(icon);
      icon.a(new org.andengine.entity.modifier.r(1.2F, 540.0F, 0.0F));
      // The 1.2 delay equals the icon modifier's 1.2 duration, so the icon is removed once that
      // time has run out.
      this.owner.sprite.a(
         new org.andengine.entity.modifier.t(
            new org.andengine.entity.modifier.b(1.2F, new ProgressFinishListener(this, icon)),
            new org.andengine.entity.modifier.s(0.75F, TextureManager.getScale(), 0.0F, this, org.andengine.util.modifier.ease.c.a())
         )
      );
   }
}
