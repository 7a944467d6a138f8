package com.velvitix.miniTown.engine.sprite;

/**
 * One step of a chain of sprite effects. When its modifier finishes, the step
 * detaches its entities and either runs the next step or ends the chain.
 */
abstract class ActionStep implements org.andengine.entity.modifier.h {
   private boolean finished;
   private ActionStep next;
   private org.andengine.entity.c[] entities;
   final BubbleController controller;

   private ActionStep(BubbleController controller) {
      this.controller = controller;
   }

   /**
    * The marker is ignored. Subclasses construct through this constructor because the one-argument
    * constructor is private.
    */
   ActionStep(BubbleController controller, byte marker) {
      this(controller);
   }

   public abstract void run();

   /**
    * Walks to the tail, so each call adds after the last step. A step already in the chain must
    * not be appended again, or the walk never ends.
    */
   public final void append(ActionStep step) {
      ActionStep last;
      for(last = this; last.next != null; last = last.next) {
      }

      last.next = step;
   }

   @Override
   public final void a(org.andengine.util.modifier.e modifier, Object item) {
      // Entities stays null when setEntities was never called, and then nothing is detached.
      if (this.entities != null) {
         this.controller.town.scene.detachSprites(this.entities);
      }

      if (this.next != null) {
         // currentTask is set before run() so the running step is already current while it starts.
         this.controller.currentTask = this.next;
         this.controller.currentTask.run();
      } else {
         this.controller.busy = false;
         this.controller.showing = !this.finished;
         this.controller.currentTask = null;
         if (this.controller.callback != null) {
            this.controller.callback.run();
            // Cleared only when a callback was set, so it runs once.
            this.controller.callback = null;
         }
      }

   }

   public final void setEntities(org.andengine.entity.c... entities) {
      this.entities = entities;
   }

   @Override
   public final void a_(Object item) {
   }

   public final void markFinished() {
      this.finished = true;
   }
}
