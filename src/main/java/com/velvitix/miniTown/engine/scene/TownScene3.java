/*
 * Main town scene. The constructor creates one child entity per SceneLayer2 slot, picks the
 * background by hour and looks up its services from ServiceType. loadLand then rebuilds the
 * SpriteLayer and the land, waterfall, expansion and port sprites. Each frame, a(float) refreshes
 * the day or night background, steps the camera zoom up to townMap.minZoom and then creates the
 * CameraTouchController once, and starts a pan when scrollRequested is set. The pan runs in
 * CameraPanHandler on scrollTimer, which shares stepX, stepY, offsetX and offsetY. SceneLayer2
 * holds one scene per layer for the whole program, so getLayer works only after this scene is
 * bound.
 */
package com.velvitix.miniTown.engine.scene;

import android.graphics.Point;
import android.graphics.Region;

import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.Land;
import com.velvitix.miniTown.engine.SmoothCamera;
import com.velvitix.miniTown.engine.DepthComparator;
import com.velvitix.miniTown.engine.SpriteLayer;
import com.velvitix.miniTown.engine.sprite.CloudController;
import com.velvitix.miniTown.engine.sprite.CitizenManager;
import com.velvitix.miniTown.engine.sprite.NodeMenu;
import com.velvitix.miniTown.engine.sprite.PortSprite;
import com.velvitix.miniTown.engine.sprite.TownSpriteListener;
import com.velvitix.miniTown.engine.texture.ImageAsset;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.service.DecorationService;
import com.velvitix.miniTown.service.FriendService;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.service.InteractionHandler;
import com.velvitix.miniTown.service.NewsService;
import com.velvitix.miniTown.service.PropertyService;
import com.velvitix.miniTown.service.PropertyService2;
import com.velvitix.miniTown.service.PulseSyncService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.PriorityQueue;

public class TownScene3 extends org.andengine.entity.scene.b {

    public TownMode mode;
    
    public TownScene controller;

    public org.andengine.entity.sprite.c expansionSprite;

    public TownSpriteListener portData;

    public List<CloudController> placedSprites;
    public List<CloudController> pendingSprites;
    public SpriteLayer townMap;
    public GameActivity activity;
    public float screenWidth;
    public float screenHeight;
    public SmoothCamera gameContext;
    public boolean loaded;

    /**
     * This is the earliest wall-clock time in millis for the next zoom step. It starts at 0, so
     * the first frame steps at once.
     */
    private long lastZoomTime;
    /**
     * Zoom step counter: it starts at 1.1, grows 0.2 per step and is set to -1 once minZoom is
     * reached, which stops all further steps.
     */
    public float zoom = 1.1f;
    public org.andengine.entity.sprite.c waterfallLeft, waterfallRight,
            leftSpray1, leftSpray2,
            rightSpray1, rightSpray2, landSprite;
    public org.andengine.entity.sprite.f backgroundSprite;

    public CitizenManager decorSprite;
    
    public PortSprite portSprite;
    
    /**
     * ExpansionSprite sets this on press and clears it after a release.
     */
    public boolean tapArmed = false;

    public PropertyService propertyService;
    public InteractionHandler interactionService;
    public PulseSyncService dataService;
    public GameDataService localDbService;
    public FriendService friendService;
    public PropertyService2 farmService;
    public NewsService newsService;
    public DecorationService decorationService;
    public CameraTouchController overlayEntity;
    /**
     * scrollRequested asks for a pan, and scrollStarted stops a(float) from starting it twice.
     * CameraPanHandler clears both when the pan ends.
     */
    public boolean scrollRequested, scrollStarted;

    /**
     * These are the per-tick pan step and the decaying extra offset. a(float) writes them and
     * CameraPanHandler reads them.
     */
    float stepX, stepY, offsetX, offsetY;
    
    /**
     * a(float) passes this 0.02 s timer to a. CameraPanHandler passes it to b after the pan ends.
     */
    org.andengine.engine.handler.timer.b scrollTimer = new org.andengine.engine.handler.timer.b(.02f,
            new CameraPanHandler(this));
    public NodeMenu weatherEffect;


    public TownScene3(SmoothCamera ctx, GameActivity activity, boolean enableTouchFilter) {
        this.activity = activity;
        this.gameContext = ctx;
        screenWidth = this.activity.screenWidth;
        screenHeight = this.activity.screenHeight;

        // layer

        for (SceneLayer2 layer : EnumSet.allOf(SceneLayer2.class)) {
            org.andengine.entity.a layerEntity = new org.andengine.entity.a();
            this.a(layerEntity, layer.ordinal());
            if (enableTouchFilter) {
                layer.scene = this;
            }
            layerEntity.c(layer.layerIndex);
        }
        this.P();

        this.backgroundSprite = new org.andengine.entity.sprite.f(0, 0, TextureManager.getTiledRegion(SpriteSheet.BACKGROUND));
        this.backgroundSprite.h(screenWidth, screenHeight);
        // Hours 7 through 17 inclusive pass 0 to g, and all others pass 1. For example, 17:59
        // gives 0 and 18:00 gives 1.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 17
                && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 7) {
            this.backgroundSprite.g(0);
        } else {
            this.backgroundSprite.g(1);
        }
        this.a(new org.andengine.entity.scene.background.b(this.backgroundSprite));

        this.placedSprites = new ArrayList<CloudController>();
        this.pendingSprites = new ArrayList<CloudController>();

        this.townMap = new SpriteLayer(this);
        this.propertyService = (PropertyService) ServiceType.PROPERTY_SERVICE.getService();
        
        this.decorationService = (DecorationService) ServiceType.DECORATION_SERVICE.getService();
        this.interactionService = (InteractionHandler) ServiceType.INTERACTION_SERVICE.getService();
        this.dataService = (PulseSyncService) ServiceType.DATA_SERVICE.getService();
        this.localDbService = (GameDataService) ServiceType.LOCALDB_SERVICE.getService();
        this.farmService = (PropertyService2) ServiceType.FARM_SERVICE.getService();
        this.friendService = (FriendService) ServiceType.FRIEND_SERVICE.getService();
        this.newsService = (NewsService) ServiceType.NEWS_SERVICE.getService();

    }

    @Override
    public void a(float pSecondsElapsed) {
        super.a(pSecondsElapsed);
        // One Calendar serves both the hour check and the zoom timing.
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        if (hour <= 17 && hour >= 7) {
            this.backgroundSprite.g(0);
        } else {
            this.backgroundSprite.g(1);
        }

        // zoom in step by step until the minimum zoom is reached
        if (c.getTimeInMillis() >= this.lastZoomTime && this.zoom > 0) {
            if (this.gameContext.o() < this.townMap.minZoom) {
                this.gameContext.a((float) (Math.log(this.zoom) / Math
                        .log(8.9)) * this.townMap.minZoom);
                this.lastZoomTime = c.getTimeInMillis() + 50;
                this.zoom += 0.2f;
            } else {
                // Setting zoom to -1 makes this branch run once. The touch controller is created
                // there only when k() is false.
                this.gameContext.a(this.townMap.minZoom);
                this.zoom = -1;

                if (!k()) {
                    this.gameContext.setInstantZoom(org.andengine.input.touch.controller.f.a(this.activity));
                    this.overlayEntity = new CameraTouchController(this);
                    if (org.andengine.input.touch.controller.f.a(this.activity)) {
                        this.activity.m()
                                .a(new org.andengine.input.touch.controller.g());
                    }

                    this.a(overlayEntity);
                }
            }
        }

        // scene scrolling
        if (this.scrollRequested && !this.scrollStarted) {
            this.scrollStarted = true;

            SpriteLayer map = this.townMap;
            Point point = new Point(1500, 1000);
            this.stepX = (this.gameContext.i() - map
                    .sceneXToScreen(point.x)) / 50.0f;
            this.stepY = (this.gameContext.j() - map
                    .sceneYToScreen(point.y)) / 50.0f;
            this.offsetX = this.stepX * 5;
            this.offsetY = this.stepY * 5;
            this.a(scrollTimer);
        }

    }

    /**
     * Replaces every SpriteLayer collection before map.loadLand runs, so a reload starts from
     * empty queues, lists and regions. Waterfall, spray, expansion and port sprites are created
     * fresh on each call, while landSprite is reused.
     */
    public final void loadLand(Land land) {
        SpriteLayer map = this.townMap;
        // Pending nodes are ordered by DepthComparator, and 11 is only the initial capacity.
        map.pendingNodes = new PriorityQueue<>(11, new DepthComparator(map));
        map.decorationsByPos = new HashMap<>();

        map.frontNodes = new ArrayList<>();

        map.nodes = new ArrayList<>();
        // Both regions start empty, as zero-size rectangles.
        map.occupied = new Region(0, 0, 0, 0);
        map.blocked = new Region(0, 0, 0, 0);

        // prepare the map

        map.loadLand(land);

        // waterfall

        // left

        this.waterfallLeft = new org.andengine.entity.sprite.c(170, 373, TextureManager
                .getAssetRegion(ImageAsset.WATERFALL_1));
        this.waterfallLeft.g(1.25f);
        this.waterfallLeft.e(0, 0);

        // right

        this.waterfallRight = new org.andengine.entity.sprite.c(468, 403, TextureManager
                .getAssetRegion(ImageAsset.WATERFALL_2));
        this.waterfallRight.g(1.25f);
        this.waterfallRight.e(0, 0);

        // left spray 1
        this.leftSpray1 = new org.andengine.entity.sprite.c(21, 5, TextureManager
                .getAssetRegion(ImageAsset.WATER));

        // left spray 2
        this.leftSpray2 = new org.andengine.entity.sprite.c(41, 30, TextureManager
                .getAssetRegion(ImageAsset.WATER));
        // right spray 1
        this.rightSpray1 = new org.andengine.entity.sprite.c(18, 5, TextureManager
                .getAssetRegion(ImageAsset.WATER));

        // right spray 2
        this.rightSpray2 = new org.andengine.entity.sprite.c(34, 20, TextureManager
                .getAssetRegion(ImageAsset.WATER));

        // expansion
        this.expansionSprite = new ExpansionSprite(this,
                TextureManager.getAssetRegion(ImageAsset.EXPANSION));
        this.expansionSprite.g(0.8f);

        // The expansion sprite goes through the same a that attachScenes uses.
        this.a((org.andengine.entity.scene.e) this.expansionSprite);

        // land

        if (this.landSprite == null) {
            this.landSprite = new org.andengine.entity.sprite.c(map
                    .landOffsetX(), map.landTopY(), TextureManager.createIsleRegion());
            this.landSprite.b(waterfallLeft);
            this.landSprite.b(waterfallRight);
            this.landSprite.b(expansionSprite);
            this.waterfallLeft.b(leftSpray1);
            this.waterfallLeft.b(leftSpray2);

            this.waterfallRight.b(rightSpray1);
            this.waterfallRight.b(rightSpray2);
            this.landSprite.e(0, 0);

            // The scale is the ratio of the map's scaled width to the sprite's W. For example,
            // 1200 over 800 gives 1.5.
            float scalex = map.scaledWidth() / this.landSprite.W();

            this.landSprite.g(scalex);

            SceneLayer2.BACKGROUND.getLayer().b(this.landSprite);
        } else {
            this.landSprite.O();
            this.landSprite.b(waterfallLeft);
            this.landSprite.b(waterfallRight);
            this.landSprite.b(expansionSprite);

            this.waterfallLeft.b(leftSpray1);
            this.waterfallLeft.b(leftSpray2);

            this.waterfallRight.b(rightSpray1);
            this.waterfallRight.b(rightSpray2);
            this.landSprite.e(0, 0);

            float scalex = map.scaledWidth() / this.landSprite.W();

            this.landSprite.g(scalex);
            this.landSprite.b(map.landOffsetX(), map.landTopY());
        }

        this.portSprite = new PortSprite(TextureManager.getTiledRegion(SpriteSheet.PORT1),
                this.portData, land, this);
        this.a((org.andengine.entity.scene.e) portSprite);
        this.portSprite.c(Integer.MAX_VALUE - 6000);
        // Every call registers the newly created port sprite with the app.
        this.activity.app.addPersistenceObserver(this.portSprite);
        SceneLayer2.SPRITES.getLayer().b(this.portSprite);
        // let Y sort the portal
        SceneLayer2.SPRITES.getLayer().P();
    }

    /**
     * controller must be set beforehand, or updateForState throws NullPointerException.
     */
    public final void setMode(TownMode mode) {
        this.mode = mode;
        int mapind = mode.ordinal();
        this.controller.updateForState();
    }

    /**
     * The entities are handled later, when the DetachRunnable given to the activity's a runs, not
     * during this call. callback may be null.
     */
    public final void detachThen(final OnCompleteCallback callback,
            final org.andengine.entity.c... touchables) {
        this.activity.a(new DetachRunnable(this, touchables, callback));
    }

    public final void detachSprites(final org.andengine.entity.c... touchables) {
        this.detachThen(null, touchables);
    }

    /**
     * Scenes reach a immediately here, whereas attachScenesLater defers them and
     * AttachScenesRunnable hands them to b instead.
     */
    public final void attachScenes(final org.andengine.entity.scene.e... scenes) {
        for (org.andengine.entity.scene.e scene : scenes) {
            this.a(scene);
        }
    }

    public final void attachScenesLater(final org.andengine.entity.scene.e... scenes) {
        this.activity.a(new AttachScenesRunnable(this, scenes));
    }

    /**
     * Each spray gets a k modifier of 1.8 or 2.0 seconds on its F value, ending at F plus the
     * waterfall's X minus its own X minus 60 or 65, wrapped in i. Before loadLand all four sprays
     * are null, and nothing happens.
     */
    public final void animateWater() {
        if (this.leftSpray1 != null || this.leftSpray2 != null || this.rightSpray1 != null
                || this.rightSpray2 != null) {
            this.leftSpray1.a(new org.andengine.entity.modifier.i(new org.andengine.entity.modifier.k(1.8f, this.leftSpray1
                    .F(),
                    this.leftSpray1.F() + this.waterfallLeft.X() - this.leftSpray1.X() - 60)));
            this.leftSpray2.a(new org.andengine.entity.modifier.i(new org.andengine.entity.modifier.k(2.0f, this.leftSpray2
                    .F(),
                    this.leftSpray2.F() + this.waterfallLeft.X() - this.leftSpray2.X() - 65)));

            this.rightSpray1.a(new org.andengine.entity.modifier.i(new org.andengine.entity.modifier.k(1.8f, this.rightSpray1
                    .F(), this.rightSpray1.F() + this.waterfallRight.X() - this.rightSpray1.X()
                    - 60)));
            this.rightSpray2.a(new org.andengine.entity.modifier.i(new org.andengine.entity.modifier.k(2.0f, this.rightSpray2
                    .F(), this.rightSpray2.F() + this.waterfallRight.X() - this.rightSpray2.X()
                    - 65)));
        }
    }

    /**
     * Calls O on the SPRITES and BUBBLE layers only, then calls m. The BACKGROUND, MENU and SKY
     * layers are left as they are.
     */
    public void clearLayers() {
        SceneLayer2.SPRITES.getLayer().O();
        SceneLayer2.BUBBLE.getLayer().O();
        m();
    }

    /**
     * SceneLayer2 is shared, so the most recently bound scene is the one every getLayer call uses.
     */
    public final void bindLayers() {
        for (SceneLayer2 layer : EnumSet.allOf(SceneLayer2.class)) {
            layer.scene = this;
        }
    }

}
