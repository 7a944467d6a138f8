/*
 * Routes touch and placement callbacks from town sprites to the scene, dialogs, sounds and the
 * persistence services. A tap is dispatched first by the node's type and then by the sprite's
 * state, so the same building may offer a cancel, start or resume work, open a dialog or collect
 * output depending on where it is in its lifecycle. Placement moves through scene modes: onSell
 * enters BUY and onDropped enters FOCUS, onBuildStart commits and saves the position, onMove
 * leaves either mode, and onCollectAll cancels by passing the focused node through onMove before
 * forcing DEFAULT. The scene's mode is the shared state that decides which branch of these
 * callbacks runs.
 */
package com.velvitix.miniTown.engine.sprite;

import android.graphics.Region;

import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.app.PurchaseResult;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.app.TownItemHelper;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.Decoration;
import com.velvitix.miniTown.data.entity.InfoHire;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.UserDecoration;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.SpriteLayer;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.SpriteType;
import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.scene.TownMode;
import com.velvitix.miniTown.engine.scene.TownScene2;
import com.velvitix.miniTown.engine.texture.SoundEffect;
import com.velvitix.miniTown.engine.texture.SoundPlayer;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.DecorationService;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.service.PropertyService;
import com.velvitix.miniTown.service.PropertyService2;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.ResourceUtils;

public final class SpriteActionHandler implements TownSpriteListener {
	/**
	 * Scene whose mode, town map, weather effect and activity dialogs every callback reads or
	 * changes; set once in the constructor.
	 */
	protected TownScene2 scene;
	private APP app;
	private PropertyService propertyService;
	private PropertyService2 farmService;
	private DecorationService decorationService;
	private GameDataService localDbService;

	/**
	 * Reads the app from the scene's activity, so that activity must already be set; each service
	 * is looked up once and cast to its concrete type, which throws ClassCastException if the
	 * registry holds another type.
	 */
	public SpriteActionHandler(TownScene2 scene) {
		this.scene = scene;
		app = scene.activity.app;
		propertyService = (PropertyService) ServiceType.PROPERTY_SERVICE.getService();
		farmService = (PropertyService2) ServiceType.FARM_SERVICE.getService();
		decorationService = (DecorationService) ServiceType.DECORATION_SERVICE.getService();
		localDbService = (GameDataService) ServiceType.LOCALDB_SERVICE.getService();
	}

	/**
	 * Shared entry step for BUY and FOCUS: the mode is set first, then the node is focused, the
	 * weather effect and hit area are shown, and the level is raised to Integer.MAX_VALUE until
	 * onMove replaces it with the node depth.
	 */
	private void enterSceneMode(TownSprite sprite, TownMode mode) {
		scene.setMode(mode);
		sprite.gameWorld.setFocused();
		scene.weatherEffect.show();
		sprite.showHitArea();
		sprite.setLevel(Integer.MAX_VALUE);
		SceneLayer2.SPRITES.getLayer().P();
	}

	@Override
	public void onCollectAll() {
		// In FOCUS, onMove switches to EDIT, and the call below overrides that with DEFAULT; in
		// BUY, onMove has already set DEFAULT.
		if(scene.townMap.focusedNode != null) {
			onMove(scene.townMap.focusedNode.sprite);
		}
		scene.weatherEffect.hide();
		scene.setMode(TownMode.DEFAULT);
		SceneLayer2.BUBBLE.getLayer().c(true);
	}

	@Override
	public void onTapped(TownSprite sprite) {
		// A tap is ignored while the primary overlay reports busy, so a second action cannot start
		// on the same sprite until it clears.
		if (sprite.getPrimaryOverlay().busy) {
			return;
		}

		// Only property types reach the state dispatch; any other type, such as DECORATION, falls
		// to the outer default and does nothing.
		switch (sprite.gameWorld.type) {
		case DOCK:
		case FARM:
		case STORAGE:
		case RENT:
		case RESTAURANT:
		case SHOP:
		case AIRSHIP:
		case UNIQUE:
		case UPGRADE:
			switch (sprite.getState()) {
			case BUILDING:
				SoundPlayer.play(SoundEffect.BUILDING);
				scene.activity.dialogManager.showSpriteCancelDefault(sprite);
				break;
			case BUILD_COMPLETE:
				SoundPlayer.play(SoundEffect.BUILDING_FINISH);
				sprite.onActivate();
				switch (sprite.gameWorld.type) {
				// A finished RENT building starts work again at once through restartWork and
				// onStart; every other type is paused after activation.
				case RENT:
					propertyService.restartWork((UserProperty) sprite.gameWorld.entity);
					sprite.onStart();
					break;
				default:
					propertyService.pauseProperty((UserProperty) sprite.gameWorld.entity);
					break;
				}
				break;
			case IDLE:
				switch (sprite.gameWorld.type) {
				case FARM:
				case RESTAURANT:
					SoundPlayer.playForId(((UserProperty) sprite.gameWorld.entity).buildingid);
					scene.activity.dialogManager.showWorkList(sprite, true);
					break;
				case STORAGE:
					SoundPlayer.playForId(((UserProperty) sprite.gameWorld.entity).buildingid);
					scene.activity.dialogManager.showSpriteButton(sprite);
					break;
				case SHOP:
					// Shop work is the first work defined for the building id; only a DEFAULT
					// requirement result resumes it, and NOT_ENOUGH_GOODS shows a message instead.
					Work work = localDbService.getFirstWorkByBuilding(((UserProperty)sprite.gameWorld.entity).buildingid);
					PurchaseResult result = TownItemHelper.checkWorkRequirement(work);
					switch (result) {
					case DEFAULT:
						SoundPlayer.play(SoundEffect.SUPPLY);
						propertyService.resumeWork((UserProperty) sprite.gameWorld.entity);
						sprite.onStart();
						break;
					case NOT_ENOUGH_GOODS:
						@SuppressWarnings("static-access")
						int res = ResourceUtils.resolveId(scene.activity, ":string/build_name_" + ((UserProperty) sprite.gameWorld.entity).building.buildingid);
						String msg = ResourceUtils.loadString(scene.activity, R.string.need_goods_work);
						// Fills the {goods} and {buildingname} placeholders of the need-goods
						// template with the work's supply count and the building name.
						msg = msg.replace("{goods}", work.supply + "");
						msg = msg.replace("{buildingname}", scene.activity.getResources().getString(res));
						scene.activity.dialogManager.showTextPair(scene.activity.getResources().getString(R.string.not_enough_good), msg);
						break;
					default:
						break;
					}
					break;
				case AIRSHIP:
					switch (CommonUtils.randomInt(2)) {
					case 1:
						SoundPlayer.play(SoundEffect.AIRSHIP1);
						break;
					case 2:
						SoundPlayer.play(SoundEffect.AIRSHIP2);
						break;
					default:
						break;
					}

					// Show the hire dialog for the first interaction still hiring
					Interaction interaction=null;
					// Each interaction's info is cast to InfoHire, so every entry must carry one.
					// With a non-empty list, only the first hire with status 1 opens the
					// interaction dialog, and no match shows nothing; a null or empty list falls
					// back to the work list.
					UserProperty prop=(UserProperty) sprite.gameWorld.entity;
					if(prop.interactionList!=null && prop.interactionList.size()>0)
					{
						for(Interaction im : prop.interactionList)
						{
							if (((InfoHire)im.info).status == 1)
							{
								interaction=im;
								break;
							}
						}
						if (interaction != null) {
							scene.activity.dialogManager.showInteractionWork(sprite, interaction, null);
						}
					}
					else
					{
						scene.activity.dialogManager.showWorkList(sprite, true);
					}
					break;
				case UNIQUE:
					SoundPlayer.playForId(((UserProperty) sprite.gameWorld.entity).buildingid);

					UserProperty prop2=(UserProperty) sprite.gameWorld.entity;
					// Defaults to the building dialog; any hire with status 2 switches to the
					// staff ability dialog, and a null list keeps the default.
					boolean repair=true;
					if(prop2.interactionList!=null)
					{
						for(Interaction hire : prop2.interactionList)
						{
							if (((InfoHire)hire.info).status == 2)
							{
								repair=false;
								break;
							}
						}
					}
					
					if (repair) {
						scene.activity.dialogManager.showSpriteBuilding(sprite);
					} else {
						scene.activity.dialogManager.showStaffAbility(sprite);
					}			
					break;
				case UPGRADE:
					// Upgrade work is read from the property's own work field rather than looked
					// up, then goes through the same requirement check as a shop.
					switch (TownItemHelper.checkWorkRequirement(((UserProperty) sprite.gameWorld.entity).work)) {
					case DEFAULT:
						SoundPlayer.play(SoundEffect.SUPPLY);
						propertyService.resumeWork((UserProperty) sprite.gameWorld.entity);
						sprite.onStart();
						break;
					case NOT_ENOUGH_GOODS:
						@SuppressWarnings("static-access")
						int res = ResourceUtils.resolveId(scene.activity, ":string/build_name_" + ((UserProperty) sprite.gameWorld.entity).building.buildingid);
						String msg = ResourceUtils.loadString(scene.activity, R.string.need_goods_work);
						msg = msg.replace("{goods}", ((UserProperty) sprite.gameWorld.entity).work.supply + "");
						msg = msg.replace("{buildingname}", scene.activity.getResources().getString(res));
						scene.activity.dialogManager.showTextPair(scene.activity.getResources().getString(R.string.not_enough_good), msg);
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
				break;
			case WORKING:
			case INTERACTION_WORKING:
				// AIRSHIP taps while working do nothing; the default branch covers FARM, STORAGE,
				// RESTAURANT, SHOP and UNIQUE.
				switch (sprite.gameWorld.type) {
				case DOCK:
					scene.activity.dialogManager.showSpriteTask(sprite);
					break;
				case RENT:
					scene.activity.dialogManager.showSpriteWork(sprite);
					SoundPlayer.playRentSound();
					break;
				case AIRSHIP:
					break;
				case UPGRADE:
					scene.activity.dialogManager.showGift(sprite);
					break;
				default:
					scene.activity.dialogManager.showSpriteWork(sprite);
					SoundPlayer.playForId(((UserProperty) sprite.gameWorld.entity).buildingid);
					break;
				}
				break;
			case WAITING_FOR_COLLECT:
				switch (sprite.gameWorld.type) {
				case FARM:
					// A farm sprite must be a WorkSprite. WITHER clears the plot with no storage
					// check, MATURE harvests only when storage has room, and any other stage
					// ignores the tap.
					switch (((WorkSprite) sprite).getGrowthStage()) {
					case WITHER:
						sprite.onStop();
						farmService.finishWork((UserProperty) sprite.gameWorld.entity);
						((WorkSprite)sprite).setGrowthStage(GrowthStage.BLANK);
						break;
					case MATURE:
						Work work = localDbService.getWork(((UserProperty) sprite.gameWorld.entity).workid);
						int capacity = app.userStore.getStorage();
						int goods = app.userStore.getGoods();
						// With capacity 100, 90 goods held and a harvest of 15, 100 >= 105 fails
						// and the insufficient-storage popup shows; with a harvest of 10, 100 >=
						// 100 passes and the crop is collected.
						if (capacity >= work.goods + goods) {
							SoundPlayer.play(SoundEffect.COLLECT);
							sprite.onStop();
							// The growth stage is reset to BLANK only after the service releases
							// the property.
							farmService.releaseProperty((UserProperty) sprite.gameWorld.entity);
							((WorkSprite)sprite).setGrowthStage(GrowthStage.BLANK);
						} else {
							String title = scene.activity.getResources().getString(R.string.popup_info_title);
							String message = scene.activity.getResources().getString(R.string.insufficient_storage);
							scene.activity.dialogManager.showTextPair(title, message);
						}
						break;
					default:
						break;
					}
					break;
				case RENT:
					SoundPlayer.play(SoundEffect.COLLECT);
					sprite.onStop();
					// Rent collection rebuilds the work and restarts the sprite in the same tap,
					// so a collected RENT building goes straight back to work.
					propertyService.rebuildWork((UserProperty) sprite.gameWorld.entity);
					sprite.onStart();
					break;
				case AIRSHIP:
					// An airship is collected only while its ship status is DOCKED, using the same
					// storage check as a mature farm.
					switch (((DockingShipSprite) sprite).getShipStatus()) {
					case DOCKED:
						Work work = localDbService.getWork(((UserProperty) sprite.gameWorld.entity).workid);
						int capacity = app.userStore.getStorage();
						int goods = app.userStore.getGoods();
						if (capacity >= work.goods + goods) {
							SoundPlayer.play(SoundEffect.COLLECT);
							sprite.onStop();
							propertyService.finishWork((UserProperty) sprite.gameWorld.entity);
						} else {
							String title = scene.activity.getResources().getString(R.string.popup_info_title);
							String message = scene.activity.getResources().getString(R.string.insufficient_storage);
							scene.activity.dialogManager.showTextPair(title, message);
						}
						break;
					default:
						break;
					}
					break;
				case UPGRADE:
					// collectWork reads the property's work; if it is absent, it is loaded for the
					// building id and current level first.
					if (((UserProperty) sprite.gameWorld.entity).work == null)
					{
						((UserProperty) sprite.gameWorld.entity).work = 
							localDbService.getWorkForLevel(((UserProperty) sprite.gameWorld.entity).buildingid, 
									   ((UserProperty) sprite.gameWorld.entity).level);
					}
					SoundPlayer.play(SoundEffect.COLLECT);
					sprite.onStop();
					propertyService.collectWork((UserProperty) sprite.gameWorld.entity);
					break;
				default:
					SoundPlayer.play(SoundEffect.COLLECT);
					sprite.onStop();
					propertyService.finishWork((UserProperty) sprite.gameWorld.entity);
					break;
				}
				break;
			case INSUFFICIENT_POP:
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
	public void onCancelAll() {
		// Returns to EDIT; unlike onCollectAll, it leaves the focused sprite and the weather
		// effect untouched.
		scene.setMode(TownMode.EDIT);
		SceneLayer2.BUBBLE.getLayer().c(false);
	}

	@Override
	public void onBuildStart(TownSprite sprite) {
		// In BUY, a new item is checked against its requirements and saved; in FOCUS, an existing
		// item's new position is saved. An overlapping or off-land position does nothing in either
		// mode, so the mode stays unchanged and the sprite stays in place.
		switch (scene.mode) {
		case BUY:
			if (sprite.gameWorld.overlapping || sprite.gameWorld.outsideLand) {
				break;
			}
			switch (sprite.gameWorld.type) {
			case DECORATION:
				Decoration decoration = ((UserDecoration) sprite.gameWorld.entity).decoration;
				PurchaseResult result = TownItemHelper.checkDecorationRequirement(decoration);
				switch (result) {
				// Either shortfall cancels through onCollectAll, which runs the focused node
				// through onMove and returns to DEFAULT.
				case NOT_ENOUGH_CASH:
					onCollectAll();
					break;
				case NOT_ENOUGH_GEM:
					onCollectAll();
					break;
				default:
					scene.detachSprites(new org.andengine.entity.c[]{sprite.hitArea});
					sprite.gameWorld.clearFocused();
					// Both move calls run before posX and posY are read, so addDecoration saves
					// the coordinates the node holds after them.
					sprite.gameWorld.cancelMove();
					sprite.gameWorld.commitMove();
					decorationService.addDecoration((UserDecoration) sprite.gameWorld.entity, sprite.gameWorld.posX,
							sprite.gameWorld.posY);
					// A fresh sprite of the same decoration goes to portData.onSell, and the
					// placed sprite shows its cashpoint in a value bubble.
					TownSprite dsprite = TownItemHelper.createDecorationSprite(decoration, scene);
					scene.portData.onSell(dsprite);
					((DecorationSprite) sprite).showValueBubble(decoration.cashpoint);
					break;
				}
				break;
			default:
				Building building = ((UserProperty) sprite.gameWorld.entity).building;
				// Buildings accept only a DEFAULT result; any other result cancels through
				// onCollectAll.
				result = TownItemHelper.checkBuildingRequirement(building);
				switch (result) {
				case DEFAULT:
					scene.detachSprites(new org.andengine.entity.c[]{sprite.hitArea});
					sprite.gameWorld.clearFocused();
					sprite.gameWorld.cancelMove();

					switch (sprite.gameWorld.type) {
					case FARM:
					// Farmland only activated
						farmService.activateProperty((UserProperty) sprite.gameWorld.entity);
						sprite.onActivate();
						break;
					case STORAGE:
					case RENT:
					case RESTAURANT:
					case SHOP:
					case UPGRADE:
						propertyService.buildProperty((UserProperty) sprite.gameWorld.entity);
						sprite.onUpdate();
						break;
					// UNIQUE returns after onCollectAll, so it skips the fresh sprite below and
					// leaves BUY; the other types here do not change the mode in this method.
					case UNIQUE:
						propertyService.buildProperty((UserProperty) sprite.gameWorld.entity);
						sprite.onUpdate();
						onCollectAll();
						return;
					// Types such as DOCK and AIRSHIP are neither built nor activated here but
					// still reach the fresh-sprite step.
					default:
						break;
					}

					TownSprite bsprite = com.velvitix.miniTown.app.TownItemHelper.createBuildingSprite(building, scene);
					scene.portData.onSell(bsprite);
					break;
				default:
					onCollectAll();
					break;
				}
				break;
			}
			break;
		case FOCUS:
			// Saves a moved item: the mode becomes EDIT, the node commits its move, dragging and
			// overlays stop, and the position, side and size are stored through the matching
			// service under the item's did or pid.
			if (!sprite.gameWorld.overlapping && !sprite.gameWorld.outsideLand) {
				scene.detachSprites(new org.andengine.entity.c[]{sprite.hitArea});
				sprite.gameWorld.clearFocused();
				scene.setMode(TownMode.EDIT);
				scene.weatherEffect.hide();
				sprite.gameWorld.commitMove();
				if (sprite.isDragging()) {
					sprite.stopDrag();
				}
				if (sprite.hasOverlays()) {
					sprite.pauseOverlays();
				}
				switch(sprite.gameWorld.type) {
					case DECORATION:
						decorationService.moveDecoration(((UserDecoration) sprite.gameWorld.entity).did, sprite.gameWorld.posX,
								sprite.gameWorld.posY, sprite.gameWorld.side,
								sprite.gameWorld.width, sprite.gameWorld.height);
						break;
					default:
						propertyService.updatePlacement(((UserProperty) sprite.gameWorld.entity).pid, sprite.gameWorld.posX,
								sprite.gameWorld.posY, sprite.gameWorld.side,
								sprite.gameWorld.width, sprite.gameWorld.height);
						break;
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCollect(TownSprite sprite) {
		// The footprint is XORed out of the occupied region, and also out of the blocked region
		// for blocking nodes, which clears it only if the same footprint was XORed in on
		// placement. Keyed nodes are also removed from decorationsByPos under "posX|posY", e.g.
		// "4|7".
		sprite.gameWorld.clearFocused();
		// Remove the placement from the occupancy map
		SpriteNode<?> placement = sprite.gameWorld;
		SpriteLayer grid = placement.layout;
		grid.occupied.op(placement.footprint(), Region.Op.XOR);
		if (placement.keyed) {
			grid.decorationsByPos.remove(placement.posX + "|" + placement.posY);
		}
		grid.nodes.remove(placement);
		if (placement.blocking) {
			grid.blocked.op(placement.footprint(), Region.Op.XOR);
		}
		// Runs only after the node list and regions have been updated.
		placement.layout.relayoutNode(placement);
		if (sprite.isDragging() && sprite.getPrimaryOverlay().showing) {
			sprite.stopDrag();
		}
		scene.weatherEffect.hide();
		// The sprite is unregistered for touch and detached before anything is persisted; a farm
		// also detaches its workSprite.
		scene.unregisterTouchAreas(new org.andengine.entity.scene.e[]{sprite});
		scene.detachSprites(new org.andengine.entity.c[]{sprite.hitArea, sprite});
		if (sprite.gameWorld.type == SpriteType.FARM) {
			scene.detachSprites(new org.andengine.entity.c[]{((WorkSprite) sprite).workSprite});
		}
		scene.setMode(TownMode.EDIT);
		// Decorations are deleted through the decoration service and properties are demolished
		// through the property service; after demolishing, a farm also calls collectDrop on its
		// WorkSprite.
		if (sprite.gameWorld.entity instanceof UserDecoration) {
			decorationService.removeDecoration((UserDecoration) sprite.gameWorld.entity);
		} else if (sprite.gameWorld.entity instanceof UserProperty) {
			propertyService.demolish((UserProperty) sprite.gameWorld.entity);
			switch (sprite.gameWorld.type) {
			case FARM:
				((WorkSprite) sprite).collectDrop();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onUpgrade(TownSprite sprite) {
		// Rotates the node's placement, then refreshes the hit area to match.
		sprite.gameWorld.rotate();
		sprite.updateHitArea();
	}

	@Override
	public void onMove(TownSprite sprite) {
		// BUY discards the unplaced sprite and returns to DEFAULT; FOCUS confirms the placement,
		// restores the level and position, and switches to EDIT. Other modes ignore the call.
		switch (scene.mode) {
		case BUY:
			scene.weatherEffect.hide();
			sprite.gameWorld.clearFocused();
			scene.unregisterTouchAreas(new org.andengine.entity.scene.e[]{sprite});
			scene.detachSprites(new org.andengine.entity.c[]{sprite.hitArea, sprite});
			scene.setMode(TownMode.DEFAULT);
			SceneLayer2.BUBBLE.getLayer().c(true);
			break;
		case FOCUS:
			scene.weatherEffect.hide();
			sprite.gameWorld.clearFocused();
			sprite.gameWorld.confirmPlacement();
			// Farms skip this call; other sprites pass side * 180, e.g. side 1 gives 180.
			if (sprite.gameWorld.type != SpriteType.FARM) {
				sprite.d(sprite.gameWorld.side * 180);
			}
			// Replaces the Integer.MAX_VALUE level set by enterSceneMode with the node's depth.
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
	public void onDropped(TownSprite sprite) {
		enterSceneMode(sprite, TownMode.FOCUS);
	}

	@Override
	public void onMoved(TownSprite sprite) {
		// Moves the weather effect's buttons and the hit area along with the sprite.
		scene.weatherEffect.layoutButtons();
		sprite.updateHitArea();
	}

	@Override
	public void onSell(TownSprite sprite) {
		SceneLayer2.SPRITES.getLayer().b(sprite);
		SceneLayer2.SPRITES.getLayer().P();
		// Airships are added to the layer and registered, but they skip BUY mode, so no focus, hit
		// area or mode change applies to them.
		if (sprite.gameWorld.type != SpriteType.AIRSHIP) {
			enterSceneMode(sprite, TownMode.BUY);
			SceneLayer2.BUBBLE.getLayer().c(false);
		}
		scene.a((org.andengine.entity.scene.e) sprite);
	}
}
