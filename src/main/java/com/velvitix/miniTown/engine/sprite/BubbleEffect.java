/*
 * Shows a bubble as one step of a BubbleController chain. run() builds two icon sprites with the
 * same icon index and a text label attached under the second one. It registers all three with
 * setEntities and hands this step to the end of the second icon's modifier sequence, so
 * ActionStep's a(...) later detaches them and moves the chain on.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextStyle;
import com.velvitix.miniTown.engine.texture.TextureManager;

/** Pops a bubble icon above the sprite, followed by a second one carrying a "-value" label. */
final class BubbleEffect extends ActionStep {
   final BubbleController owner;
   private final BubbleIcon type;
   /**
    * Shown with a leading minus, so 25 becomes "-25" and -5 becomes "--5".
    */
   private final int value;

   BubbleEffect(BubbleController controller, BubbleIcon type, int value) {
      super(controller, (byte)0);
      this.owner = controller;
      this.type = type;
      this.value = value;
   }

   @Override
   public final void run() {
      org.andengine.entity.sprite.f firstIcon = new org.andengine.entity.sprite.f(0.0F, 0.0F, TextureManager.getTiledRegion(SpriteSheet.BUBBLE_ICONS));
      firstIcon.g(TextureManager.getScale());
      firstIcon.e(firstIcon.W() / 2.0F, firstIcon.X());
      firstIcon.b(this.owner.sprite.E(), this.owner.sprite.F() - firstIcon.Z() * 2.0F);
      // Both icons take the type's ordinal, for example 0 for COIN, so reordering BubbleIcon
      // changes the index passed here.
      firstIcon.g(this.type.ordinal());
      org.andengine.entity.sprite.f secondIcon = new org.andengine.entity.sprite.f(0.0F, 0.0F, TextureManager.getTiledRegion(SpriteSheet.BUBBLE_ICONS));
      secondIcon.g(TextureManager.getScale());
      secondIcon.e(firstIcon.W() / 2.0F, firstIcon.X());
      secondIcon.b(this.owner.sprite.E(), this.owner.sprite.F() - secondIcon.Z() * 2.0F);
      secondIcon.g(this.type.ordinal());
      org.andengine.entity.text.a label = new org.andengine.entity.text.a(
         0.0F,
         0.0F,
         TextureManager.getFont(TextStyle.BUBBLE_VALUE),
         "        "
      );
      label.a("-" + this.value);
      label.b(secondIcon.Y(), 0.0F);
      // The label starts with c(false); BubbleFinishListener later calls c(true) on it and on the
      // second icon.
      label.c(false);
      secondIcon.b(label);
      SceneLayer2.BUBBLE.getLayer().b(firstIcon);
      SceneLayer2.BUBBLE.getLayer().b(secondIcon);
      // All three are handed to ActionStep so that its a(...) detaches them in a single call.
      this.setEntities(firstIcon, secondIcon, label);
      // With the flag set, a chain that ends at this step leaves the controller's showing flag
      // false.
      this.markFinished();
      firstIcon.a(
         new org.andengine.entity.modifier.t(
            new org.andengine.entity.modifier.s(0.2F, 0.0F, TextureManager.getScale() + 0.6F),
            new org.andengine.entity.modifier.s(0.1F, TextureManager.getScale() + 0.6F, TextureManager.getScale() + 0.2F),
            new org.andengine.entity.modifier.j(0.5F, firstIcon.E(), firstIcon.E(), firstIcon.F(), firstIcon.F() + firstIcon.Z() * 2.0F, org.andengine.util.modifier.ease.c.a()),
            new org.andengine.entity.modifier.a(0.2F, 1.0F, 0.0F)
         )
      );
      // Only this sequence carries the step itself as a handler, so the first icon's sequence
      // never advances the chain.
      secondIcon.a(
         new org.andengine.entity.modifier.t(
            new org.andengine.entity.modifier.b(0.5F, new BubbleFinishListener(this, secondIcon, label)),
            new org.andengine.entity.modifier.s(0.2F, 0.0F, TextureManager.getScale() + 0.6F),
            new org.andengine.entity.modifier.s(0.1F, TextureManager.getScale() + 0.6F, TextureManager.getScale() + 0.2F),
            new org.andengine.entity.modifier.j(0.5F, secondIcon.E(), secondIcon.E(), secondIcon.F(), secondIcon.F() + secondIcon.Z() * 2.0F, org.andengine.util.modifier.ease.c.a()),
            new org.andengine.entity.modifier.a(0.2F, 1.0F, this)
         )
      );
   }
}
