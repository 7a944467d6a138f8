/*
 * Delayed helper for BubbleEffect: when its a(...) runs, it calls c(true) on the second bubble
 * icon and on that icon's label.
 */
package com.velvitix.miniTown.engine.sprite;

/** Makes the delayed bubble icon and its label visible. */
final class BubbleFinishListener implements org.andengine.entity.modifier.h {
   final BubbleEffect bubble;
   private final org.andengine.entity.sprite.f icon;
   private final org.andengine.entity.text.a label;

   BubbleFinishListener(BubbleEffect bubble, org.andengine.entity.sprite.f icon, org.andengine.entity.text.a label) {
      this.bubble = bubble;
      this.icon = icon;
      this.label = label;
   }

   @Override
   public final void a(org.andengine.util.modifier.e modifier, Object item) {
      // Undoes the c(false) that BubbleEffect put on the label while building it.
      this.icon.c(true);
      this.label.c(true);
   }

   @Override
   public final void a_(Object item) {
   }
}
