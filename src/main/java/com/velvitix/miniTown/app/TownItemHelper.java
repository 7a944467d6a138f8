/*
 * Decides whether the player may buy an ability, building, decoration or work, and builds the
 * sprite for a newly placed building or decoration in the town scene. Each check method compares
 * an item's costs and required levels against the player's values in app.userStore in a fixed
 * order. It returns the first failing PurchaseResult, or PurchaseResult.DEFAULT when none fails.
 * The two create methods fill a fresh UserProperty or UserDecoration from the catalogue item and
 * wrap it in a SpriteNode on the scene's town map. They then pick a sprite sheet and sprite class
 * and pass the sprite to BuildingSpriteFactory.populateBuilding. The check methods and
 * createBuildingSprite read static fields set by initialize, so initialize must run first.
 */
package com.velvitix.miniTown.app;

import android.graphics.Point;

import com.velvitix.miniTown.data.entity.Ability;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.Decoration;
import com.velvitix.miniTown.data.entity.UserDecoration;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.UserProperty.PropertyType;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.SpriteType;
import com.velvitix.miniTown.engine.scene.TownScene3;
import com.velvitix.miniTown.engine.sprite.BuildingSprite;
import com.velvitix.miniTown.engine.sprite.BuildingSpriteFactory;
import com.velvitix.miniTown.engine.sprite.BuildingSprite2;
import com.velvitix.miniTown.engine.sprite.BuildingUpgradeSprite;
import com.velvitix.miniTown.engine.sprite.DecorationSprite;
import com.velvitix.miniTown.engine.sprite.DockingShipSprite;
import com.velvitix.miniTown.engine.sprite.ProductionSprite2;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.engine.sprite.WorkBuildingSprite;
import com.velvitix.miniTown.engine.sprite.WorkSprite;
import com.velvitix.miniTown.engine.sprite.WorkingBuildingSprite;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.utils.CommonUtils;

import org.andengine.opengl.texture.region.e;

import java.util.Calendar;

public final class TownItemHelper {
	/**
	 * Application object whose userStore supplies the player's level, island, resources and
	 * building counts for every check; null until initialize runs.
	 */
	private static APP app;
	/**
	 * Local game data service used for ownership, dock and work lookups; set by initialize.
	 */
	private static GameDataService localDbService;

	/**
	 * Checks level, cash, gems and goods in that order, then the ability's charge and cooldown
	 * state. Costs use strict greater-than, so a cost equal to the current balance passes.
	 */
	public static PurchaseResult checkAbilityRequirement(Ability ability) {
		PurchaseResult result = PurchaseResult.DEFAULT;
		if (ability.requireduserlevel > app.userStore.getLevel().levelid) {
			result = PurchaseResult.INSUFFICIENT_USER_LEVEL;
		} else if (ability.cashcost > app.userStore.getCash()) {
			result = PurchaseResult.NOT_ENOUGH_CASH;
		} else if (ability.gemcost > app.userStore.getGem()) {
			result = PurchaseResult.NOT_ENOUGH_GEM;
		} else if (ability.goodscost > app.userStore.getGoods()) {
			result = PurchaseResult.NOT_ENOUGH_GOODS;
		} else if (ability.userAbility != null && ability.userAbility.charged > 0) {
			result = PurchaseResult.CHARGED;
		} else if (ability.userAbility != null && ability.userAbility.charged == 0 && ability.userAbility.chargetime != null && !ability.userAbility.chargetime.equals("")) {
			Calendar chargeTime = Calendar.getInstance();
			chargeTime.setTime(CommonUtils.parseDateTime(ability.userAbility.chargetime));
			// Elapsed whole seconds between the charge time and the offset-adjusted current time
			// from CommonUtils.
			int offset = (int) ((CommonUtils.getOffsetCalendar(app).getTimeInMillis() - chargeTime.getTimeInMillis()) / 1000);
			// Example: cooldown 3600 with 1000 seconds elapsed gives left 2600, so COOLING; once
			// 3600 or more seconds have elapsed, left is zero or less and the result stays
			// DEFAULT.
			int left = ability.cooldown - offset;
			if (left > 0) {
				result = PurchaseResult.COOLING;
			}
		}
		return result;
	}

	/**
	 * Runs level, land, cash and gem checks first, then a per-type limit check only when all of
	 * those pass.
	 */
	public static PurchaseResult checkBuildingRequirement(Building building) {
		PurchaseResult result = PurchaseResult.DEFAULT;
		// Airships skip the user-level test and instead compare requireuserlevel against the
		// island value on the next branch.
		if (app.userStore.getLevel().levelid < building.requireuserlevel && building.type != PropertyType.AIRSHIP.type) {
			result = PurchaseResult.INSUFFICIENT_USER_LEVEL;
		} else if (building.type == PropertyType.AIRSHIP.type && app.userStore.getIsland() < building.requireuserlevel) {
			result = PurchaseResult.INSUFFICIENT_LAND_LEVEL;
		} else if (building.cashcost > 0 && app.userStore.getCash() < building.cashcost) {
			result = PurchaseResult.NOT_ENOUGH_CASH;
		} else if (building.gemcost > 0 && app.userStore.getGem() < building.gemcost) {
			result = PurchaseResult.NOT_ENOUGH_GEM;
		} else {
			switch (PropertyType.get(building.type)) {
			case FARM:
			case STORAGE:
				// Farms and storage share the maxfarm cap, which counts as reached when the count
				// equals it: with maxfarm 5 and 5 farms owned the result is MAX_FARM.
				if (app.userStore.getLevel().maxfarm <= app.userStore.getFarmCount()) {
					result = PurchaseResult.MAX_FARM;
				}
				break;
			case RENT:
				if (app.userStore.getLevel().maxrent <= app.userStore.getRentCount()) {
					result = PurchaseResult.MAX_RENT;
				}
				break;
			case RESTAURANT:
			case SHOP:
			case UPGRADE:
				// Restaurants, shops and upgrade buildings need enough population before the
				// business cap is checked.
				if (app.userStore.getPop() < building.pop) {
					result = PurchaseResult.INSUFFICIENT_POP;
				} else if (app.userStore.getLevel().maxbusiness <= app.userStore.getBizCount()) {
					result = PurchaseResult.MAX_BIZ;
				}
				break;
			case ABILITY:
				// Ability buildings are unique: owning any property for this building id blocks
				// another purchase.
				if (localDbService.hasPropertiesForBuilding(building.buildingid)) {
					result = PurchaseResult.UNIQUE_ALREADY_OWN;
				}
				break;
			case AIRSHIP:
				if (localDbService.hasPropertiesForBuilding(building.buildingid)) {
					result = PurchaseResult.UNIQUE_ALREADY_OWN;
				} else if(!localDbService.canAddDock()) {
					result = PurchaseResult.REQUIRE_LARGER_PORT;
				}
				break;
			default:
				break;
			}
		}
		return result;
	}

	/**
	 * Level, then cash, then gems; zero costs are skipped as in checkBuildingRequirement.
	 */
	public static PurchaseResult checkDecorationRequirement(Decoration decoration) {
		PurchaseResult result = PurchaseResult.DEFAULT;
		if (app.userStore.getLevel().levelid < decoration.requiredUserLevel) {
			result = PurchaseResult.INSUFFICIENT_USER_LEVEL;
		} else if (decoration.cashcost > 0 && app.userStore.getCash() < decoration.cashcost) {
			result = PurchaseResult.NOT_ENOUGH_CASH;
		} else if (decoration.gemcost > 0 && app.userStore.getGem() < decoration.gemcost) {
			result = PurchaseResult.NOT_ENOUGH_GEM;
		}
		return result;
	}

	/**
	 * Same strict comparisons as checkAbilityRequirement, with the work's supply checked against
	 * goods.
	 */
	public static PurchaseResult checkWorkRequirement(Work work) {
		PurchaseResult result = PurchaseResult.DEFAULT;
		if (work.requireuserlevel > app.userStore.getLevel().levelid) {
			result = PurchaseResult.INSUFFICIENT_USER_LEVEL;
		} else if (work.cashcost > app.userStore.getCash()) {
			result = PurchaseResult.NOT_ENOUGH_CASH;
		} else if (work.gemcost > app.userStore.getGem()) {
			result = PurchaseResult.NOT_ENOUGH_GEM;
		} else if (work.supply > app.userStore.getGoods()) {
			result = PurchaseResult.NOT_ENOUGH_GOODS;
		}
		return result;
	}

	/**
	 * Builds a fresh level 1 property at the grid point nearest the game context position, then
	 * creates the sprite class matching its type. The caller receives the sprite; the node and
	 * property travel with it.
	 */
	public static TownSprite createBuildingSprite(Building building, TownScene3 scene) {
		// The vertical offset grows with the footprint: width 2 and height 3 give (2 + 3) * 10 / 2
		// = 25, scaled by TextureManager.density.
		Point tiledPoint = scene.townMap.nearestGridPoint(scene.gameContext.i(), scene.gameContext.j() + (building.width + building.height) * 10 / 2
				* TextureManager.density);
		UserProperty property = new UserProperty();
		// The id is derived from the current time in milliseconds, narrowed to int.
		property.pid = (int) Calendar.getInstance().getTimeInMillis();
		property.buildingid = building.buildingid;
		property.status = 0;
		property.type = building.type;
		property.width = building.width;
		property.height = building.height;
		property.pop = building.pop;
		// Value adds a tenth of the cash cost, rounded down, plus five per gem: cash 250 and 3
		// gems give 25 + 15 = 40.
		property.value += (int) Math.floor(building.cashcost * 0.1) + building.gemcost * 5;
		property.x = tiledPoint.x;
		property.y = tiledPoint.y;
		property.side = 0;
		property.level = 1;
		property.point = 0;
		property.ptl = 0;
		property.buildduration = building.duration;
		property.building = building;
		property.interaction="";
		// Rent and shop properties start with the first work of their building; upgrade properties
		// take the work and ptl defined for level 1.
		if (property.type == PropertyType.RENT.type || property.type == PropertyType.SHOP.type) {
			property.work = localDbService.getFirstWorkByBuilding(property.buildingid);
		} else if (property.type == PropertyType.UPGRADE.type) {
			property.work = localDbService.getWorkForLevel(property.buildingid, property.level);
			property.ptl = localDbService.getBuildingLevel(property.buildingid, property.level).ptl;
			property.point = 0;
		}

		SpriteNode<UserProperty> spriteNode = new SpriteNode<UserProperty>(property, scene.townMap);
		SpriteSheet spriteSheet;
		// Upgrade buildings use the sheet named by the building id plus "-1.png"; all other types
		// use the id plus ".png".
		switch (spriteNode.type) {
		case UPGRADE:
			spriteSheet = SpriteSheet.fromFileName(property.buildingid + "-1.png");
			break;
		default:
			spriteSheet = SpriteSheet.fromFileName(property.buildingid + ".png");
			break;
		}
		e textureRegion = TextureManager.getTiledRegion(spriteSheet);
		
		TownSprite sprite = null;
		// The sprite class follows the node's type; the airship sprite is also registered with the
		// port sprite so it takes a dock.
		switch (spriteNode.type) {
		case UNIQUE:
			sprite = new BuildingSprite(spriteNode.screenX(), spriteNode.screenYFor(textureRegion.e()), textureRegion, spriteNode, scene,
					scene.portData);
			break;
		case AIRSHIP:
			sprite = new DockingShipSprite(textureRegion, spriteNode, scene, scene.portData);
			scene.portSprite.assignDock((DockingShipSprite) sprite);
			break;
		case UPGRADE:
			sprite = new BuildingSprite2(spriteNode.screenX(), spriteNode.screenYFor(textureRegion.e()), textureRegion, spriteNode, scene,
					scene.portData);
			break;
		case RESTAURANT:
			sprite = new ProductionSprite2(spriteNode.screenX(), spriteNode.screenYFor(textureRegion.e()), textureRegion, spriteNode, scene,
					scene.portData);
			break;
		case SHOP:
			sprite = new WorkBuildingSprite(spriteNode.screenX(), spriteNode.screenYFor(textureRegion.e()), textureRegion, spriteNode, scene,
					scene.portData);
			break;
		case RENT:
			sprite = new WorkingBuildingSprite(spriteNode.screenX(), spriteNode.screenYFor(textureRegion.e()), textureRegion, spriteNode, scene, scene.portData);
			break;
		case STORAGE:
			sprite = new BuildingUpgradeSprite(spriteNode.screenX(), spriteNode.screenYFor(textureRegion.e()), textureRegion, spriteNode, scene,
					scene.portData);
			break;
		case FARM:
			sprite = new WorkSprite(spriteNode.screenX(), spriteNode.screenYFor(textureRegion.e()), textureRegion, spriteNode, scene,
					scene.portData);
			break;
		default:
			break;
		}
		// The sprite already received the node in its constructor; storing it here links the two
		// in both directions.
		spriteNode.sprite = sprite;

		spriteNode.sprite.g(TextureManager.getScale());
		spriteNode.sprite.e(0, sprite.X());
		BuildingSpriteFactory.populateBuilding(sprite, property.buildingid);
		return spriteNode.sprite;
	}

	/**
	 * Same placement and value rules as createBuildingSprite, applied to a new UserDecoration with
	 * an explicit DECORATION node type.
	 */
	public static TownSprite createDecorationSprite(Decoration decoration, TownScene3 scene) {
		Point tiledPoint = scene.townMap.nearestGridPoint(scene.gameContext.i(), scene.gameContext.j() + (decoration.width + decoration.height)
				* 10 / 2 * TextureManager.density);
		UserDecoration userDecoration = new UserDecoration();
		userDecoration.decorationid = decoration.decorationid;
		userDecoration.height = decoration.height;
		userDecoration.did = (int) Calendar.getInstance().getTimeInMillis();
		userDecoration.side = 0;
		userDecoration.width = decoration.width;
		userDecoration.value += (int) Math.floor(decoration.cashcost * 0.1) + decoration.gemcost * 5;
		userDecoration.x = tiledPoint.x;
		userDecoration.y = tiledPoint.y;
		userDecoration.type = decoration.type;
		userDecoration.decoration = decoration;
		SpriteNode<UserDecoration> spriteNode = new SpriteNode<UserDecoration>(userDecoration, scene.townMap, SpriteType.DECORATION);
        // Only these four decoration ids are marked keyed and blocking; every other id has both
        // flags cleared.
        switch (userDecoration.decorationid) {
        case 30038:
        case 30039:
        case 30023:
        case 30019:
                spriteNode.keyed = true;
                spriteNode.blocking = true;
                break;

        default:
                spriteNode.keyed=false;
                spriteNode.blocking = false;
                break;
        }
		
		// Decorations always load the sheet named after their decoration id and always use
		// DecorationSprite.
		e textureRegion = TextureManager.getTiledRegion(SpriteSheet.fromFileName(userDecoration.decorationid + ".png"));
		TownSprite sprite = new DecorationSprite(spriteNode.screenX(), spriteNode.screenYFor(textureRegion.e()), textureRegion, spriteNode, scene,
				scene.portData);
		spriteNode.sprite = sprite;

		spriteNode.sprite.g(TextureManager.getScale());
		spriteNode.sprite.e(0, sprite.X());
		BuildingSpriteFactory.populateBuilding(sprite, userDecoration.decorationid);
		return spriteNode.sprite;
	}

	/**
	 * Stores the application and looks up the local database service; the check methods and
	 * createBuildingSprite dereference these fields, so this must run before them.
	 */
	public static void initialize(APP app) {
		TownItemHelper.app = app;
		localDbService = (GameDataService) ServiceType.LOCALDB_SERVICE.getService();
	}

}
