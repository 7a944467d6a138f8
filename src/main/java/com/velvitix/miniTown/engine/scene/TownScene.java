/*
 * Builds and drives the heads-up layer drawn over the town. The constructor creates the buttons,
 * sizes and places them in density-scaled units against sceneWidth and screenHeight, and registers
 * the tappable ones. updateForState then shows or hides groups of widgets according to model.mode,
 * which the button classes in this package also read, and which the screenshot button changes.
 * Touches pass through model.gameContext and reach handleTouch only when the scene's own areas do
 * not claim them. Drawing and touch handling both do nothing while camera is null.
 */
package com.velvitix.miniTown.engine.scene;

import com.velvitix.miniTown.engine.sprite.CameraOverlay;
import com.velvitix.miniTown.engine.sprite.InteractionBadgeSprite;
import com.velvitix.miniTown.engine.sprite.MailButton;
import com.velvitix.miniTown.engine.sprite.TownSpriteListener;
import com.velvitix.miniTown.engine.sprite.UserPanel;
import com.velvitix.miniTown.engine.texture.ImageAsset;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.main.papaya.GameActivity;

public class TownScene extends org.andengine.entity.scene.a {

    public org.andengine.entity.sprite.c menuBackground;
    public org.andengine.entity.sprite.f menuIcon;

    public TownSpriteListener touchHandler;
    public org.andengine.entity.sprite.a newsButton;
    public org.andengine.entity.sprite.f helpButton;
    public org.andengine.entity.sprite.f screenshotButton;
    public org.andengine.entity.sprite.f friendButton;
    public org.andengine.entity.sprite.f shareButton;
    public org.andengine.entity.sprite.a giftButton;
    public org.andengine.entity.sprite.c bottomBar;
    public MailButton iconPanel;
    public InteractionBadgeSprite tooltip;
    public CameraOverlay bubble;
    public org.andengine.engine.camera.b camera;
    /**
     * Shared with every button: its mode selects both their behaviour and the visibility set in
     * updateForState.
     */
    public TownScene3 model;
    /**
     * Copied from model.screenWidth and screenHeight once, in the constructor. Later changes to
     * the model are not picked up.
     */
    public float sceneWidth;
    public float sceneHeight;
    /**
     * Holds TextureManager.getScale() at construction, but the layout code calls getScale() again
     * instead of reading this field.
     */
    public float textureScale;
    public GameActivity activity;

    public UserPanel overlay;
    
    boolean enabled;

    /**
     * Always builds the full widget set by passing true for builder.
     */
    public TownScene(TownScene3 modelscene, org.andengine.engine.camera.b camera, GameActivity base, TownSpriteListener controllerbase)
    {
        this(modelscene,camera, base, controllerbase, true);
    }
    
    /**
     * When builder is false, only the base scene, model, camera, activity and touchHandler are
     * set, and every widget field stays null.
     */
    public TownScene(TownScene3 modelscene, org.andengine.engine.camera.b camera, GameActivity base, TownSpriteListener listener, boolean builder)
    {
        super(camera);
        model = modelscene;
        this.camera = camera;
        
        this.sceneWidth = model.screenWidth;
        this.sceneHeight = model.screenHeight;
        textureScale = TextureManager.getScale();

        activity = base;
        j();
        touchHandler = listener;
        if (builder) {

            overlay = new UserPanel(this, TextureManager.getScale() * 5);
            tooltip = new InteractionBadgeSprite(this);

            newsButton = new NewsTouchSprite(this, TextureManager.getTiledRegion(SpriteSheet.NEWS));
            // newsButton and giftButton go through the same a call that registerTouchAreas uses,
            // one at a time, before they are sized.
            a((org.andengine.entity.scene.e) newsButton);
            newsButton.h(90 * TextureManager.density, 40 * TextureManager.density);
            // Right-aligned with a 5-unit margin at the top. With density 2 and sceneWidth 800, x
            // = 800 − 180 − 10 = 610 and y = 0.
            newsButton.b(sceneWidth  - 90 * TextureManager.density - 5 * TextureManager.density, 0);
            b(newsButton);

            org.andengine.opengl.texture.region.d bottomBar_region = TextureManager.getAssetRegion(ImageAsset.BOTTOMBARRIGHT_BGBG);
            bottomBar = new org.andengine.entity.sprite.c(0, 0, bottomBar_region.d(), bottomBar_region.e(), bottomBar_region);

            bottomBar.h(140 * TextureManager.density, 95 * TextureManager.density);
            // Anchored to the right and bottom for a 140 × 95 box scaled by density. The y value
            // uses model.screenHeight, not sceneHeight.
            bottomBar.b(sceneWidth - 140 * TextureManager.density - 5 * TextureManager.density, model.screenHeight - 95 * TextureManager.density - 5 * TextureManager.density);

            org.andengine.opengl.texture.region.e icons_region = TextureManager.getTiledRegion(SpriteSheet.ICONS);

            giftButton = new GiftTouchSprite(this, TextureManager.getTiledRegion(SpriteSheet.GIFT));
            a((org.andengine.entity.scene.e) giftButton);
			
			// When the lottery flag is set, the gift button gets the same {500, 500} call that
			// vibrateNewsBadge makes on newsButton.
			if(activity.app.userStore.isShowLottery()){
				giftButton.a(new long[] { 500, 500 });
			}

            giftButton.h(40 * TextureManager.density, 40 * TextureManager.density);
            bottomBar.b(giftButton);
            // The coordinates are 95 and 5 times density. The x value matches shareButton's
            // column, one row above it.
            giftButton.b(95 * TextureManager.density, 5 * TextureManager.density);

            screenshotButton = new ScreenshotTouchSprite(this, icons_region);
            screenshotButton.g(2);
            // The three icon buttons share y = 50 × density and take x values of 5, 50 and 95 ×
            // density. With the 40 × 40 size given to each further down, neighbours sit 5 ×
            // density apart; with density 2 that gives x of 10, 100 and 190 at y 100.
            screenshotButton.b(5*TextureManager.density, 5 * TextureManager.density + 45 * TextureManager.density);


            friendButton = new FriendTouchSprite(this, icons_region.n());
            friendButton.g(3);
            friendButton.b(50 * TextureManager.density, 5 * TextureManager.density + 45 * TextureManager.density);

            shareButton = new ShareTouchSprite(this, icons_region.n());
            shareButton.g(1);
            shareButton.b(95 * TextureManager.density, 5 * TextureManager.density + 45 * TextureManager.density);

            iconPanel = new MailButton(this);

            helpButton = new ActionTouchSprite(this, 10 * TextureManager.density, 10 * TextureManager.density, TextureManager.getTiledRegion(SpriteSheet.ICONS));
            helpButton.al().c(5);
            helpButton.g(TextureManager.density);

            menuIcon = new FriendTouchSprite2( this, TextureManager.getTiledRegion(SpriteSheet.ICONS));
            // Unlike the other widgets, its first two arguments come from camera.g() and
            // camera.h() less 55 × density, not from sceneWidth or screenHeight.
            menuBackground = new org.andengine.entity.sprite.c(camera.g() - 55 * TextureManager.density, camera.h() - 55 * TextureManager.density, menuIcon.W() + 20 * TextureManager.getScale(), menuIcon.X() + 20 * TextureManager.getScale(), TextureManager.getAssetRegion(ImageAsset.BOTTOMBARLEFT_BGBG));
            menuBackground.h(50 * TextureManager.density, 50 * TextureManager.density);

            menuIcon.b(10 * TextureManager.getScale(), 10 * TextureManager.getScale());

            menuIcon.g(0);
            menuBackground.b(menuIcon);

            bubble = new CameraOverlay( this, activity.app);
            bubble.a(model);
            // overlay is registered with activity.app as a user observer as well as being added to
            // this scene.
            activity.app.addUserObserver(overlay);
            b(overlay);

            screenshotButton.h(40 * TextureManager.density, 40 * TextureManager.density);
            friendButton.h(40 * TextureManager.density, 40 * TextureManager.density);
            shareButton.h(40 * TextureManager.density, 40 * TextureManager.density);

            bottomBar.b(screenshotButton);
            bottomBar.b(friendButton);
            bottomBar.b(shareButton);
            
            b(bottomBar);
            b(iconPanel);
            b(helpButton);
            b(menuBackground);
            // Only these five are registered here, while newsButton and giftButton were registered
            // when they were created. bottomBar, menuBackground, iconPanel and overlay are never
            // passed to registerTouchAreas.
            registerTouchAreas(screenshotButton, friendButton, shareButton, helpButton, menuIcon);
            P();
        }
        
    }


	private static int[] stateOrdinalCache;

	/**
	 * Lazy static table indexed by ordinal: DEFAULT 1, BUY 2, EDIT 3, FOCUS 4, FRIEND 5,
	 * SCREENSHOT 6. A constant missing at run time leaves its slot at 0.
	 */
	private static int[] stateOrdinals() {
		int[] arr = stateOrdinalCache;
		if(arr != null)
			return arr;
		arr = new int[TownMode.values().length];
		try {
			arr[TownMode.BUY.ordinal()] = 2;
		} catch(NoSuchFieldError noSuchFieldError) {}
		try {
			arr[TownMode.DEFAULT.ordinal()] = 1;
		} catch(NoSuchFieldError noSuchFieldError) {}
		try {
			arr[TownMode.EDIT.ordinal()] = 3;
		} catch(NoSuchFieldError noSuchFieldError) {}
		try {
			arr[TownMode.FOCUS.ordinal()] = 4;
		} catch(NoSuchFieldError noSuchFieldError) {}
		try {
			arr[TownMode.FRIEND.ordinal()] = 5;
		} catch(NoSuchFieldError noSuchFieldError) {}
		try {
			arr[TownMode.SCREENSHOT.ordinal()] = 6;
		} catch(NoSuchFieldError noSuchFieldError) {}
		stateOrdinalCache = arr;
		return arr;
	}

	/**
	 * Applies the widget visibility for model.mode. Any mode left at 0 in the table takes the
	 * default branch and changes nothing.
	 */
	public void updateForState() {
		switch (stateOrdinals()[model.mode.ordinal()]) {
			default:
				break;

			// DEFAULT shows the main HUD and hides helpButton and menuBackground. The buy-gem
			// control depends on the campaign check below.
			case 1:
				overlay.c(true);
				helpButton.c(false);
				menuBackground.c(false);
				bottomBar.c(true);
				iconPanel.setButtonVisible(true);
				tooltip.updateVisibility(true);
				newsButton.c(true);
				// The buy-gem control is shown only in DEFAULT and only during a gem discount.
				if(activity.app.campaign != null && activity.app.campaign.discount == 1){
					overlay.setBuyGemVisible(true);
				} else {
					overlay.setBuyGemVisible(false);
				}
				break;

			// BUY, EDIT and FOCUS share one layout in which helpButton is the only one of these
			// widgets shown. menuBackground is left as it was.
			case 2:
			case 3:
			case 4:
				overlay.c(false);
				helpButton.c(true);
				bottomBar.c(false);
				iconPanel.setButtonVisible(false);
				tooltip.updateVisibility(false);
				newsButton.c(false);
				overlay.setBuyGemVisible(false);
				break;

			// FRIEND keeps overlay and iconPanel visible and shows menuBackground instead of
			// bottomBar.
			case 5:
				overlay.c(true);
				helpButton.c(false);
				menuBackground.c(true);
				bottomBar.c(false);
				iconPanel.setButtonVisible(true);
				tooltip.updateVisibility(false);
				newsButton.c(false);
				overlay.setBuyGemVisible(false);
				break;

			// SCREENSHOT hides the HUD and calls bubble.c(). menuBackground is not changed here,
			// so it keeps whatever the previous mode set.
			case 6:
				overlay.c(false);
				bottomBar.c(false);
				iconPanel.setButtonVisible(false);
				helpButton.c(false);
				tooltip.updateVisibility(false);
                bubble.c();
				newsButton.c(false);
				overlay.setBuyGemVisible(false);
				break;
		}
	}

    /**
     * Drops the HUD's touch areas, so no touch reaches its buttons any more.
     */
    public final void disableTouch() {
        m();
    }

    /**
     * Stops the modifiers running on the HUD.
     */
    public final void stopUpdates() {
        R();
    }

    /**
     * Stops the timed animations of the HUD's buttons.
     */
    public final void stopTimers() {
        // newsButton stands in for the whole widget set. Both buttons are null when builder was
        // false, and both exist when it was true.
        if (newsButton != null) {
            newsButton.ac();
            giftButton.ac();
        }
    }

    /**
     * Takes the HUD off the town scene, before another one is attached in its place.
     */
    public final void release() {
        N();
    }

    public final void attachEntitiesLater(org.andengine.entity.a... entity) {
        // Wraps the given entities, together with this scene, in an EntityDetachRunnable and
        // passes it to activity.a.
        activity.a(new EntityDetachRunnable(this, entity));
    }

    /**
     * Calls a once per element, in argument order. An empty call does nothing.
     */
    public final void registerTouchAreas(org.andengine.entity.scene.e... touchAreas)
    {
        for (org.andengine.entity.scene.e s : touchAreas)
            a(s);
    }

    @Override
    protected final void a_(org.andengine.opengl.util.e e, org.andengine.engine.camera.b drawCamera)
    {
        // Forwards to super.a_ with the stored camera instead of drawCamera, and does nothing when
        // camera is null.
        if (camera != null)
            super.a_(e, camera);
    }

    
    public final void vibrateNewsBadge()
    {
        // countUnreadNews is called before the newsButton null check, so it runs even when builder
        // was false.
        if ( activity.newsService.countUnreadNews() > 0 && newsButton != null ) {
            newsButton.a(new long[] { 500, 500 });
        }
    }

    @Override
    public final boolean a(org.andengine.input.touch.a e)
    {
        // Every event goes to trackTouch first, and handleTouch receives it only when super.a
        // reports false. Only that super result is returned; with camera null, neither gameContext
        // call is made and false is returned.
        boolean retVal = false;
        if (camera != null) {
            model.gameContext.trackTouch(e);
            if (super.a(e))
                retVal = true;
            else
                model.gameContext.handleTouch(e);
        }
        
        return retVal;

    }

    public final void attachScenesLater(org.andengine.entity.scene.e...scene) {
        // Follows the same pattern as attachEntitiesLater, wrapping the scenes in a
        // SceneAttachRunnable.
        activity.a(new SceneAttachRunnable(this, scene));
    }


}
