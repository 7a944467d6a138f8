package com.velvitix.miniTown.engine.sprite;

/** Detaches the progress icon once its spin is over. */
final class ProgressFinishListener implements org.andengine.entity.modifier.h {
   final ProgressEffect effect;
   private final org.andengine.entity.sprite.f sprite;

   ProgressFinishListener(ProgressEffect effect, org.andengine.entity.sprite.f sprite) {
      this.effect = effect;
      this.sprite = sprite;
   }

   @Override
   public final void a(org.andengine.util.modifier.e modifier, Object item) {
      // Reached through effect.owner. It fires after the 1.2 delay that ProgressEffect sets to
      // match the icon's spin.
      this.effect.owner.town.scene.detachSprites(new org.andengine.entity.c[]{this.sprite});
   }

   @Override
   public final void a_(Object item) {
   }
}
