/*
 * Drives a town building sprite through a timed state cycle backed by its UserProperty entity. The
 * constructor maps the stored status to a starting state. onUpdate and onStart store a start time
 * in lastTapTime and a length in seconds in workDuration. The per-frame override of a then
 * compares the elapsed seconds against that length, moving BUILDING to BUILD_COMPLETE and WORKING
 * to WAITING_FOR_COLLECT. IDLE and WORKING fall to INSUFFICIENT_POP while the entity needs more
 * population than the user store reports, and that state returns to IDLE once it does not. Overlay
 * callbacks set in onStop and onActivate later put the sprite back into IDLE.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.app.PropertyBonuses;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.scene.TownScene3;
import com.velvitix.miniTown.engine.texture.ImageAsset;
import com.velvitix.miniTown.engine.texture.SoundEffect;
import com.velvitix.miniTown.engine.texture.SoundPlayer;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.Calendar;

public final class BuildingSprite2 extends TownSprite {

    /**
     * Countdown length in seconds, taken from workduration, from buildduration, or the fixed 3 in
     * onRelease, and compared against whole seconds since lastTapTime.
     */
    private long workDuration;
    /**
     * Offset-calendar time in milliseconds, sampled on each frame while BUILDING or WORKING.
     */
    private long currentTime;
    /**
     * Seconds still left on the countdown; zero or below ends it.
     */
    private long remainingTime;

    public BuildingSprite2(final float pX, final float pY, final org.andengine.opengl.texture.region.e pTextureRegion, final SpriteNode<UserProperty> pSpriteNode, final TownScene3 pScene, final TownSpriteListener pSpriteListener) {
        super(pX, pY, pTextureRegion, pSpriteNode, pScene, pSpriteListener);
        // Must be created before the switch, because status 1 and 3 call onUpdate and onStart,
        // which parse stored timestamps into this calendar.
        calendar = Calendar.getInstance();

        // Status 0 maps to DEFAULT, 1 to a construction countdown, 2 to IDLE, and 3 to a resumed
        // work countdown.
        switch (((UserProperty) gameWorld.entity).status) {
            case 0: {
                setState(SpriteState.DEFAULT);
                break;
            }

            case 1: {
                onUpdate();
                break;
            }

            case 2: {
                // The idle bubble is shown first; setState(IDLE) then reloads the texture for the
                // current level.
                getPrimaryOverlay().showItem(BubbleIcon.IDLE);
                setState(SpriteState.IDLE);
                break;
            }

            case 3: {
                onStart();
                break;
            }

            // Any other status leaves the state as the superclass constructor left it.
            default:
                break;
        }
    }

    private void applyTexture() {
        // The sheet name joins building id and level, so buildingid 7 at level 2 loads "7-2.png"
        // and a level change shows new art on the next call.
        final SpriteSheet spriteSheet = SpriteSheet.fromFileName(((UserProperty) gameWorld.entity).buildingid + "-" + ((UserProperty) gameWorld.entity).level + ".png");
        final org.andengine.opengl.texture.region.e textureRegion = TextureManager.getTiledRegion(spriteSheet);
        this.textureRegion.a(textureRegion.f(), textureRegion.g());

        this.textureRegion.a(textureRegion.d());
        this.textureRegion.b(textureRegion.e());
        c((float) textureRegion.d());
        i(textureRegion.e());
        g(TextureManager.scale);
        // The vertical position is recomputed from the new region's height, so the placement
        // follows the size of the loaded image.
        b(gameWorld.screenX(), gameWorld.screenYFor((float) textureRegion.e()));
    }

    /**
     * Reloads workDuration from the entity.
     */
    public final void reloadWorkDuration() {
        // Only the length changes; lastTapTime is kept, so a running countdown is measured against
        // the new length from its original start.
        workDuration = ((UserProperty) gameWorld.entity).workduration;
    }

    @Override
    protected final void a(final float delta) {
        // Superclass per-frame work runs first; the state checks below then run on every call.
        super.a(delta);

        switch (state) {
            case IDLE: {
                // The population test also runs while idle, so a drop in the user's population
                // blocks the building before work starts.
                if (((UserProperty) gameWorld.entity).pop > scene.activity.app.userStore.getPop()) {
                    setState(SpriteState.INSUFFICIENT_POP);
                    showInsufficientPopulation();
                }
                break;
            }

            case WORKING: {
                if (((UserProperty) gameWorld.entity).pop > scene.activity.app.userStore.getPop()) {
                    setState(SpriteState.INSUFFICIENT_POP);
                    showInsufficientPopulation();
                } else {
                    currentTime = CommonUtils.getOffsetCalendar(scene.activity.app).getTimeInMillis();
                    // Elapsed seconds are truncated: with workDuration 60, lastTapTime 10,000 ms
                    // and currentTime 70,500 ms, (60,500 / 1000) gives 60, remainingTime is 0, and
                    // the work ends.
                    remainingTime = (workDuration - (int)((currentTime - lastTapTime) / 1000));
                    if ((int) remainingTime <= 0) {
                        setState(SpriteState.WAITING_FOR_COLLECT);
                        showNotice(BubbleIcon.COIN);
                    }
                }
                break;
            }

            case BUILDING: {
                // Construction has no population check, so it finishes whatever the user's
                // population is.
                currentTime = CommonUtils.getOffsetCalendar(scene.activity.app).getTimeInMillis();
                remainingTime = (workDuration - (int)((currentTime - lastTapTime) / 1000));
                if ((int) remainingTime <= 0) {
                    setState(SpriteState.BUILD_COMPLETE);
                    showBalloons();
                }
                break;
            }

            case INSUFFICIENT_POP: {
                // Once the population suffices, the sprite goes back to IDLE, not to WORKING, so
                // an interrupted work countdown is not resumed here.
                if (((UserProperty) gameWorld.entity).pop <= scene.activity.app.userStore.getPop()) {
                    setState(SpriteState.IDLE);
                    showNotice(BubbleIcon.GOODS);
                }

                break;
            }

            default:
                break;
        }
    }

    @Override
    public final void setLevel(final int pLevel) {
        c(pLevel);
        getPrimaryOverlay().updatePosition();
        // The drag controller is optional; the fade only happens while one is attached.
        if (dragController != null) dragController.fadeTo(pLevel);
    }

    @Override
    public final void setState(final SpriteState pState) {
        super.setState(pState);

        // DEFAULT and BUILDING keep the current texture; every other state, INSUFFICIENT_POP
        // included, reloads it from the entity's current level.
        switch (pState) {
            case DEFAULT: {
                break;
            }

            case BUILDING: {
                break;
            }
            default: {
                applyTexture();
            }
        }
    }

    @Override
    public final void onActivate() {
        // The XP value comes from the building definition looked up by buildingid, not from the
        // property itself.
        final int xp = ((GameDataService) ServiceType.LOCALDB_SERVICE.getService()).
                getBuilding(((UserProperty) gameWorld.entity).buildingid).
                point;
        getPrimaryOverlay().showItemValue(BubbleIcon.XP, xp);
        getPrimaryOverlay().showItem(BubbleIcon.GOODS);
        // The callback hides the balloons shown at build completion before returning to IDLE.
        getPrimaryOverlay().setCallback(new ResumeIdleCallback(this));
    }

    @Override
    public final void onStart() {
        UserProperty userProperty = (UserProperty) gameWorld.entity;
        // Both the start time and the length must be set before setState(WORKING), so the first
        // frame's check measures the right countdown.
        calendar.setTime(CommonUtils.parseDateTime(userProperty.workcreatetime));
        lastTapTime = calendar.getTimeInMillis();
        workDuration = ((UserProperty) gameWorld.entity).workduration;

        // The supply bubble is skipped while the overlay is busy, so a display already in progress
        // is not replaced.
        if (!getPrimaryOverlay().busy) {
            getPrimaryOverlay().showItemValue(BubbleIcon.GOODS, userProperty.work.supply);
        }

        setState(SpriteState.WORKING);
    }

    @Override
    public final void onStop() {
        final Work work = ((UserProperty) gameWorld.entity).work;
        // Cash and points from the work pass through applyBonus; reward[0] is shown as coins and
        // reward[1] as XP.
        final int[] reward = PropertyBonuses.applyBonus((UserProperty) gameWorld.entity, false, work.cash, work.point, 0);

        getPrimaryOverlay().showDoubleItem(BubbleIcon.COIN, BubbleIcon.XP, reward[0], reward[1]);
        getPrimaryOverlay().showItem(BubbleIcon.IDLE);
        // Running this callback puts the sprite back into IDLE, ready for the next start.
        getPrimaryOverlay().setCallback(new IdleCallback(this));
    }

    @Override
    public final void onUpdate() {
        // Construction is timed from the property's createtime with buildduration as its length.
        calendar.setTime(CommonUtils.parseDateTime(((UserProperty) gameWorld.entity).createtime));
        lastTapTime = calendar.getTimeInMillis();
        workDuration = ((UserProperty) gameWorld.entity).buildduration;
        showConstruction();
        setState(SpriteState.BUILDING);
    }

    @Override
    public final void onRelease() {
        // Restarts the timer from now without changing state, so an active BUILDING or WORKING
        // countdown ends once three seconds have passed.
        lastTapTime = CommonUtils.getOffsetCalendar(scene.activity.app).getTimeInMillis();
        workDuration = 3;
    }

    public final void onAttach() {
        // The texture is applied before the bursts, whose emitter positions are derived from W()
        // and the texture scale.
        applyTexture();
        SoundPlayer.play(SoundEffect.FIREWORK);

        float scale = TextureManager.scale;

        // explosion
        final org.andengine.entity.particle.c pps1 = new org.andengine.entity.particle.c(
                new org.andengine.entity.particle.emitter.d(W() / 2 - 40.0f, -70
                        * scale, W() * scale / 2, 40f), 0.2f, 0.5f, 3,
                TextureManager.getAssetRegion(ImageAsset.FIREWORD_R)
        );
        // The three systems add the same kinds of initializers and modifiers in the same order and
        // differ only in emitter offsets, numeric arguments and asset region.
        pps1.a(new org.andengine.entity.particle.initializer.b(0));
        pps1.a(new org.andengine.entity.particle.modifier.a(0.5f, 1, 0, .1f));
        pps1.a(new org.andengine.entity.particle.initializer.j(0f, 0f, 0f, -10f));
        pps1.a(new org.andengine.entity.particle.modifier.f(.1f, 1.5f, .1f, 1.5f, 0f, .2f));
        pps1.a(new org.andengine.entity.particle.modifier.a(1, 0, 2, 3));
        b(pps1);

        // explosion
        final org.andengine.entity.particle.c pps2 = new org.andengine.entity.particle.c(
                new org.andengine.entity.particle.emitter.d(W() / 2 - 10.0f, -40
                        * scale, W() * scale / 3, 30f), 0.5f, .7f, 4,
                TextureManager.getAssetRegion(ImageAsset.FIREWORD_Y)
        );
        pps2.a(new org.andengine.entity.particle.initializer.b(0));
        pps2.a(new org.andengine.entity.particle.modifier.a(0.6f, 1, 0, .1f));
        pps2.a(new org.andengine.entity.particle.initializer.j(0f, 0f, 0.9f, -8f));
        pps2.a(new org.andengine.entity.particle.modifier.f(.1f, 1.4f, .1f, 1.4f, 0f, .2f));
        pps2.a(new org.andengine.entity.particle.modifier.a(1, 0, 1, 2));
        b(pps2);

        // explosion
        final org.andengine.entity.particle.c pps3 = new org.andengine.entity.particle.c(
                new org.andengine.entity.particle.emitter.d(W() / 2, -100
                        * scale, W() * scale / 2, 40f), 0.4f, .6f, 5,
                TextureManager.getAssetRegion(ImageAsset.FIREWORD_B)
        );
        pps3.a(new org.andengine.entity.particle.initializer.b(0));
        pps3.a(new org.andengine.entity.particle.modifier.a(0.6f, 1, 0, .1f));
        pps3.a(new org.andengine.entity.particle.initializer.j(0f, 0f, 1f, -8f));
        pps3.a(new org.andengine.entity.particle.modifier.f(.1f, 1.3f, .1f, 1.3f, 0f, .2f));
        pps3.a(new org.andengine.entity.particle.modifier.a(1, 0, 2, 4));
        b(pps3);
    }
}
