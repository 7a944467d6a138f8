/*
 * Bubble action that shows a "+amount" icon on the cloud, tiled by resource type, and animates it.
 * It passes itself to the final step, so BubbleAction then detaches the icon and label and moves
 * on in the chain.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextStyle;
import com.velvitix.miniTown.engine.texture.TextureManager;

final class CoinBubble extends BubbleAction {
    private final int amount;
    private final ResourceType type;

    CoinBubble(CloudController controller, int value, ResourceType resourceType) {
        super(controller);
        this.amount = value;
        this.type = resourceType;
    }

    @Override
    public final void show() {
        org.andengine.entity.text.a label = new org.andengine.entity.text.a(0.0F, 0.0F, TextureManager.getFont(TextStyle.BUBBLE_VALUE), "        ");
        label.a("+" + this.amount);
        this.owner.bubbleIcon = new org.andengine.entity.sprite.f(0.0F, 0.0F, TextureManager.getTiledRegion(SpriteSheet.BUBBLE_ICONS));
        this.owner.bubbleIcon.g(TextureManager.getScale());
        org.andengine.entity.sprite.f icon = this.owner.bubbleIcon;
        icon.e(this.owner.bubbleIcon.W() / 2.0F, this.owner.bubbleIcon.X());
        float labelX = this.owner.bubbleIcon.Y();
        label.b(labelX, 0.0F);
        this.owner.bubbleIcon.b(label);

        org.andengine.entity.sprite.f tiledIcon = this.owner.bubbleIcon;
        // The tile index is the enum ordinal, so COIN picks tile 0, and reordering ResourceType
        // changes the icon.
        tiledIcon.g(this.type.ordinal());
        this.owner.cloud.b(this.owner.bubbleIcon);

        final org.andengine.entity.sprite.f bubble = this.owner.bubbleIcon;
        // Centers the icon on the cloud: a cloud W() of 200 and an icon W() of 60 give x 70. y is
        // minus the icon's X().
        float bubbleX = (this.owner.cloud.W() - bubble.W()) / 2.0F;
        bubble.b(bubbleX, -bubble.X());

        this.setChildren(this.owner.bubbleIcon, label);
        // When this action ends a chain, BubbleAction leaves the controller's idle false.
        this.setSkipIdle();

        final org.andengine.entity.sprite.f bubble2 = this.owner.bubbleIcon;
        org.andengine.entity.modifier.t popUp = new org.andengine.entity.modifier.t(
                new org.andengine.entity.modifier.s(0.2F, 0.0F, TextureManager.getScale() + 0.6F),
                new org.andengine.entity.modifier.s(0.1F, TextureManager.getScale() + 0.6F, TextureManager.getScale() + 0.2F),
                new org.andengine.entity.modifier.j(0.5F, bubble2.E(), bubble2.E(), bubble2.F(), bubble2.F() - bubble2.Z() * 2.0F, org.andengine.util.modifier.ease.c.a()),
                new org.andengine.entity.modifier.a(0.2F, 1.0F, this));
        bubble2.a(popUp);

    }
}
