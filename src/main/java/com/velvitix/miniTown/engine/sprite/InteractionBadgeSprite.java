/*
 * Shows a tappable icon with a two-digit count of pending interactions read from the game-data
 * service, and opens the interaction list on tap. The full constructor builds both digit sprites
 * in layoutDigits. It then calls refreshCount, which loads the list and passes its size to
 * showCount. showCount updates the digit values and their placement. A tap hands over the list
 * kept from the last refresh.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.engine.scene.TownScene;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.service.GameDataService;

import java.util.List;

/**
 * Icon sprite showing the number of pending interactions as a two-digit badge.
 */
public final class InteractionBadgeSprite extends org.andengine.entity.sprite.a {
    private org.andengine.entity.sprite.f tensDigit;
    private org.andengine.entity.sprite.f onesDigit;
    /**
     * Last nonzero count shown; showCount leaves it unchanged when called with 0.
     */
    public int count;
    private float scale;
    private TownScene interactionLayer;
    private boolean pressed;
    /**
     * List from the last refreshCount, possibly null; a tap passes it as-is to
     * showInteractionList.
     */
    private List<Interaction> interactions;
    private GameDataService localDbService;

    /**
     * The byte parameter only tells this overload apart; unlike the other constructor it uses the
     * ICONS region and never fetches localDbService, refreshes the count or makes the two a calls.
     */
    public InteractionBadgeSprite(TownScene interactionLayer, byte dummy) {
        super(0, 0, TextureManager.getTiledRegion(SpriteSheet.ICONS));
        this.interactionLayer = interactionLayer;
        count = 0;
        scale = TextureManager.density;
        h(
                40.0F *
                        scale, 40.0F * scale);
        layoutDigits();
        g(7);
        b(10.0F * TextureManager.density, 110.0F * TextureManager.density);
        this.interactionLayer.b((org.andengine.entity.c) this);
    }

    public InteractionBadgeSprite(TownScene interactionLayer) {
        super(0, 0,
                TextureManager.getTiledRegion(SpriteSheet.INTERACTION_ICON));
        this.interactionLayer = interactionLayer;
        count = 0;
        scale = TextureManager.density;
        localDbService = (GameDataService) ServiceType.LOCALDB_SERVICE.getService();
        h(
                40.0F *
                        scale, 40.0F * scale);
        layoutDigits();
        g(7);
        b(10.0F * TextureManager.density, 110.0F * TextureManager.density);
        this.interactionLayer.b((org.andengine.entity.c) this);
        refreshCount();
        this.interactionLayer.a((org.andengine.entity.scene.e) this);
        a(new long[]{200L, 200L}, 0, 1);
    }

    private void layoutDigits() {
        // Both digits start at 0 because count is still 0 when the constructors call this; scale
        // must already be set, since every size and offset here multiplies by it.
        this.tensDigit = new org.andengine.entity.sprite.f(0.0F, 0.0F,
                TextureManager.getTiledRegion(SpriteSheet.NUMBER));
        this.tensDigit.g(this.count / 10);
        this.tensDigit.h(20.0F *
                this.scale, 20.0F * this.scale);
        this.tensDigit.b(W() - 10.0F * this.scale, 5.0F * this.scale);
        this.tensDigit.c(true);
        this.tensDigit.c(1);
        b(this.tensDigit);

        // Built after tensDigit because its first offset adds tensDigit.W().
        this.onesDigit = new org.andengine.entity.sprite.f(0.0F, 0.0F,
                TextureManager.getTiledRegion(SpriteSheet.NUMBER));
        this.onesDigit.g(this.count % 10);
        this.onesDigit.h(20.0F *
                this.scale, 20.0F * this.scale);
        this.onesDigit.b(W() + this.tensDigit.W() - 10.0F * this.scale, 5.0F * this.scale);
        this.onesDigit.c(true);
        this.onesDigit.c(1);
        b(this.onesDigit);
    }

    public final void refreshCount() {
        this.interactions = this.localDbService.getInteractions();
        if (this.interactions != null) {
            showCount(this.interactions.size());
        } else {
            showCount(0);
        }
    }

    public final void showCount(int newCount) {
        if (newCount == 0) {
            c(false);
        } else {
            c(true);
            this.count = newCount;
            // Splits the count into digits, e.g. 37 gives 3 and 7.
            this.tensDigit.g(newCount / 10);
            this.onesDigit.g(newCount % 10);
            // Below 10 the tens digit gets c(false) and the ones digit takes the arguments the
            // tens digit otherwise receives, so a single digit fills the first slot.
            if (newCount < 10) {
                this.tensDigit.c(false);
                this.onesDigit.b(W() - 10.0F * this.scale, 5.0F * this.scale);
            } else {
                this.tensDigit.c(true);
                this.tensDigit.b(W() - 10.0F * this.scale, 5.0F * this.scale);
                this.onesDigit.b(this.tensDigit.E() + this.tensDigit.W() - 5.0F * this.scale, 5.0F * this.scale);
            }
        }
    }

    public final void updateVisibility(boolean townMode) {
        if (townMode) {
            refreshCount();
        } else {
            c(false);
        }
    }

    @Override
    public final boolean a(org.andengine.input.touch.a touchEvent, float localX, float localY) {
        boolean handled = true;
        super.a(touchEvent, localX, localY);
        // Code 0 only records the press; code 1 opens the list only if a press was recorded and
        // A() returns true, and only that path returns true.
        switch (touchEvent.e()) {
            case 0:
                this.pressed = true;
                break;
            case 1:
                if ((this.pressed) && (A())) {
                    this.pressed = false;
                    this.interactionLayer.activity.dialogManager.showInteractionList(this.interactions);
                    return handled;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
