/*
 * Base for a chain of bubble actions on one CloudController. Actions link through next, and append
 * adds to the tail. When a runs, it detaches the stored entities, then either shows the next
 * action or clears the controller's collecting, currentAction and pendingTask and sets idle.
 * Subclasses implement show and pass themselves to their own animation.
 */
package com.velvitix.miniTown.engine.sprite;

abstract class BubbleAction implements org.andengine.entity.modifier.h {
    private org.andengine.entity.c[] children = null;
    private BubbleAction next = null;
    private boolean skipIdle;

    final CloudController owner;

    public abstract void show();

    BubbleAction(CloudController controller) {
        this.owner = controller;
    }

    /**
     * Walks to the tail so actions show in the order they were added. The action appended must not
     * already be in the chain, or the walk never ends.
     */
    public final void append(BubbleAction action) {
        BubbleAction node = this;
        while (node.next != null) {
            node = node.next;
        }

        node.next = action;
    }

    @Override
    public final void a(org.andengine.util.modifier.e modifier, Object item) {
        if (this.children != null) {
            owner.scene.detachSprites(this.children);
        }

        // show the next queued bubble, or finish collecting
        if (this.next != null) {
            owner.currentAction = next;
            owner.currentAction.show();
        } else {
            owner.collecting = false;
            // CoinBubble always calls setSkipIdle, so a chain that ends with a coin bubble leaves
            // idle false.
            owner.idle = !skipIdle;
            owner.currentAction = null;
            if(owner.pendingTask != null) {
                CloudTask ignored = owner.pendingTask;
                owner.pendingTask = null;
            }
        }
    }

    @Override
    public final void a_(Object item) {
    }

    public final void setChildren(org.andengine.entity.c... entities) {
        this.children = entities;
    }

    public final void setSkipIdle() {
        this.skipIdle = true;
    }
}
