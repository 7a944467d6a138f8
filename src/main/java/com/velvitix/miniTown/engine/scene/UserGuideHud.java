/*
 * A TownScene overlay for the tutorial. The constructor builds a bottom-right bar holding a share
 * button, a user panel that observes user data, a centred guide arrow, a guide icon, and four
 * spare BounceSprite arrows. As an Observer, update reacts only to UserEvent.USERGUIDE while the
 * guide store has a current step. It first attaches the spare arrows to the sprites of the RENT,
 * RESTAURANT, FARM and STORAGE properties on the town map. It then calls c(true) or c(false) on
 * arrows and the icon for that step, and opens the startup dialog on build steps.
 */
package com.velvitix.miniTown.engine.scene;

import com.velvitix.miniTown.app.GuideStep;
import com.velvitix.miniTown.app.UserEvent;
import com.velvitix.miniTown.app.UserGuideManager;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.sprite.BounceSprite;
import com.velvitix.miniTown.engine.sprite.GuideArrowSize;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.engine.sprite.TownSpriteListener;
import com.velvitix.miniTown.engine.sprite.UserPanel;
import com.velvitix.miniTown.engine.texture.ImageAsset;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.main.papaya.GameActivity;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public final class UserGuideHud extends TownScene implements Observer {
    /**
     * Holds app.guidStore; update reads currentStep from it once per notification.
     */
    public UserGuideManager playerData;
    public BounceSprite guideArrow;
    public org.andengine.entity.sprite.a guideIcon;
    /**
     * Index meaning is fixed by update: 0 RENT, 1 RESTAURANT, 2 FARM, 3 STORAGE.
     */
    public ArrayList<BounceSprite> guideArrows;

    public UserGuideHud(TownScene3 pFormerScene, org.andengine.engine.camera.b pCamera,
                        GameActivity pActivity, TownSpriteListener pTouchListener) {
        super(pFormerScene, pCamera, pActivity, pTouchListener, false);
        playerData = pActivity.app.guidStore;

        // Bar and share-button sizes use density. The user panel uses getScale() instead, so the
        // two may scale differently.
        textureScale = TextureManager.density;

        org.andengine.opengl.texture.region.d bottomBarRangeRegionLeft = TextureManager
                .getAssetRegion(ImageAsset.BOTTOMBARLEFT_BGBG);

        float bottomBar_height = 50 * textureScale;
        float bottomBar_width = 50 * textureScale;
        float offsetx = 5 * textureScale;
        float offsety = 5 * textureScale;
        // The bar is a 50-unit square inset 5 units from the right and bottom edges. With
        // textureScale 2 and an 800-wide scene, left is 800 - 100 - 10 = 690.
        float left = this.sceneWidth - bottomBar_width - offsetx;
        float top = this.sceneHeight - bottomBar_height - offsety;
        bottomBar = new org.andengine.entity.sprite.c(left, top, bottomBarRangeRegionLeft
                .d(), bottomBarRangeRegionLeft.e(),
                bottomBarRangeRegionLeft);

        bottomBar.h(bottomBar_width,
                bottomBar_height);

        org.andengine.opengl.texture.region.e tiledRegion = TextureManager
                .getTiledRegion(SpriteSheet.ICONS);

        offsetx = 5 * textureScale;
        offsety = 5 * textureScale;
        // The offsets are reset to the same 5-unit values for the share button. The button then
        // goes to bottomBar.b and to registerTouchAreas, so touches on it reach this scene.
        shareButton = new SettingsTouchSprite(this, offsetx,
                offsety, tiledRegion);
        shareButton.g(1);
        shareButton.h(
                40 * textureScale, 40
                        * textureScale);

        bottomBar.b(shareButton);
        b((org.andengine.entity.c) bottomBar);
        registerTouchAreas(shareButton);


        // Registered through addUserObserver so that later user-data notifications reach the
        // panel.
        overlay = new UserPanel(this, 5 * TextureManager.getScale());
        activity.app.addUserObserver(overlay);
        b(overlay);

        // create the guide arrow.
        float mArrowX = (this.sceneWidth / 2) - (GuideArrowSize.getGuideArrowWidth() / 2);
        float mArrowY = 220 * TextureManager.density;

        BounceSprite mArrow = new BounceSprite(mArrowX, mArrowY,
                TextureManager.getAssetRegion(ImageAsset.GUIDE_ARROW));
        // The bounce keeps x fixed and spans 20 density units below the start, for example 40
        // pixels when density is 2.
        mArrow.bounce(mArrowX, mArrowX, mArrowY, mArrowY + 20 * TextureManager.density);
        mArrow.c(mArrow.W() / 2, mArrow.X() / 2);
        mArrow.d(180);
        guideArrow = mArrow;

        b((org.andengine.entity.c) guideArrow);

        // update only ever calls c(false) on this arrow. guideIcon gets c(true) from update's
        // build steps.
        guideArrow.c(false);


        guideIcon = new PanelTouchSprite(this, TextureManager.getTiledRegion(SpriteSheet.GUIDE_ICON));
        guideIcon.a(new long[]{});
        a((org.andengine.entity.scene.e) guideIcon);
        guideIcon.b(10 * TextureManager.density, 100 * TextureManager.density);

        b((org.andengine.entity.c) guideIcon);

        guideIcon.c(false);

        // Created at 0,0 and not added to the scene here; update attaches each one to its
        // property's sprite. The list must hold at least four items, since update reads indices 0
        // to 3.
        guideArrows = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            BounceSprite arrow = new BounceSprite(0, 0, TextureManager.getAssetRegion(ImageAsset.GUIDE_ARROW));
            guideArrows.add(arrow);
        }
    }

    @Override
    public final void updateForState() {

    }


    @Override
    public final void update(Observable observable, Object data) {

        // Other argument types and every UserEvent other than USERGUIDE are ignored.
        if (data instanceof UserEvent) {
            final UserEvent event = (UserEvent) data;
            final GuideStep step = playerData.currentStep();

            if (event == UserEvent.USERGUIDE && step != null) {
                BounceSprite arrow = null;
                TownSprite sprite = null;
                // sprite and arrow are not reset per node. After a match, each later node
                // reapplies the placement to that last pair until another property type matches.
                for (SpriteNode node : model.townMap.nodes) {
                    if (node.entity instanceof UserProperty) {
                        if (((UserProperty) node.entity).type == UserProperty.PropertyType.RENT.type) {
                            sprite = node.sprite;
                            arrow = guideArrows.get(0);
                        } else if (((UserProperty) node.entity).type == UserProperty.PropertyType.RESTAURANT.type) {
                            sprite = node.sprite;
                            arrow = guideArrows.get(1);
                        } else if (((UserProperty) node.entity).type == UserProperty.PropertyType.FARM.type) {
                            sprite = node.sprite;
                            arrow = guideArrows.get(2);
                        } else if (((UserProperty) node.entity).type == UserProperty.PropertyType.STORAGE.type) {
                            sprite = node.sprite;
                            arrow = guideArrows.get(3);
                        }
                    }
                    if (sprite != null && arrow != null) {
                        // The arrow is centred over the sprite and raised by the arrow region's
                        // e() height. With W() 120 and an arrow width of 40, x is 40.
                        arrow.b(sprite.W() / 2 - GuideArrowSize.getGuideArrowWidth() / 2,
                                -(float) TextureManager.getAssetRegion(ImageAsset.GUIDE_ARROW).e());
                        float mArrowX = arrow.E();
                        float mArrowY = arrow.F();
                        if (arrow != null) {
                            arrow.bounce(mArrowX, mArrowX, mArrowY, mArrowY + 20 * TextureManager.density);
                        }
                        arrow.c(false);
                        // sprite.b runs only when arrow.B() is false, so repeated notifications do
                        // not pass the same arrow to sprite.b again.
                        if (!arrow.B()) {
                            sprite.b(arrow);

                        }
                    }
                }
                if (step == null) {
                    return;
                }

                // Build steps call c(true) on the icon, open the startup dialog, and clear the
                // previous property's arrow. Speed-up and completion steps call c(true) on that
                // property's arrow. Steps not listed here change nothing after the placement
                // above.
                switch (step) {
                    case BUILD_RENT:
                        guideIcon.c(true);
                        activity.showStartupDialog();
                        break;
                    case USE_GEMSPEED_RENT_BUILD:
                        guideIcon.c(false);
                        guideArrows.get(0).c(true);
                        break;
                    case COMPLETE_BUILD_RENT:
                        this.guideArrow.c(false);
                        guideArrows.get(0).c(true);
                        break;
                    case BUILD_BAKERY:
                        guideArrows.get(0).c(false);
                        guideIcon.c(true);
                        activity.showStartupDialog();
                        break;
                    case USE_GEM_SPEED_BAKERY_BUILD:
                        guideIcon.c(false);
                        guideArrows.get(1).c(true);
                        break;
                    case COMPLETE_BUILD_RESTAURANT:
                        guideArrow.c(false);
                        guideArrows.get(1).c(true);
                        break;
                    case BUILD_FARM:
                        guideArrows.get(1).c(false);
                        guideIcon.c(true);
                        activity.showStartupDialog();
                        break;
                    case FIRST_PLANT:
                        guideArrows.get(2).c(true);
                        guideIcon.c(false);
                        break;
                    case USE_GEM_SPEED_PLANT:
                        guideIcon.c(false);
                        guideArrows.get(2).c(true);
                        guideArrows.get(2).c(10);
                        guideArrows.get(2).C().P();
                        break;
                    case BUILD_STORAGE:
                        guideArrow.c(false);
                        guideArrows.get(2).c(false);
                        guideIcon.c(true);
                        activity.showStartupDialog();
                        break;
                    case USE_GEM_SPEED_STORAGE_BUILD:
                        guideIcon.c(false);
                        guideArrows.get(3).c(true);
                        break;
                    case COMPLETE_BUILD_STORAGE:
                        guideArrow.c(false);
                        guideIcon.c(false);
                        guideArrows.get(3).c(true);
                        break;
                    // FIRST_HARVEST moves from the storage arrow to the farm arrow;
                    // SUPPLY_GOODS_TO_SHOP then moves from the farm arrow to the restaurant arrow.
                    case FIRST_HARVEST:
                        guideArrows.get(3).c(false);
                        guideArrows.get(2).c(true);
                        break;
                    case SUPPLY_GOODS_TO_SHOP:
                        guideArrows.get(1).c(true);
                        guideArrows.get(2).c(false);
                        break;
                    case USE_GEM_SPEED_SHOP_WORK:
                        guideArrows.get(1).c(true);
                        break;
                    case USERGUID_END:
                        guideArrow.c(false);
                        guideArrows.get(1).c(true);
                        break;

                    case USERPANEL:

                        // The step is marked only when not yet done, so repeated notifications do
                        // not mark it twice. Edit mode is exited and all dialogs are dismissed
                        // before the lotteries dialog is requested.
                        if (model.activity.app.guidStore.isStepDone(GuideStep.USERPANEL) == false) {
                            model.activity.app.guidStore.markStepDone(GuideStep.USERPANEL);
                        }

                        model.activity.mainGameScene.exitEditMode();
                        model.activity.dialogManager.dismissAll();
                        activity.dialogManager.showLotteries();
                        break;
                }


            }
        }

    }
}
