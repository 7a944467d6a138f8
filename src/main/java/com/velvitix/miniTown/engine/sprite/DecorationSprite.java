/*
 * Town sprite for a user decoration. It reads the UserDecoration from gameWorld.entity, and on
 * each update asks the layout to refresh the bubble for decoration types 4 and 7 in the four
 * listed scene modes. It can also pop up a "+value" bubble icon at its own position. Its lifecycle
 * hooks are empty, and setLevel forwards to c.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.data.entity.UserDecoration;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.scene.TownScene3;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextStyle;
import com.velvitix.miniTown.engine.texture.TextureManager;

public final class DecorationSprite extends TownSprite {
    /**
     * The cast requires gameWorld.entity to hold a UserDecoration; any other type throws
     * ClassCastException when the sprite is built.
     */
    private UserDecoration decoration = (UserDecoration)gameWorld.entity;
    private int layer = 0;

    public DecorationSprite(float pX, float pY, org.andengine.opengl.texture.region.e pTextureRegion, SpriteNode<?> node, TownScene3 scene, TownSpriteListener listener) {
        super(pX, pY, pTextureRegion, node, scene, listener);
        this.g(this.layer);
    }

    @Override
    protected final void a(float secondsElapsed) {
        super.a(secondsElapsed);
        // Modes other than DEFAULT, BUY, EDIT and FOCUS, and decoration types other than 4 and 7,
        // make no layout call.
        switch(this.scene.mode) {
        case DEFAULT:
        case BUY:
        case EDIT:
        case FOCUS:
            switch(this.decoration.type) {
            case 4:
            case 7:
                gameWorld.layout.updateDecorationBubble(gameWorld);
            default:
            }
        default:
        }
    }

    @Override
    public final void onActivate() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onUpdate() {
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void setLevel(int level) {
        this.c(level);
    }

    public final void showValueBubble(int value) {
        org.andengine.entity.text.a label = new org.andengine.entity.text.a(0.0F, 0.0F, TextureManager.getFont(TextStyle.BUBBLE_VALUE), "        ");
        // A value of 12 gives the text "+12".
        StringBuilder text = (new StringBuilder("+")).append(value);
        label.a(text.toString());
        org.andengine.entity.sprite.f icon = new org.andengine.entity.sprite.f(0.0F, 0.0F, TextureManager.getTiledRegion(SpriteSheet.BUBBLE_ICONS));
        icon.g(TextureManager.getScale());
        icon.e(icon.W() / 2.0F, icon.X());
        icon.b(this.E(), this.F());
        icon.g(5);
        label.b(icon.Y(), 0.0F);
        icon.b(label);

        // The icon's c value is this sprite's D() plus one, so a D() of 7 gives 8. P() is called
        // on the SPRITES layer after the add.
        int zIndex = this.D() + 1;
        icon.c(zIndex);
        SceneLayer2.SPRITES.getLayer().b(icon);
        SceneLayer2.SPRITES.getLayer().P();

        // This is the same four-step pop-up as CoinBubble, but its first two steps last 0.5 and
        // 0.2 instead of 0.2 and 0.1. BubbleFadeListener, given the label, takes the last step.
        org.andengine.entity.modifier.t popUp = new org.andengine.entity.modifier.t(new org.andengine.entity.modifier.s(0.5F, 0.0F, TextureManager.getScale() + 0.6F), new org.andengine.entity.modifier.s(0.2F, TextureManager.getScale() + 0.6F, TextureManager.getScale() + 0.2F), new org.andengine.entity.modifier.j(0.5F, icon.E(), icon.E(), icon.F(), icon.F() - icon.Z() * 2.0F, org.andengine.util.modifier.ease.c.a()), new org.andengine.entity.modifier.a(0.2F, 1.0F, new BubbleFadeListener(this, label)));
        icon.a(popUp);
    }
}
