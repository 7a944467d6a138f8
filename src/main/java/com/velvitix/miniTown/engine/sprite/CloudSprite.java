/*
 * Cloud sprite that keeps the controller's shadow beside it on each update and turns a completed
 * press on a type-2 cloud into a coin collection. A collection credits cash, queues a CoinBubble
 * on the controller's chain, blocks further touches and starts the animation that
 * CollectAnimListener finishes.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.texture.SoundEffect;
import com.velvitix.miniTown.engine.texture.SoundPlayer;

final class CloudSprite extends org.andengine.entity.sprite.f {
   final CloudController owner;

   CloudSprite(CloudController controller, float x, float y, org.andengine.opengl.texture.region.c region) {
      super(x, y, region);
      this.owner = controller;
   }

   @Override
   protected final void a(float secondsElapsed) {
      super.a(secondsElapsed);
      float shadowX = this.E();
      // The shadow keeps the cloud's x, and its y is offset by 1.5 * Z(). For example, F() 100 and
      // Z() 40 give shadowY 160.
      float shadowY = this.F() + (float)(this.Z() * 1.5D);
      this.owner.shadow.b(shadowX, shadowY);
      // fade the shadow in while it lies over the land, out otherwise
      if(this.owner.scene.townMap.isInsideLandBounds(this.owner.scene.townMap.screenToGridX(shadowX + this.Y() / 2.0F), this.owner.scene.townMap.screenToGridY(shadowY + this.Z() / 2.0F))) {
         // A modifier is added only when the shadow's J() is exactly 0 over the land or exactly 1
         // elsewhere, so no modifier is added on frames where J() holds any other value.
         if(this.owner.shadow.J() == 0.0F) {
            this.owner.shadow.a(new org.andengine.entity.modifier.a(1.0F, 0.0F, 1.0F));
         }
      } else if(this.owner.shadow.J() == 1.0F) {
         this.owner.shadow.a(new org.andengine.entity.modifier.a(0.2F, 1.0F, 0.0F));
      }

   }

   @Override
   public final boolean a(org.andengine.input.touch.a event, float x, float y) {
      if(this.owner.type == 2 && this.owner.cloud.A() && this.owner.touchable) {
         // Code 0 arms pressed. Code 1 collects only if pressed is set and no collection is
         // running; otherwise it clears pressed. Other codes change nothing.
         switch(event.e()) {
         case 0:
            this.owner.pressed = true;
            break;
         case 1:
            if(this.owner.pressed && !this.owner.collecting) {
               SoundPlayer.play(SoundEffect.COLLECT);
               int amount = org.andengine.util.math.a.a(1, 5);
               ResourceType resourceType = ResourceType.COIN;
               this.owner.collecting = true;
               CoinBubble bubble = new CoinBubble(this.owner, amount, resourceType);
               this.owner.scene.activity.app.userStore.setCash(amount + this.owner.scene.activity.app.userStore.getCash());
               this.owner.scene.controller.overlay.refresh();
               if(this.owner.cloud.L() > 0) {
                  this.owner.scene.detachSprites(new org.andengine.entity.c[]{this.owner.bubbleIcon});
               }

               // Bubbles queue rather than overlap: a new one is shown at once only when no action
               // is current.
               if(this.owner.currentAction == null) {
                  this.owner.currentAction = bubble;
                  this.owner.currentAction.show();
               } else {
                  this.owner.currentAction.append(bubble);
               }

               this.owner.touchable = false;
               this.owner.cloud.R();
               org.andengine.entity.sprite.f cloud = this.owner.cloud;
               org.andengine.entity.modifier.a fade = new org.andengine.entity.modifier.a(2.0F, 0.5F, new CollectAnimListener(this.owner));
               cloud.a(fade);
               break;
            } else {
               this.owner.pressed = false;
               break;
            }
         }
      }

      // After a collection touchable is false, so this returns false.
      return this.owner.touchable;
   }
}
