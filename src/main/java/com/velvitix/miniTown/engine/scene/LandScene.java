/*
 * Builds and manages the view of another user's land. loadLand resets the layers and sprite lists
 * and records the visited user. It turns each property and decoration in an IsLandDetail into a
 * sprite registered on townMap, then rebuilds occlusion, docks airships and switches to FRIEND
 * mode. farmSprites and interactiveSprites keep the sprites that later calls act on:
 * updateCountdown hides farm icons once the remaining magic runs out, and updateRentSprites ends
 * interactions on rent and restaurant buildings. The constructor creates the controller, badge and
 * visitor list that loadLand uses.
 */
package com.velvitix.miniTown.engine.scene;

import com.velvitix.miniTown.api.response.IsLandDetail;
import com.velvitix.miniTown.api.response.UserInfo;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.UserDecoration;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.dialog.DialogManager;
import com.velvitix.miniTown.engine.SmoothCamera;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.SpriteType;
import com.velvitix.miniTown.engine.sprite.BuildingSpriteFactory;
import com.velvitix.miniTown.engine.sprite.CitizenManager;
import com.velvitix.miniTown.engine.sprite.CloudController;
import com.velvitix.miniTown.engine.sprite.ConstructionSprite;
import com.velvitix.miniTown.engine.sprite.DecorationSprite2;
import com.velvitix.miniTown.engine.sprite.DockingShipSprite;
import com.velvitix.miniTown.engine.sprite.FarmSprite;
import com.velvitix.miniTown.engine.sprite.FriendInteractionSprite;
import com.velvitix.miniTown.engine.sprite.FriendWorkSprite;
import com.velvitix.miniTown.engine.sprite.InteractionBadgeSprite;
import com.velvitix.miniTown.engine.sprite.PlotSprite;
import com.velvitix.miniTown.engine.sprite.ProductionSprite;
import com.velvitix.miniTown.engine.sprite.ShipStatus;
import com.velvitix.miniTown.engine.sprite.SpriteTouchHandler;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.engine.sprite.TownSpriteListener;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.service.InteractionHandler;

import java.util.ArrayList;
import java.util.List;

public final class LandScene extends TownScene3 {

	/**
	 * Only the FARM branch of loadLand adds here, so every entry is a FarmSprite, which the cast
	 * in updateCountdown relies on.
	 */
	public List<TownSprite> farmSprites = new ArrayList<TownSprite>();
	/**
	 * Holds only FriendWorkSprite (RENT) and FriendInteractionSprite (RESTAURANT) entries,
	 * matching the casts in updateRentSprites.
	 */
	public List<TownSprite> interactiveSprites = new ArrayList<TownSprite>();
	public IsLandDetail landDetail;
    public UserInfo userInfo;
	public InteractionBadgeSprite countdownTimer;
	/**
	 * Set from hasPendingInteraction only when the land has property info; otherwise it keeps the
	 * value from the previous load.
	 */
	public boolean locked;

    public int visitedUserId;
    public DialogManager landDialog;

    public List<CloudController> visitors;

    /**
     * Magic left for the visited land: maxMagic minus pending magic, or 0 when no user is being
     * visited.
     */
    public int countdown;
    public int maxMagic;

    private InteractionHandler interactionService2;

    public LandScene(SmoothCamera camera, GameActivity activity) {
        super(camera, activity, false);

        portData = new SpriteTouchHandler(this);
        // The controller is created before countdownTimer because the badge is built on it.
        controller = new TownScene(this, new org.andengine.engine.camera.b(this.activity.screenWidth, this.activity.screenHeight), this.activity, null);
        countdownTimer = new InteractionBadgeSprite(controller, (byte) 0);
        interactionService2 = (InteractionHandler) ServiceType.INTERACTION_SERVICE.getService();
        landDialog = activity.dialogManager;

        attachScenesLater(controller);

        setMode(TownMode.FRIEND);
        visitors = new ArrayList<CloudController>();


    }

    /**
     * Fills the list only when it is empty, so repeated loads reuse the same two controllers. The
     * offset is interval * i, so the first always gets 0 and the second gets the interval itself,
     * e.g. 20 if a(15, 25) yields 20.
     */
    private void ensureVisitors() {
        if (visitors.size() == 0) {
            for (int i = 0; i < 2; i ++) {
                int interval = org.andengine.util.math.a.a(15, 25);
                CloudController controller = new CloudController(this, 0, interval * i);
                visitors.add(controller);
            }
        }
    }

    /**
     * Ends the current interaction on every rent and restaurant sprite; the switch on the node
     * type picks which of the two casts applies.
     */
    public void updateRentSprites() {
        for (int i = 0, s = interactiveSprites.size(); i < s; i++) {
            TownSprite sprite = interactiveSprites.get(i);
            switch(sprite.gameWorld.type) {
            case RESTAURANT:
                ((FriendInteractionSprite) interactiveSprites.get(i)).endInteraction();
                break;
            case RENT:
                ((FriendWorkSprite) interactiveSprites.get(i)).endInteraction();
                break;
            }
        }
    }

    /**
     * The order matters: visitedUserId and maxMagic are set before updateCountdown reads them, and
     * airships are docked only after every node is on townMap and occlusion is rebuilt.
     */
    public void loadLand(IsLandDetail landDetail) {
    	bindLayers();

        countdown = 0;
        clearLayers();
        farmSprites.clear();
        interactiveSprites.clear();

        controller.overlay.setUserInfo(landDetail.userinfo);
        this.landDetail = landDetail;
        visitedUserId = landDetail.userinfo.userid;
        maxMagic = activity.app.userStore.getLevel().maxmagic;
        ((SpriteTouchHandler) portData).setSlot(visitedUserId);
        landDialog.friendId = visitedUserId;
        // farmSprites was cleared above, so at this point a zero countdown hides no farm icons and
        // only affects the badge.
        updateCountdown();
        // The inherited overload is given the decoration service's data for the visited land id.
        loadLand(decorationService.loadLand(landDetail.userinfo.landid));

        expansionSprite.c(false);
        TownSpriteListener listener = portData;
        List<UserProperty> propertyinfo = landDetail.propertyinfo;
        List<UserDecoration> decinfo = landDetail.decinfo;

        List<DockingShipSprite> docks = new ArrayList<DockingShipSprite>();

        if (propertyinfo != null) {
            locked = localDbService.hasPendingInteraction(visitedUserId);
            for (UserProperty userProperty : propertyinfo) {
                SpriteNode<UserProperty> node = new SpriteNode<UserProperty>(userProperty, townMap);
                org.andengine.opengl.texture.region.e region = null;
                // UPGRADE properties load a level-specific sheet, e.g. building 12 at level 3
                // reads "12-3.png"; other types read "12.png".
                switch(node.type) {
                case UPGRADE:
                    region = TextureManager.getTiledRegion(SpriteSheet.fromFileName(userProperty.buildingid + "-" + userProperty.level + ".png"));
                    break;
                default:
                    region = TextureManager.getTiledRegion(SpriteSheet.fromFileName(userProperty.buildingid + ".png"));
                    break;
                }
                TownSprite sprite = null;

                // A type without a case here leaves sprite null, so that property is neither drawn
                // nor added to townMap.
                switch(node.type) {
                case FARM:
                    sprite = new FarmSprite(node, region, this);
                    farmSprites.add(sprite);
                    break;
                case AIRSHIP:
                    // Airships are forced to status 2 and DOCKED, and collected so they are handed
                    // to portSprite only after the map is complete.
                    node.entity.status = 2;
                    sprite = new DockingShipSprite(region, node, this, listener);
                    ((DockingShipSprite) sprite).shipStatus = ShipStatus.DOCKED;
                    docks.add((DockingShipSprite) sprite);
                    break;
                case STORAGE:
                    sprite = new ConstructionSprite(node, region, this);
                    break;
                case SHOP:
                    sprite = new ProductionSprite(node, region, this);
                    break;
                case UNIQUE:
                    sprite = new PlotSprite(node, region, this);
                    break;
                case RENT:
                    sprite = new FriendWorkSprite(node, region, this);
                    interactiveSprites.add(sprite);
                    break;
                case RESTAURANT:
                    sprite = new FriendInteractionSprite(node, region, this);
                    interactiveSprites.add(sprite);
                    break;
                }
                if (sprite != null) {
                    BuildingSpriteFactory.populateBuilding(sprite, userProperty.buildingid);
                    if (sprite.gameWorld.side == 1) {
                        if (sprite.effectHolder != null) {
                            sprite.effectHolder.d(180.0f);
                        }
                    }
                    switch(node.type) {
                    case AIRSHIP:
                        if (sprite.effectHolder != null) {
                            ((DockingShipSprite) sprite).effectHolder.reset();
                        }
                        break;
                    }
                    sprite.g(TextureManager.getScale());
                    sprite.e(0, sprite.X());
                    SceneLayer2.SPRITES.getLayer().b(sprite);

                    attachScenes((org.andengine.entity.scene.e) sprite);
                    // The node keeps a link to its sprite before it is registered on townMap.
                    node.sprite = sprite;

                    townMap.addNode(node);
                }
            }
        }

        if (decinfo != null) {
        	GameDataService gameData = (GameDataService) ServiceType.LOCALDB_SERVICE.getService();
        	for(UserDecoration decoration: decinfo) {
        		// Each decoration's details and type come from the local game data, looked up by
        		// its decorationid.
        		decoration.decoration = gameData.getDecoration(decoration.decorationid);
        		decoration.type = decoration.decoration.type;
                SpriteNode<?> node = new SpriteNode<UserDecoration>(decoration, townMap, SpriteType.DECORATION);
                // Type 3 sets only blocking and type 7 only keyed, leaving the other flag as
                // SpriteNode set it; type 4 sets both, and any other type clears both.
                switch(decoration.type) {
                    case 3:
                        node.blocking = true;
                        break;

                    case 4:
                        node.blocking = true;
                        node.keyed = true;
                        break;

                    case 7:
                        node.keyed = true;
                        break;
                    default:
                        node.keyed = false;
                        node.blocking = false;
                }

                org.andengine.opengl.texture.region.e region = TextureManager.getTiledRegion(SpriteSheet.fromFileName(decoration.decorationid + ".png"));
        		TownSprite sprite = new DecorationSprite2(node.screenX(), node.screenYFor((float) region.e()), region, node, this, listener);
        		BuildingSpriteFactory.populateBuilding(sprite, decoration.decorationid);
                if (sprite.gameWorld.side == 1) {
                    if (sprite.effectHolder != null) {
                        sprite.effectHolder.d(180.0f);
                    }
                }
        		sprite.g(TextureManager.getScale());
        		sprite.e(0, sprite.X());
                SceneLayer2.SPRITES.getLayer().b(sprite);

        		attachScenes((org.andengine.entity.scene.e) sprite);
        		node.sprite = sprite;

        		townMap.addNode(node);
        	}

        	// Runs once after all decorations are on the map, and only when the land has any.
        	townMap.refreshDecorationBubbles();
        }

        // Rebuilt after both loops so it covers every property and decoration node.
        townMap.rebuildOcclusion();

        for (DockingShipSprite ship: docks) {
            portSprite.assignDock(ship);
        }

        SceneLayer2.SPRITES.getLayer().P();
        SceneLayer2.BUBBLE.getLayer().P();
        // A new CitizenManager is created on every load.
        decorSprite = new CitizenManager(this);

        setMode(TownMode.FRIEND);

        // Visitor controllers are created on the first load only.
        ensureVisitors();
    }

    /**
     * The countdown is recomputed even when the sprite was not in the list.
     */
    public void removeFarmSprite(TownSprite sprite) {
    	if (farmSprites.contains(sprite)) {
    		farmSprites.remove(sprite);
    	}
    	updateCountdown();
    }

    /**
     * With maxMagic 10 and 4 pending, countdown is 6 and the badge shows 6. With 10 or more
     * pending it is 0 or below, every farm icon is hidden and countdownTimer goes to controller.c
     * instead.
     */
    public void updateCountdown() {
        if (visitedUserId == 0) {
            countdown = 0;
        } else {
            int spent = interactionService2.countPendingMagic();
            countdown = maxMagic - spent;
        }
        if (countdown <= 0) {
            for (int i = 0; i < farmSprites.size(); i ++) {
                ((FarmSprite) farmSprites.get(i)).hideIcon();
            }
            controller.c(countdownTimer);
        } else {
            countdownTimer.showCount(countdown);
        }
    }

    /**
     * The badge is only changed while magic remains; menuBackground is changed every time.
     */
    public void pauseCountdown() {
    	if (countdown > 0) {
    		countdownTimer.c(false);
    	}
    	controller.menuBackground.c(false);
    }

    /**
     * Mirrors pauseCountdown, so a pause followed by a resume restores both, provided countdown
     * did not change in between.
     */
    public void resumeCountdown() {
    	if (countdown > 0) {
    		countdownTimer.c(true);
    	}
    	controller.menuBackground.c(true);
    }

}
