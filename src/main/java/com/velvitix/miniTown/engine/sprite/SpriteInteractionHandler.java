/*
 * Routes touch and placement callbacks from town sprites to the property, farm and game-data
 * services, picking the action by SpriteType, SpriteState and the scene's TownMode. Each switch
 * goes through a lazily built int table that turns an enum ordinal into a fixed case number.
 * Placement runs in steps. onSell and onDropped enter BUY or FOCUS mode through applyMode, and
 * onMoved follows the drag. onBuildStart or onMove then commits or backs out, depending on which
 * of those two modes is current. The scene field is shared with the two dialog cancel listeners,
 * which read its controller.
 */
package com.velvitix.miniTown.engine.sprite;

import android.widget.Toast;

import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.app.PurchaseResult;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.app.TownItemHelper;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.SpriteType;
import com.velvitix.miniTown.engine.scene.TownScene2;
import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.scene.TownMode;
import com.velvitix.miniTown.engine.scene.UserGuideHud;
import com.velvitix.miniTown.engine.texture.SoundEffect;
import com.velvitix.miniTown.engine.texture.SoundPlayer;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.PropertyService2;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.service.PropertyService;

/**
 * Handles interaction events for town sprites and delegates to the
 * property and farm services based on building type.
 */
public final class SpriteInteractionHandler implements TownSpriteListener {

    /**
     * Shared with BuildDialogCancelListener and CollectDialogCancelListener, which read
     * scene.controller through it, so it cannot be private.
     */
    protected TownScene2 scene;
    private APP app;
    private PropertyService2 farmService;
    private GameDataService localDbService;
    private PropertyService propertyService;

    /**
     * Looks up the three services once from ServiceType; scene.activity.app must already be set
     * when this runs.
     */
    public SpriteInteractionHandler(TownScene2 scene) {
        this.scene = scene;
        this.app = scene.activity.app;
        this.propertyService = (PropertyService) ServiceType.PROPERTY_SERVICE.getService();
        this.farmService = (PropertyService2) ServiceType.FARM_SERVICE.getService();
        this.localDbService = (GameDataService) ServiceType.LOCALDB_SERVICE.getService();
    }

    /**
     * Shared entry into FOCUS (from onDropped) and BUY (from onSell); passes Integer.MAX_VALUE to
     * setLevel, which is at least any int that onMove later restores from depth(), then calls P()
     * on the sprites layer.
     */
    private void applyMode(TownSprite sprite, TownMode mode) {
        scene.setMode(mode);
        sprite.gameWorld.setFocused();
        scene.weatherEffect.show();
        sprite.showHitArea();
        sprite.setLevel(Integer.MAX_VALUE);
        SceneLayer2.SPRITES.getLayer().P();
    }

    @Override
    public final void onCollectAll() {
        // If a sprite is focused, onMove runs first so a pending BUY or FOCUS placement is backed
        // out or committed before the mode is forced to DEFAULT.
        if (scene.townMap.focusedNode != null) {
            onMove(scene.townMap.focusedNode.sprite);
        }
        // Runs whether or not a sprite was focused, which lets onBuildStart call it after a failed
        // requirement check.
        scene.weatherEffect.hide();
        scene.setMode(TownMode.DEFAULT);
        SceneLayer2.BUBBLE.getLayer().c(true);
    }

    @Override
    public final void onTapped(TownSprite sprite) {
        // Taps on a sprite whose primary overlay is busy are ignored entirely.
        if (sprite.getPrimaryOverlay().busy) {
            return;
        }

        // Only FARM (3), STORAGE (4), RENT (5) and RESTAURANT (6) react to taps; every other type
        // maps to a number with no case here and falls to default.
        switch (buildingTypeMap()[sprite.gameWorld.type.ordinal()]) {
            case 3:
            case 4:
            case 5:
            case 6:
                // State dispatch: BUILDING 2, BUILD_COMPLETE 3, IDLE 4, WORKING 5,
                // WAITING_FOR_COLLECT 6, INSUFFICIENT_POP 8; DEFAULT and INTERACTION_WORKING do
                // nothing.
                switch (cellStateMap()[sprite.getState().ordinal()]) {
                    case 2:
                        SoundPlayer.play(SoundEffect.BUILDING);
                        scene.activity.dialogManager.showSpriteCancel(sprite,
                                new BuildDialogCancelListener(this));

                        // The guide arrow gets c(true) while the build dialog is open;
                        // BuildDialogCancelListener passes false on cancel.
                        if (scene.controller instanceof UserGuideHud) {
                            UserGuideHud hud = (UserGuideHud) scene.controller;
                            hud.guideArrow.c(true);
                        }
                        break;
                    case 3:
                        SoundPlayer.play(SoundEffect.BUILDING_FINISH);
                        sprite.onActivate();
                        // A finished RENT building restarts its work and calls onStart; FARM,
                        // STORAGE and RESTAURANT are passed to pauseProperty instead.
                        switch (buildingTypeMap()[sprite.gameWorld.type.ordinal()]) {
                            case 5:
                                propertyService.restartWork((UserProperty) sprite.gameWorld.entity);
                                sprite.onStart();
                                break;
                            default:
                                propertyService.pauseProperty((UserProperty) sprite.gameWorld.entity);
                                break;
                        }
                        break;
                    case 4:
                        // RENT has no case here, so tapping an idle RENT building does nothing.
                        switch (buildingTypeMap()[sprite.gameWorld.type.ordinal()]) {
                            case 3:
                            case 6:
                                SoundPlayer.playForId(((UserProperty) sprite.gameWorld.entity).buildingid);
                                scene.activity.dialogManager.showWorkList(
                                        sprite,
                                        true);
                                break;
                            case 4:
                                SoundPlayer.playForId(((UserProperty) sprite.gameWorld.entity).buildingid);
                                scene.activity.dialogManager.showSpriteButton(sprite);
                                break;
                        }
                        break;
                    case 5:
                        // A working RENT building shows its work status; the others open the work
                        // dialog, whose cancel listener pairs with the c(true) below.
                        switch (buildingTypeMap()[sprite.gameWorld.type.ordinal()]) {
                            case 5:
                                scene.activity.dialogManager.showSpriteWork(sprite);
                                SoundPlayer.playRentSound();
                                break;
                            default:
                                scene.activity.dialogManager.showWorkDialog(sprite,
                                        new CollectDialogCancelListener(this));

                                if (scene.controller instanceof UserGuideHud) {
                                    UserGuideHud hud = (UserGuideHud) scene.controller;
                                    hud.guideArrow.c(true);
                                }

                                SoundPlayer.playForId(((UserProperty) sprite.gameWorld.entity).buildingid);
                                break;
                        }
                        break;
                    case 6:
                        switch (buildingTypeMap()[sprite.gameWorld.type.ordinal()]) {
                            case 3:
                                // FARM sprites are cast to WorkSprite, so every FARM sprite must
                                // be one; only WITHER (3) and MATURE (4) act, and other growth
                                // stages ignore the tap.
                                switch (cropStateMap()[((WorkSprite) sprite).getGrowthStage().ordinal()]) {
                                    case 3:
                                        // A withered crop is cleared through finishWork and reset
                                        // to BLANK without the collect sound or a storage check.
                                        sprite.onStop();
                                        farmService.finishWork((UserProperty) sprite.gameWorld.entity);
                                        ((WorkSprite) sprite).setGrowthStage(GrowthStage.BLANK);
                                        break;
                                    case 4:
                                        // Looks up the Work by the property's workid to learn how
                                        // many goods the harvest yields.
                                        Work userWork = localDbService.getWork(((UserProperty) sprite.gameWorld.entity).workid);
                                        int cape = app.userStore.getStorage();
                                        int capeHold = app.userStore.getGoods();
                                        // Harvests only if the goods fit in free storage: with
                                        // storage 100 and goods 80, a work yielding 15 gives 100
                                        // >= 95 and is collected, while one yielding 25 needs 105
                                        // and the tap does nothing.
                                        if (cape >= userWork.goods + capeHold) {
                                            SoundPlayer.play(SoundEffect.COLLECT);
                                            sprite.onStop();
                                            farmService.releaseProperty((UserProperty) sprite.gameWorld.entity);
                                            ((WorkSprite) sprite).setGrowthStage(GrowthStage.BLANK);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 5:
                                // A collected RENT building is stopped, rebuilt and started again
                                // so it begins another cycle at once; STORAGE and RESTAURANT just
                                // finish their work.
                                SoundPlayer.play(SoundEffect.COLLECT);
                                sprite.onStop();
                                propertyService.rebuildWork((UserProperty) sprite.gameWorld.entity);
                                sprite.onStart();
                                break;
                            default:
                                SoundPlayer.play(SoundEffect.COLLECT);
                                sprite.onStop();
                                propertyService.finishWork((UserProperty) sprite.gameWorld.entity);
                                break;
                        }
                        break;
                    case 8:
                        // Buildings lacking population only show their status.
                        scene.activity.dialogManager.showSpriteStatus(sprite);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCancelAll() {
    }

    @Override
    public final void onBuildStart(final TownSprite sprite) {
        // Only BUY (2) and FOCUS (4) are handled; DEFAULT, EDIT, FRIEND and SCREENSHOT ignore the
        // call.
        switch (sceneModeMap()[scene.mode.ordinal()]) {
            case 2:
                // A placement that overlaps another sprite or lies outside the land is refused,
                // and the sprite stays in BUY mode.
                if (sprite.gameWorld.overlapping || sprite.gameWorld.outsideLand) {
                    return;
                }

                scene.detachSprites(new org.andengine.entity.c[]{sprite.hitArea});
                // Leaving BUY: focus is cleared, the weather effect hidden, mode set to DEFAULT
                // and the bubble layer given c(true) before cancelMove. This mirrors onMove's BUY
                // branch but detaches only the hit area, not the sprite.
                sprite.gameWorld.clearFocused();

                scene.weatherEffect.hide();
                sprite.gameWorld.clearFocused();
                scene.setMode(TownMode.DEFAULT);
                SceneLayer2.BUBBLE.getLayer().c(true);
                sprite.gameWorld.cancelMove();

                // Only FARM is activated through the farm service; STORAGE, RENT and RESTAURANT
                // are built through the property service, and other types reach the requirement
                // check with no service call.
                switch (buildingTypeMap()[sprite.gameWorld.type.ordinal()]) {
                    case 3:
                        farmService.activateProperty((UserProperty) sprite.gameWorld.entity);
                        sprite.onActivate();
                        break;
                    case 4:
                    case 5:
                    case 6:
                        propertyService.buildProperty((UserProperty) sprite.gameWorld.entity);
                        sprite.onUpdate();
                        break;
                }

                // The cast needs gameWorld.entity to be a UserProperty for every type that reaches
                // this point.
                Building building = ((UserProperty) sprite.gameWorld.entity).building;
                // The requirement check runs after the service call above; NOT_ENOUGH_CASH (2) and
                // NOT_ENOUGH_GEM (3) both show the not-enough-cash toast and call onCollectAll,
                // and every other result ends without notice.
                PurchaseResult result = TownItemHelper.checkBuildingRequirement(building);
                switch (checkResultMap()[result.ordinal()]) {
                    case 2:
                        Toast.makeText(scene.activity,
                                scene.activity.getResources().getString(R.string.toast_not_enought_cash),
                                3).show();
                        onCollectAll();
                        break;
                    case 3:
                        Toast.makeText(scene.activity,
                                scene.activity.getResources().getString(R.string.toast_not_enought_cash),
                                3).show();
                        onCollectAll();
                        break;
                    default:
                        break;
                }
                break;

            case 4:
                // FOCUS placement, entered through onDropped; the same overlap and land checks
                // keep the sprite in FOCUS until it sits in an allowed spot.
                if (sprite.gameWorld.overlapping || sprite.gameWorld.outsideLand) {
                    return;
                }
                scene.detachSprites(new org.andengine.entity.c[]{sprite.hitArea});
                sprite.gameWorld.clearFocused();
                scene.setMode(TownMode.EDIT);
                scene.weatherEffect.hide();
                // After commitMove, overlays are paused if there are any, and the pid, position,
                // side and size are written through updatePlacement.
                sprite.gameWorld.commitMove();

                if (sprite.hasOverlays()) {
                    sprite.pauseOverlays();
                }

                switch (buildingTypeMap()[sprite.gameWorld.type.ordinal()]) {
                    case 4:
                    case 5:
                    case 6:
                        break;
                }

                propertyService.updatePlacement(((UserProperty) sprite.gameWorld.entity).
                                pid,
                        sprite.gameWorld.posX,
                        sprite.gameWorld.posY,
                        sprite.gameWorld.side,
                        sprite.gameWorld.width,
                        sprite.gameWorld.height);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCollect(TownSprite sprite) {
    }

    @Override
    public final void onUpgrade(TownSprite sprite) {
    }

    @Override
    public final void onMove(TownSprite sprite) {
        // In BUY the new sprite is removed: its touch area is unregistered, both it and its hit
        // area are detached, and the mode returns to DEFAULT.
        switch (sceneModeMap()[scene.mode.ordinal()]) {
            case 2:
                scene.weatherEffect.hide();
                sprite.gameWorld.clearFocused();
                scene.unregisterTouchAreas(new org.andengine.entity.scene.e[]{sprite});
                scene.detachSprites(new org.andengine.entity.c[]{sprite.hitArea, sprite});
                scene.setMode(TownMode.DEFAULT);
                SceneLayer2.BUBBLE.getLayer().c(true);
                break;
            case 4:
                scene.weatherEffect.hide();
                sprite.gameWorld.clearFocused();
                // In FOCUS the sprite is settled from gameWorld. confirmPlacement runs first. Its
                // level then comes from depth(), replacing the MAX_VALUE set in applyMode, and
                // both layers get P(). Finally b receives screenX and screenYFor(X()). FARM
                // sprites skip the g call with side.
                sprite.gameWorld.confirmPlacement();

                if (sprite.gameWorld.type != SpriteType.FARM) {
                    sprite.g(sprite.gameWorld.side);
                }
                sprite.setLevel(sprite.gameWorld.depth());
                SceneLayer2.SPRITES.getLayer().P();
                SceneLayer2.BUBBLE.getLayer().P();

                scene.detachSprites(new org.andengine.entity.c[]{sprite.hitArea});
                sprite.b(sprite.gameWorld.screenX(),
                        sprite.gameWorld.screenYFor(sprite.X()));
                scene.setMode(TownMode.EDIT);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDropped(TownSprite sprite) {
        applyMode(sprite, TownMode.FOCUS);
    }

    @Override
    public final void onMoved(TownSprite sprite) {
        // Re-lays out the weather effect's buttons and the hit area after each move so they follow
        // the sprite.
        scene.weatherEffect.layoutButtons();
        sprite.updateHitArea();
    }

    @Override
    public final void onSell(TownSprite sprite) {
        // AIRSHIP sprites skip the BUY mode switch and the bubble layer's c(false), so the scene
        // mode is left as it was; every sprite still goes through scene.a.
        SceneLayer2.SPRITES.getLayer().b(sprite);
        SceneLayer2.SPRITES.getLayer().P();
        if (sprite.gameWorld.type != SpriteType.AIRSHIP) {
            applyMode(sprite, TownMode.BUY);
            SceneLayer2.BUBBLE.getLayer().c(false);
        }
        scene.a((org.andengine.entity.scene.e) sprite);
    }

    private static int[] buildingTypeCache;

    /**
     * Built on first use and cached in a static field. Each SpriteType ordinal gets a fixed case
     * number, and a constant absent at runtime is skipped through NoSuchFieldError. Unset slots
     * stay 0 and match no case. Two threads racing on first use each build an identical table.
     */
    private static int[] buildingTypeMap() {
        int[] map = buildingTypeCache;
        if (map == null) {
            map = new int[SpriteType.values().length];
            try {
                map[SpriteType.AIRSHIP.ordinal()] = 8;
            } catch (NoSuchFieldError localNoSuchFieldError1) {
            }
            try {
                map[SpriteType.DECORATION.ordinal()] =
                        2;
            } catch (NoSuchFieldError localNoSuchFieldError2) {
            }
            try {
                map[SpriteType.DOCK.ordinal()] = 1;
            } catch (
                    NoSuchFieldError localNoSuchFieldError3) {
            }
            try {
                map[SpriteType.FARM.ordinal()] = 3;
            } catch (NoSuchFieldError localNoSuchFieldError4) {
            }
            try {
                map[SpriteType.MINI.ordinal()] = 10;
            } catch (NoSuchFieldError localNoSuchFieldError5) {
            }
            try {
                map[SpriteType.RENT.ordinal()] = 5;
            } catch (NoSuchFieldError localNoSuchFieldError6) {
            }
            try {
                map[SpriteType.RESTAURANT.ordinal()] = 6;
            } catch (NoSuchFieldError localNoSuchFieldError7) {
            }
            try {
                map[SpriteType.SHOP.ordinal()] = 7;
            } catch (NoSuchFieldError localNoSuchFieldError8) {
            }
            try {
                map[SpriteType.STORAGE.ordinal()] = 4;
            } catch (NoSuchFieldError localNoSuchFieldError9) {
            }
            try {
                map[SpriteType.UNIQUE.ordinal()] = 9;
            } catch (NoSuchFieldError localNoSuchFieldError10) {
            }
            try {
                map[SpriteType.UPGRADE.ordinal()] = 11;
            } catch (NoSuchFieldError localNoSuchFieldError11) {
            }
            buildingTypeCache = map;
        }
        return map;
    }

    private static int[] cropStateCache;

    /**
     * Same scheme for GrowthStage; onTapped uses only WITHER (3) and MATURE (4).
     */
    private static int[] cropStateMap() {
        int[] map = cropStateCache;
        if (map == null) {
            map = new int[GrowthStage.values().length];
            try {
                map[GrowthStage.BLANK.ordinal()] = 1;
            } catch (NoSuchFieldError localNoSuchFieldError1) {
            }
            try {
                map[GrowthStage.GROWING.ordinal()] = 5;
            } catch (NoSuchFieldError localNoSuchFieldError2) {
            }
            try {
                map[GrowthStage.MATURE.ordinal()] = 4;
            } catch (NoSuchFieldError localNoSuchFieldError3) {
            }
            try {
                map[GrowthStage.SEED.ordinal()] = 2;
            } catch (NoSuchFieldError localNoSuchFieldError4) {
            }
            try {
                map[GrowthStage.WITHER.ordinal()] = 3;
            } catch (NoSuchFieldError localNoSuchFieldError5) {
            }
            cropStateCache = map;
        }
        return map;
    }

    private static int[] cellStateCache;

    /**
     * Same scheme for SpriteState, read by the state dispatch in onTapped.
     */
    private static int[] cellStateMap() {
        int[] map = cellStateCache;
        if (map == null) {
            map = new int[com.velvitix.miniTown.engine.sprite.SpriteState.values().length];
            try {
                map[SpriteState.BUILDING.ordinal()] = 2;
            } catch (NoSuchFieldError localNoSuchFieldError1) {
            }
            try {
                map[SpriteState.BUILD_COMPLETE.ordinal()] = 3;
            } catch (NoSuchFieldError localNoSuchFieldError2) {
            }
            try {
                map[SpriteState.DEFAULT.ordinal()] = 1;
            } catch (NoSuchFieldError localNoSuchFieldError3) {
            }
            try {
                map[SpriteState.IDLE.ordinal()] = 4;
            } catch (NoSuchFieldError localNoSuchFieldError4) {
            }
            try {
                map[SpriteState.INSUFFICIENT_POP.ordinal()] = 8;
            } catch (NoSuchFieldError localNoSuchFieldError5) {
            }
            try {
                map[SpriteState.INTERACTION_WORKING.ordinal()] = 7;
            } catch (NoSuchFieldError localNoSuchFieldError6) {
            }
            try {
                map[SpriteState.WAITING_FOR_COLLECT.ordinal()] = 6;
            } catch (NoSuchFieldError localNoSuchFieldError7) {
            }
            try {
                map[SpriteState.WORKING.ordinal()] = 5;
            } catch (NoSuchFieldError localNoSuchFieldError8) {
            }
            cellStateCache = map;
        }
        return map;
    }

    private static int[] checkResultCache;

    /**
     * Same scheme for PurchaseResult; only NOT_ENOUGH_CASH (2) and NOT_ENOUGH_GEM (3) have cases,
     * in onBuildStart.
     */
    private static int[] checkResultMap() {
        int[] map = checkResultCache;
        if (map == null) {
            map = new int[PurchaseResult.values().length];
            try {
                map[PurchaseResult.CHARGED.ordinal()] = 13;
            } catch (NoSuchFieldError localNoSuchFieldError1) {
            }
            try {
                map[PurchaseResult.COOLING.ordinal()] = 12;
            } catch (NoSuchFieldError localNoSuchFieldError2) {
            }
            try {
                map[PurchaseResult.DEFAULT.ordinal()] = 1;
            } catch (NoSuchFieldError localNoSuchFieldError3) {
            }
            try {
                map[PurchaseResult.INSUFFICIENT_LAND_LEVEL.ordinal()] = 7;
            } catch (NoSuchFieldError localNoSuchFieldError4) {
            }
            try {
                map[PurchaseResult.INSUFFICIENT_POP.ordinal()] = 5;
            } catch (NoSuchFieldError localNoSuchFieldError5) {
            }
            try {
                map[PurchaseResult.INSUFFICIENT_USER_LEVEL.ordinal()] = 6;
            } catch (NoSuchFieldError localNoSuchFieldError6) {
            }
            try {
                map[PurchaseResult.MAX_BIZ.ordinal()] = 15;
            } catch (NoSuchFieldError localNoSuchFieldError7) {
            }
            try {
                map[PurchaseResult.MAX_FARM.ordinal()] = 16;
            } catch (NoSuchFieldError localNoSuchFieldError8) {
            }
            try {
                map[PurchaseResult.MAX_RENT.ordinal()] = 14;
            } catch (NoSuchFieldError localNoSuchFieldError9) {
            }
            try {
                map[PurchaseResult.NOT_ENOUGH_CASH.ordinal()] = 2;
            } catch (NoSuchFieldError localNoSuchFieldError10) {
            }
            try {
                map[PurchaseResult.NOT_ENOUGH_GEM.ordinal()] = 3;
            } catch (NoSuchFieldError localNoSuchFieldError11) {
            }
            try {
                map[PurchaseResult.NOT_ENOUGH_GOODS.ordinal()] = 4;
            } catch (NoSuchFieldError localNoSuchFieldError12) {
            }
            try {
                map[PurchaseResult.REQUIRE_LARGER_PORT.ordinal()] = 10;
            } catch (NoSuchFieldError localNoSuchFieldError13) {
            }
            try {
                map[PurchaseResult.REQUIRE_PREVIOUS_LAND.ordinal()] = 9;
            } catch (NoSuchFieldError localNoSuchFieldError14) {
            }
            try {
                map[PurchaseResult.REQUIRE_REGISTRATION.ordinal()] = 11;
            } catch (NoSuchFieldError localNoSuchFieldError15) {
            }
            try {
                map[PurchaseResult.UNIQUE_ALREADY_OWN.ordinal()] = 8;
            } catch (NoSuchFieldError localNoSuchFieldError16) {
            }
            checkResultCache = map;
        }
        return map;
    }

    private static int[] sceneModeCache;

    /**
     * Same scheme for TownMode; onBuildStart and onMove act only on BUY (2) and FOCUS (4).
     */
    private static int[] sceneModeMap() {
        int[] map = sceneModeCache;
        if (map == null) {
            map = new int[TownMode.values().length];
            try {
                map[TownMode.BUY.ordinal()] =
                        2;
            } catch (NoSuchFieldError localNoSuchFieldError1) {
            }
            try {
                map[TownMode.DEFAULT.ordinal()] = 1;
            } catch (
                    NoSuchFieldError localNoSuchFieldError2) {
            }
            try {
                map[TownMode.EDIT.ordinal()] = 3;
            } catch (NoSuchFieldError localNoSuchFieldError3) {
            }
            try {
                map[TownMode.FOCUS.ordinal()] = 4;
            } catch (NoSuchFieldError localNoSuchFieldError4) {
            }
            try {
                map[TownMode.FRIEND.ordinal()] = 5;
            } catch (NoSuchFieldError localNoSuchFieldError5) {
            }
            try {
                map[TownMode.SCREENSHOT.ordinal()] = 6;
            } catch (NoSuchFieldError localNoSuchFieldError6) {
            }
            sceneModeCache = map;
        }
        return map;
    }
}
