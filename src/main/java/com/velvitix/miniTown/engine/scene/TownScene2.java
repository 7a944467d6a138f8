/*
 * Main town scene that owns the active controller and sprite handler, builds sprites from stored
 * properties and decorations, and reacts to persistence events. The constructor picks a guide HUD
 * with a SpriteInteractionHandler, or a TownScene with a SpriteActionHandler, depending on whether
 * the guide is finished. enterEditMode and exitEditMode later swap between the two by freezing the
 * controller and passing a switch task to the activity. onUpdate runs the timed pulse upload and
 * flush and shows queued news a few frames after scheduleNews. update maps each incoming UserEvent
 * through a cached ordinal table and refreshes land, tooltips or upgraded buildings.
 */
package com.velvitix.miniTown.engine.scene;

import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.app.Holder;
import com.velvitix.miniTown.app.LoginPlatform;
import com.velvitix.miniTown.app.UserEvent;
import com.velvitix.miniTown.data.entity.Land;
import com.velvitix.miniTown.data.entity.News;
import com.velvitix.miniTown.data.entity.UserDecoration;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.SmoothCamera;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.SpriteType;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.engine.sprite.BounceSprite;
import com.velvitix.miniTown.engine.sprite.BuildingSprite;
import com.velvitix.miniTown.engine.sprite.BuildingSprite2;
import com.velvitix.miniTown.engine.sprite.BuildingSpriteFactory;
import com.velvitix.miniTown.engine.sprite.BuildingUpgradeSprite;
import com.velvitix.miniTown.engine.sprite.CitizenManager;
import com.velvitix.miniTown.engine.sprite.CloudController;
import com.velvitix.miniTown.engine.sprite.DecorationSprite;
import com.velvitix.miniTown.engine.sprite.DockingShipSprite;
import com.velvitix.miniTown.engine.sprite.NodeMenu;
import com.velvitix.miniTown.engine.sprite.ProductionSprite2;
import com.velvitix.miniTown.engine.sprite.SpriteActionHandler;
import com.velvitix.miniTown.engine.sprite.SpriteInteractionHandler;
import com.velvitix.miniTown.engine.sprite.SpriteState;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.engine.sprite.TownSpriteListener;
import com.velvitix.miniTown.engine.sprite.WorkBuildingSprite;
import com.velvitix.miniTown.engine.sprite.WorkSprite;
import com.velvitix.miniTown.engine.sprite.WorkingBuildingSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public final class TownScene2 extends TownScene3 implements Observer {
    /**
     * Lazily built caches that map SpriteType and UserEvent ordinals to the case labels used by
     * the switches below. A zero entry matches no case and falls to the default branch.
     */
    private static int[] typeOrdinalMap;
    private static int[] itemOrdinalMap;
    /**
     * Refresh periods: 45 s for flushPulseData, 90 s for uploadPulseData.
     */
    private final int shortIntervalMs = 45000;
    private final int longIntervalMs = 90000;
    /**
     * Both deadlines start at 0, so the first onUpdate call runs the flush at once, and also the
     * upload for non-TEMP accounts.
     */
    private long nextShortTickMs;
    private long nextLongTickMs;
    /**
     * Headline held by scheduleNews until onUpdate has counted enough frames to show it.
     */
    private News news;
    private boolean newsPending;
    private int framesSinceNews;

    public TownScene2(SmoothCamera engine, GameActivity activity) {
        super(engine, activity, true);
        APP app = activity.app;
        // While the user guide is not finished the guide HUD drives the scene
        if (!app.guidStore.isGuideFinished()) {
            this.portData = new SpriteInteractionHandler(this);
            this.controller = new UserGuideHud(this, new org.andengine.engine.camera.b(
                    this.activity.screenWidth, this.activity.screenHeight),
                    this.activity, this.portData);
            app.guidStore.addObserver((UserGuideHud) this.controller);
        } else {
            this.portData = new SpriteActionHandler(this);
            this.controller = new TownScene(this, new org.andengine.engine.camera.b(
                    this.activity.screenWidth, this.activity.screenHeight),
                    this.activity, this.portData);
        }
        // Built after portData is chosen, so the NodeMenu receives the same handler as the
        // controller; the switch tasks later retarget it through setTarget.
        this.weatherEffect = new NodeMenu(this.portData, this);
        attachScenesLater(this.controller);
        // Registers this scene so update receives persistence events such as ISLAND,
        // INTERACTION_LIVE and UPGRADE.
        this.activity.app.addPersistenceObserver(this);
        // Runs last, after the controller and weatherEffect exist.
        setMode(TownMode.DEFAULT);
    }

    // Switch labels indexed by SpriteType ordinal
    private static int[] getEngineTypeOrdinals() {
        // Built on the first call and then stored. Each assignment sits in its own try, so an enum
        // constant absent at run time leaves its slot at 0 instead of aborting the whole table.
        // For example, UPGRADE gets 11, which populateSprites treats as the level-specific texture
        // and the BuildingSprite2 case.
        int[] result = typeOrdinalMap;
        if (result == null) {
            result = new int[SpriteType.values().length];
            try {
                result[SpriteType.AIRSHIP.ordinal()] = 8;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[SpriteType.DECORATION.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[SpriteType.DOCK.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[SpriteType.FARM.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[SpriteType.MINI.ordinal()] = 10;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[SpriteType.RENT.ordinal()] = 5;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[SpriteType.RESTAURANT.ordinal()] = 6;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[SpriteType.SHOP.ordinal()] = 7;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[SpriteType.STORAGE.ordinal()] = 4;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[SpriteType.UNIQUE.ordinal()] = 9;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[SpriteType.UPGRADE.ordinal()] = 11;
            } catch (NoSuchFieldError ignored) { }
            typeOrdinalMap = result;
        }
        return result;
    }

    // Switch labels indexed by UserEvent ordinal
    private static int[] getItemTypeOrdinals() {
        // Same lazy scheme for UserEvent. update acts only on labels 8 (ISLAND), 23
        // (INTERACTION_LIVE), 24 (INTERACTION_DELETE) and 44 (UPGRADE), so every other event ends
        // in default.
        int[] result = itemOrdinalMap;
        if (result == null) {
            result = new int[UserEvent.values().length];
            try {
                result[UserEvent.ABILITY.ordinal()] = 17;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.AIRSHIP.ordinal()] = 35;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.BAKERY.ordinal()] = 15;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.BUILDING_NUM.ordinal()] = 32;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.BUILD_COMPLETE.ordinal()] = 28;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.CASH.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.CHRISTMAS_BUILD.ordinal()] = 41;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.CHRISTMAS_DES.ordinal()] = 40;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.CHRISTMAS_EVE.ordinal()] = 42;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.COMPLETE_RENT.ordinal()] = 38;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.CONSECUTIVE_LOGIN.ordinal()] = 13;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.CURRENT_ABILITY.ordinal()] = 9;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.DECORATION.ordinal()] = 21;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.FARMING_NUM.ordinal()] = 19;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.FARM_NUM.ordinal()] = 20;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.FLOWER.ordinal()] = 30;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.FLOWERIST.ordinal()] = 16;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.FRIENDS.ordinal()] = 11;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.FRIEND_CHANGE.ordinal()] = 12;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.GEM.ordinal()] = 7;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.GOODS.ordinal()] = 4;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.GOODS_BUY.ordinal()] = 33;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.HIRE.ordinal()] = 34;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.HOLD_BUILDING.ordinal()] = 26;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.INTERACTION_DELETE.ordinal()] = 24;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.INTERACTION_LIVE.ordinal()] = 23;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.ISLAND.ordinal()] = 8;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.LEVEL.ordinal()] = 5;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.NEW_MAIL.ordinal()] = 37;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.NEW_YEAR_DEC.ordinal()] = 43;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.NICKNAME.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.PHOTO.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.POINTS.ordinal()] = 6;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.POP.ordinal()] = 22;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.PROPERTY.ordinal()] = 18;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.RENT_CASH.ordinal()] = 31;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.RESEARCHER_ABILITY.ordinal()] = 27;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.STORAGE.ordinal()] = 10;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.TRADE.ordinal()] = 14;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.TREE.ordinal()] = 29;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.UPGRADE.ordinal()] = 44;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.UPLOADPHOTO.ordinal()] = 36;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.USERGUIDE.ordinal()] = 39;
            } catch (NoSuchFieldError ignored) { }
            try {
                result[UserEvent.WORK.ordinal()] = 25;
            } catch (NoSuchFieldError ignored) { }
            itemOrdinalMap = result;
        }
        return result;
    }

    /**
     * Finishes the guide first. It then calls c(false) on each guide arrow, the guide icon and the
     * single arrow where present. Next it disables touch, updates and timers on the old controller
     * before passing a SwitchToNormalTask to the activity; the release itself happens inside that
     * task.
     */
    public final void exitEditMode() {
        this.activity.app.guidStore.finishGuide();
        // Only the guide HUD carries these guide sprites; a plain TownScene controller goes
        // straight to being frozen.
        if ((this.controller instanceof UserGuideHud)) {
            UserGuideHud hud = (UserGuideHud) this.controller;
            if (hud.guideArrows != null) {
                for (BounceSprite arrow : hud.guideArrows) {
                    arrow.c(false);
                }
            }
            if (hud.guideIcon != null)
                hud.guideIcon.c(false);
            if (hud.guideArrow != null)
                hud.guideArrow.c(false);
        }
        // Touch, updates and timers stop here so the old controller does no work before the task
        // releases it.
        this.controller.disableTouch();
        this.controller.stopUpdates();
        this.controller.stopTimers();
        this.activity.a(new SwitchToNormalTask(this));
    }

    @Override
    public final void onUpdate(float pSecondsElapsed) {
        super.onUpdate(pSecondsElapsed);
        Calendar cal = Calendar.getInstance();
        // Upload is skipped for TEMP accounts, and its deadline is then not advanced. Example: a
        // non-TEMP frame at 1,000,000 ms uploads and sets the next upload to 1,090,000 ms, so
        // frames before that skip it.
        if ((this.activity.app.userStore.getAccountType() != LoginPlatform.TEMP.ordinal())
                && (cal.getTimeInMillis() >= this.nextLongTickMs)) {
            this.dataService.uploadPulseData();
            this.nextLongTickMs = (cal.getTimeInMillis() + this.longIntervalMs);
        }
        // A fresh Calendar is read, so this deadline is measured from a time taken after the
        // upload. Example: a flush at 1,000,000 ms sets the next flush to 1,045,000 ms.
        cal = Calendar.getInstance();
        if (cal.getTimeInMillis() >= this.nextShortTickMs) {
            this.dataService.flushPulseData();
            this.nextShortTickMs = (cal.getTimeInMillis() + this.shortIntervalMs);
        }
        // Counts every frame. After scheduleNews resets it to 0, frames give 1, 2, 3 and 4, so the
        // news dialog opens on the fourth frame. It opens only once because newsPending is cleared
        // first.
        this.framesSinceNews += 1;
        if ((this.newsPending) && (this.framesSinceNews > 3)) {
            this.newsPending = false;
            this.activity.dialogManager.showNews(this.news);
        }
    }

    /**
     * Builds one sprite per stored property and decoration, attaches it to the scene and the
     * SPRITES layer, and registers its node on the town map. pNodeListener is passed to each
     * sprite's constructor.
     */
    public final void populateSprites(TownSpriteListener pNodeListener) {
        List<UserProperty> propList = this.propertyService.loadProperties();
        List<UserDecoration> decList = this.decorationService.loadDecorations();
        for (UserProperty prop : propList) {
            SpriteNode node = new SpriteNode<UserProperty>(prop, this.townMap);
            SpriteType type = node.type;
            org.andengine.opengl.texture.region.e region;
            // Label 11 (UPGRADE) picks a level-specific sheet: buildingid 12 at level 3 loads
            // "12-3.png", while every other type loads "12.png".
            switch (getEngineTypeOrdinals()[type.ordinal()]) {
                case 11:
                    region = TextureManager.getTiledRegion(SpriteSheet.fromFileName(
                            prop.buildingid + "-" + prop.level + ".png"));
                    break;
                default:
                    region = TextureManager.getTiledRegion(SpriteSheet.fromFileName(
                            prop.buildingid + ".png"));
            }
            TownSprite sprite = null;
            // Types mapped to 1, 2 or 10 (DOCK, DECORATION, MINI), and unmapped types, leave
            // sprite null, so the property is skipped below and never gets a node on the map.
            switch (getEngineTypeOrdinals()[type.ordinal()]) {
                case 11:
                    sprite = new BuildingSprite2(node.screenX(), node
                            .screenYFor(region.e()), region, node, this,
                            pNodeListener);
                    break;
                case 9:
                    sprite = new BuildingSprite(node.screenX(), node
                            .screenYFor(region.e()), region, node, this,
                            pNodeListener);
                    break;
                case 3:
                    sprite = new WorkSprite(node.screenX(), node
                            .screenYFor(region.e()), region, node, this,
                            pNodeListener);
                    break;
                case 6:
                    sprite = new ProductionSprite2(node.screenX(), node
                            .screenYFor(region.e()), region, node, this,
                            pNodeListener);
                    break;
                case 4:
                    sprite = new BuildingUpgradeSprite(node.screenX(), node
                            .screenYFor(region.e()), region, node, this,
                            pNodeListener);
                    break;
                case 5:
                    sprite = new WorkingBuildingSprite(node.screenX(), node
                            .screenYFor(region.e()), region, node, this,
                            pNodeListener);
                    break;
                case 7:
                    sprite = new WorkBuildingSprite(node.screenX(), node
                            .screenYFor(region.e()), region, node, this,
                            pNodeListener);
                    break;
                // The airship sprite is also handed to the port sprite; as the last case, it needs
                // no break.
                case 8:
                    sprite = new DockingShipSprite(region, node, this,
                            pNodeListener);
                    this.portSprite.assignDock((DockingShipSprite) sprite);
            }
            if (sprite == null) {
                continue;
            }
            BuildingSpriteFactory.populateBuilding(sprite, prop.buildingid);
            org.andengine.entity.primitive.a effect = sprite.effectHolder;
            if (sprite.getState() == SpriteState.BUILDING && effect != null) {
                effect.c(false);
            }
            if (sprite.gameWorld.side == 1) {
                sprite.d(180.0F);
            }
            sprite.g(TextureManager.getScale());
            sprite.e(0.0F, sprite.X());
            attachScenes((org.andengine.entity.scene.e) sprite);
            // The node keeps its sprite, so the mode switch tasks can reach it through
            // townMap.nodes to re-point its listener.
            node.sprite = sprite;
            SceneLayer2.SPRITES.getLayer().b(sprite);
            // Airships are not placed on the town map grid
            if (sprite.gameWorld.type != SpriteType.AIRSHIP)
                this.townMap.addNode(node);
        }
        for (UserDecoration dec : decList) {
            SpriteNode node = new SpriteNode<UserDecoration>(dec, this.townMap,
                    SpriteType.DECORATION);
            // Type 3 sets only blocking and type 7 only keyed, each leaving the other flag at the
            // node's initial value. Type 4 sets both flags, and any other type clears both. Type 7
            // comes after default, so it needs no break.
            switch (dec.type) {
            case 3:
                node.blocking = true;
                break;
            case 4:
                node.blocking = true;
                node.keyed = true;
                break;
            default:
                node.keyed = false;
                node.blocking = false;
                break;
            case 7:
                node.keyed = true;
            }
            org.andengine.opengl.texture.region.e region = TextureManager.getTiledRegion(
                    SpriteSheet.fromFileName(dec.decorationid + ".png"));
            DecorationSprite asset = new DecorationSprite(node.screenX(),
                    node.screenYFor(region.e()), region, node, this, pNodeListener);
            BuildingSpriteFactory.populateBuilding(asset, dec.decorationid);
            if (asset.gameWorld.side == 1) {
                asset.d(180.0F);
            }
            asset.g(TextureManager.getScale());
            asset.e(0.0F, asset.X());
            SceneLayer2.SPRITES.getLayer().b(asset);
            attachScenes((org.andengine.entity.scene.e) asset);
            node.sprite = asset;
            // Unlike properties, every decoration node is added to the map, whatever its type.
            this.townMap.addNode(node);
        }
        // Runs once after the nodes from both lists have been added, rather than once per node.
        this.townMap.rebuildOcclusion();
        this.townMap.refreshDecorationBubbles();
        SceneLayer2.SPRITES.getLayer().P();
        SceneLayer2.BUBBLE.getLayer().P();
    }

    /**
     * Freezes the controller the same way exitEditMode does, but leaves the guide store alone. It
     * passes a SwitchToEditTask to the activity, which installs the guide HUD and its
     * SpriteInteractionHandler.
     */
    public final void enterEditMode() {
        this.controller.disableTouch();
        this.controller.stopUpdates();
        this.controller.stopTimers();
        this.activity.a(new SwitchToEditTask(this));
    }

    /**
     * Creates the CitizenManager on the first call only; later calls keep the existing one.
     */
    public final void ensureOverlay() {
        if (this.decorSprite == null) {
            this.decorSprite = new CitizenManager(this);
        }
    }

    /**
     * On an empty queue, this only adds one CloudController and returns without attaching it. The
     * next call attaches the cloud of each queued controller, including that one.
     */
    public final void refreshQueuedBubbles() {
        if (this.pendingSprites.size() == 0) {
            this.pendingSprites.add(new CloudController(this, 2, 50));
            return;
        }
        for (CloudController controller : this.pendingSprites) {
            attachScenes(new org.andengine.entity.scene.e[] { controller.cloud });
        }
    }

    /**
     * Runs the base clearing first, then attaches weatherEffect again so it is present after the
     * layers are cleared.
     */
    @Override
    public final void clearLayers() {
        super.clearLayers();
        this.weatherEffect.attach();
    }

    /**
     * Adds two CloudControllers. Because i is 0 then 1, the first always gets 0 as its third
     * argument and the second gets the value computed for 15 and 25.
     */
    public final void spawnIdleBubbles() {
        for (int i = 0; i < 2; i++) {
            int delay = org.andengine.util.math.a.a(15, 25);
            this.placedSprites.add(new CloudController(this, 0, i * delay));
        }
    }

    public final void scheduleNews() {
        // A null headline leaves any earlier pending news untouched. Otherwise the frame count
        // restarts, so onUpdate shows the news on the fourth frame.
        this.news = this.newsService.getHeadlineNews();
        if (this.news != null) {
            this.framesSinceNews = 0;
            this.newsPending = true;
        }
    }

    @Override
    public final void update(Observable pObservable, Object data) {
        UserEvent key = null;
        if ((data instanceof UserEvent)) {
            key = (UserEvent) data;
        } else if ((data instanceof Holder)) {
            key = ((Holder) data).getKey();
        }
        switch (getItemTypeOrdinals()[key.ordinal()]) {
        case 8:
             {
                // ISLAND: loads the land into the map and the docks, then scales the land sprite
                // to the map width. For example, a scaled map width of 2048 and a landSprite.W()
                // of 1024 give a scale of 2.0, applied before the sprite is placed at the map's
                // land offset and top.
                Land ld = (Land) ((Holder) data).getValue();
                this.townMap.loadLand(ld);
                this.portSprite.loadDocks(ld);

                float scale = this.townMap.scaledWidth()
                        / this.landSprite.W();
                this.landSprite.e(0.0F, 0.0F);
                this.landSprite.g(scale);
                this.landSprite.b(this.townMap.landOffsetX(),
                        this.townMap.landTopY());
                SceneLayer2.SPRITES.getLayer().P();
                break;
            }
        case 23:
            // Tooltips refresh only in normal mode (the guide HUD, a TownScene too, has none), and
            // for INTERACTION_LIVE only when the list is non-empty.
            if ((((List<?>) ((Holder) data).getValue()).size() != 0)
                    && !(this.controller instanceof UserGuideHud)) {
                this.controller.tooltip.refreshCount();
            }
            break;
        case 24:
            // INTERACTION_DELETE refreshes whatever the list size, but still only outside the
            // guide HUD.
            if (!(this.controller instanceof UserGuideHud)) {
                this.controller.tooltip.refreshCount();
            }
            break;
        case 44:
            {
                // UPGRADE: finds the sprite for the property's pid on the main game scene's map,
                // casts it to BuildingSprite2 and calls onAttach on it.
                UserProperty upl = (UserProperty) ((Holder) data).getValue();
                BuildingSprite2 bd = (BuildingSprite2) this.activity.mainGameScene
                        .townMap.findBuildingSprite(upl.pid);
                bd.onAttach();
                break;
            }
        default:
            break;
        }
    }
}
