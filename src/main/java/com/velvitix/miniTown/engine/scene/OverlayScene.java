/*
 * Lottery wheel overlay scene. It builds a stage sprite holding the wheel, pointer, prize-name
 * screen and spin button, and puts cloth, front and close-button sprites on their own OverlayLayer
 * slots. SpinButtonSprite drives a spin through state, targetSlot and targetAngle.
 * SpinResultModifierListener turns targetSlot into a prize with findGroup and prizeOrder, and
 * ResultDialogCancelListener grants that prize through handleLottery. switchScene saves camera
 * values when this scene is entered and restores them when any other scene is chosen, so entering
 * has to come before leaving.
 */
package com.velvitix.miniTown.engine.scene;

import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.Lottery;
import com.velvitix.miniTown.engine.SmoothCamera;
import com.velvitix.miniTown.engine.texture.ImageAsset;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextStyle;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.PageCache;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public final class OverlayScene extends org.andengine.entity.scene.b {
	/**
	 * Maps a group number from findGroup (1 to 7) to a prize number: prizeOrder[group - 1] is a
	 * 1-based index into prizeNames and lotteries. Example: group 5 gives prizeOrder[4] = 2, so
	 * the prize is prizeNames[1] and lotteries.get(1).
	 */
	int[] prizeOrder = { 5, 1, 4, 7, 2, 6, 3 };
	/**
	 * Set at each spin start to a value from 1 to 18, the range that slotGroups covers. It fixes
	 * the wheel's end value at 360 - ((targetSlot - 1) * 20 + 17) + 1800.
	 */
	int targetSlot;
	/**
	 * Group number (1 to 7) from findGroup(targetSlot). It is set when the stopping spin ends and
	 * is read again by ResultDialogCancelListener.
	 */
	int resultIndex;
	/**
	 * The magnitude of wheelSprite.G() modulo 360, taken when a spin starts; the stopping phase
	 * later starts from this same value rather than a fresh reading.
	 */
	float targetAngle;
	private org.andengine.entity.sprite.c stageSprite;
	/**
	 * Camera values captured by switchScene(this) and written back when switching to any other
	 * scene; they stay 0 until the first capture.
	 */
	public float savedZoom;
	public float savedCenterX;
	public float savedCenterY;
	private org.andengine.entity.sprite.c sunshineSprite;
	org.andengine.entity.sprite.c wheelSprite;
	private org.andengine.entity.sprite.c pointerSprite;
	private org.andengine.entity.sprite.c screenSprite;
	private org.andengine.entity.sprite.c leftClothSprite;
	private org.andengine.entity.sprite.c rightClothSprite;
	private org.andengine.entity.sprite.c frontSprite;
	private org.andengine.entity.sprite.c spinButton;
	private org.andengine.entity.sprite.c closeButton;
	private org.andengine.opengl.texture.region.d againRegion;
	private org.andengine.opengl.texture.region.d buttonBgRegion;
	private org.andengine.entity.sprite.f bubbleIconSprite;
	private float edgeMargin = 10;

	private float clothOffset = 27;

	private float sceneWidth;
	private float sceneHeight;
	private float scale;
	private SmoothCamera camera;
	public GameActivity activity;
	private PageCache playerService;
	public String[] prizeNames;
	org.andengine.entity.text.a startText;
	/**
	 * Starts as FREELOTTERY, a mode that spends no gem. The constructor moves it to GEMLOTTERY
	 * when isShowLottery() is false.
	 */
	LotteryState state = LotteryState.FREELOTTERY;
	/**
	 * Filled at the end of the constructor. ResultDialogCancelListener indexes it with prizeOrder
	 * values minus 1, so it needs at least 7 entries.
	 */
	List<Lottery> lotteries;

	private float wheelX = 270;
	private float wheelY = 93;
	private float sunshineX = 359;
	private float sunshineY = -17;
	private float pointerX = 336;
	private float pointerY = 126;
	private float screenX = 96;
	private float screenY = 17;
	private float buttonX = 261;
	private float buttonY = 254;
	org.andengine.entity.text.a countText;

	public OverlayScene(GameActivity activity, SmoothCamera camera) {

		this.activity = activity;
		this.scale = TextureManager.density;
		this.sceneWidth = activity.screenWidth;
		this.sceneHeight = activity.screenHeight;
		this.camera = camera;
		// create layers and add to scene
		for (OverlayLayer layer : EnumSet.allOf(OverlayLayer.class)) {
			// Each OverlayLayer gets its own child at slot ordinal(). layer.scene must be set
			// before getLayer() is called because getLayer reads through it, and initScene relies
			// on all five slots being in place.
			this.a(new org.andengine.entity.a(), layer.ordinal());
			layer.scene = this;
			layer.getLayer().c(layer.layerIndex);
		}

		P();
		playerService = (PageCache) ServiceType.PLAYER_SERVICE.getService();
		initScene();

		// With isShowLottery() false, the scene opens straight in paid mode: it takes the
		// lotteryagain text, GEMLOTTERY and setAgainMode(true), the same end state
		// ResultDialogCancelListener sets after a spin.
		if (!activity.app.userStore.isShowLottery()) {
			state = LotteryState.GEMLOTTERY;
			startText.a(activity.getResources().getString(
					R.string.lotteryagain));
			setAgainMode(true);
		}

		// get all prizes
		lotteries = activity.mainGameScene.localDbService.getLotteries();
	}

	private void initScene() {

		// Runs from the constructor after the layer slots exist. textX, textY, textSpacing,
		// prizeLabels and slotGroups are declared at the end of the class, but instance field
		// initializers run before any constructor body, so they already hold their values here.
		buttonBgRegion = TextureManager
				.getAssetRegion(ImageAsset.LOTTERY_BUTTONBG);
		againRegion = TextureManager.getAssetRegion(ImageAsset.LOTTERY_AGAIN);
		scale = TextureManager.density;
		edgeMargin *= scale;
		// add background
		this.a(new org.andengine.entity.scene.background.a(0.3984F,
				0.125F, 0.3125F));

		// 幕布+背景
		stageSprite = new org.andengine.entity.sprite.c(0, 0,
				TextureManager.getAssetRegion(ImageAsset.LORRERY_STAGE));

		// 轮盘
		wheelSprite = new org.andengine.entity.sprite.c(0, 0,
				TextureManager.getAssetRegion(ImageAsset.LORRERY_ROUND));
		sunshineSprite = new org.andengine.entity.sprite.c(0, 0, TextureManager
				.getAssetRegion(ImageAsset.LOTTERY_MIMISUNSHINE));

		// 指针
		pointerSprite = new org.andengine.entity.sprite.c(0, 0,
				TextureManager.getAssetRegion(ImageAsset.LORRERY_POINTER));

		// 屏幕
		screenSprite = new org.andengine.entity.sprite.c(0, 0,
				TextureManager.getAssetRegion(ImageAsset.LORRERY_SCREEN));
		OverlayLayer.BACKGROUND.getLayer().b(stageSprite);

		// texts on screen
		int[] prizeNameIds = { R.string.lottery1, R.string.lottery2,
				R.string.lottery3, R.string.lottery4, R.string.lottery5,
				R.string.lottery6, R.string.lottery7 };
		// prizeNames[i] holds prize number i + 1, so prizeNames[prizeOrder[g - 1] - 1] is the name
		// for group g.
		this.prizeNames = new String[prizeNameIds.length];
		for (int i = 0; i < prizeNameIds.length; i++) {
			this.prizeNames[i] = activity.getResources().getString(
					prizeNameIds[i]);
		}
		org.andengine.entity.text.a text;

		// One label per prize, placed at textX and textY + textSpacing * i (y from 61 up to 187
		// for i = 6) and kept in prizeLabels for the later g(0.7f) loop.
		for (int i = 0; i < 7; i++) {
			text = new org.andengine.entity.text.a(
					textX, textY + textSpacing * i, TextureManager
							.getFont(TextStyle.LOTTERY_GEM_TEXT),
					prizeNames[i]);
			this.prizeLabels.add(text);
			screenSprite.b(text);
		}

		// button
		spinButton = new SpinButtonSprite(this, buttonBgRegion.n());

		// position and attach to respective parent sprites
		wheelSprite.b(wheelX, wheelY);
		sunshineSprite.b(sunshineX, sunshineY);
		pointerSprite.b(pointerX, pointerY);

		screenSprite.b(screenX, screenY);

		stageSprite.b(wheelSprite);
		stageSprite.b(sunshineSprite);
		stageSprite.b(screenSprite);
		stageSprite.b(pointerSprite);

		stageSprite.b(spinButton);
		spinButton.b(buttonX, buttonY);

		startText = new org.andengine.entity.text.a(
				0f, 0f, TextureManager
						.getFont(TextStyle.LOTTERY_BUTTON_TEXT),
				activity.getResources().getString(R.string.lotterystart), 50);
		// startText's position comes from half of spinButton's W() and X() minus half of its own;
		// setAgainMode(false) reuses the same x formula.
		startText.b(spinButton.W() / 2 - startText.W() / 2, spinButton.X() / 2
				- startText.X() / 2);
		spinButton.b(startText);
		this.a((org.andengine.entity.scene.e) spinButton);

		// 幕布scaling
		stageSprite.e(0, 0);
		stageSprite.b(-30 * scale, 10 * scale);

		stageSprite.g(sceneHeight / stageSprite.X());

		// 轮盘字号
		for (int i = 0; i < 7; i++) {
			prizeLabels.get(i).e(0, 0);
			prizeLabels.get(i).g(0.7f);
		}

		spinButton.e(spinButton.W() / 2, 0);
		spinButton.g(0.6f);

		// 画幕
		leftClothSprite = new org.andengine.entity.sprite.c(-clothOffset, 0,
				TextureManager.getAssetRegion(ImageAsset.LORRERY_CLOTH));
		leftClothSprite.c(leftClothSprite.W() * 0.8f);
		OverlayLayer.CLOTH.getLayer().b(leftClothSprite);

		rightClothSprite = new org.andengine.entity.sprite.c(0, 0,
				TextureManager.getAssetRegion(ImageAsset.LORRERY_CLOTH).n());
		rightClothSprite.aj();
		rightClothSprite.c(rightClothSprite.W() * 0.8f);
		// The right cloth uses a second region from n() and sits clothOffset beyond sceneWidth
		// minus its W(), mirroring the left cloth's x of -clothOffset.
		rightClothSprite.b(sceneWidth - rightClothSprite.W() + clothOffset, 0);
		OverlayLayer.CLOTH.getLayer().b(rightClothSprite);

		// 幕布前景
		frontSprite = new org.andengine.entity.sprite.c(0, 0,
				TextureManager.getAssetRegion(ImageAsset.LORRERY_FRONT));
		frontSprite.b(sceneWidth / 2 - frontSprite.W() / 2,
				sceneHeight - frontSprite.X() * 2f / 3f);
		frontSprite.g(scale);
		OverlayLayer.FRONT.getLayer().b(frontSprite);

		// count text
		countText = new org.andengine.entity.text.a(
				0f, 0f, TextureManager
						.getFont(TextStyle.USERPANEL_NICKNAME),
				"1   ");

		// countText gets one argument set when the gem count is zero or less and another
		// otherwise; SpinResultModifierListener repeats the same check after every spin.
		if (activity.app.userStore.getGem() <= 0) {
			countText.a(1, 0, 0);
		} else {
			countText.a(0, 0, 0);
		}

		spinButton.b(countText);
		// countText and bubbleIconSprite receive c(false) here and only get c(true) back from
		// setAgainMode(true).
		countText.c(false);

		// count icon
		bubbleIconSprite = new org.andengine.entity.sprite.f(0, 0,
				TextureManager.getTiledRegion(SpriteSheet.BUBBLE_ICONS));
		bubbleIconSprite.g(1);
		spinButton.b(bubbleIconSprite);
		bubbleIconSprite.c(false);

		// countText's x is fixed at 112 and the icon's x is 118 plus countText.W(), which keeps a
		// 6-unit gap after the text whatever its content.
		countText.b(112,
				spinButton.X() / 2 + 2 - countText.X() / 2);
		bubbleIconSprite.b(
				118 + countText.W(),
				spinButton.X() / 2 + 2
						- bubbleIconSprite.X() / 2);

		// close button
		closeButton = new CloseButtonSprite(this,
				TextureManager.getAssetRegion(ImageAsset.LORRERY_CLOSE));
		closeButton.b(sceneWidth
				- closeButton.W() - 20 * scale, 10 * scale);
		OverlayLayer.FRONT.getLayer().b(closeButton);
		this.a((org.andengine.entity.scene.e) closeButton);
	}

	/**
	 * Returns the 1-based index of the slotGroups row that holds pos, or 1 when no row does (for
	 * example 0 or 19). Example: pos 10 is in row {9, 10, 11, 12, 13} at index 4, so the result is
	 * 5. Rows hold 1, 4, 1, 2, 5, 2 and 3 slots, so groups differ in how many of the 18 slots lead
	 * to them.
	 */
	public final int findGroup(int pos) {
		for (int i = 0; i < slotGroups.length; i++) {
			for (int j = 0; j < slotGroups[i].length; j++) {
				if (slotGroups[i][j] == pos) {
					return i + 1;
				}
			}
		}
		return 1;
	}

	/**
	 * Lottery ids 70006 and 70007 are handled on the player service. Every other prize goes
	 * through applyLotteryReward.
	 */
	public final void handleLottery(Lottery info) {
		if (info.lotteryid == 70006) {
			this.playerService.reviveWitheredBuildings(activity);
		} else if (info.lotteryid == 70007) {
			this.playerService.clearChargeTimes();
		} else
			activity.userService.applyLotteryReward(info);
	}

	public final void switchScene(org.andengine.entity.scene.b targetScene) {

		// Entering this scene stores the camera's current values, then passes 1 to camera.a and
		// centres the camera on the scene. Leaving writes the stored values back, so a call with
		// another scene before the first entry passes the initial zeros.
		if (targetScene == this) {
			// every time put away map area
			savedZoom = camera.o();
			savedCenterX = camera.i();
			savedCenterY = camera.j();

			// zoom and center to initial state
			camera.a(1);
			camera.setCenterImmediately(sceneWidth / 2, sceneHeight / 2);
		} else {

			// restore zoom and center
			camera.a(savedZoom);
			camera.setCenterImmediately(savedCenterX, savedCenterY);
		}

		this.activity.m().a(targetScene);
	}

	/**
	 * Called with true whenever state becomes GEMLOTTERY and with false when a paid or free spin
	 * starts. True swaps in againRegion's f()/g() and passes true to c() of the count text and
	 * icon; false reverses both and recomputes startText's x with the initScene formula.
	 */
	public final void setAgainMode(boolean againMode) {
		if (againMode) {
			// In again mode startText's x is pinned to 2, while its y keeps the value from F().
			startText.b(2, startText.F());
			spinButton.af().a(againRegion.f(), againRegion.g());

			bubbleIconSprite.c(true);
			countText.c(true);
		} else {
			bubbleIconSprite.c(false);
			countText.c(false);
			spinButton.af().a(buttonBgRegion.f(),
					buttonBgRegion.g());
			startText.b(
					spinButton.W() / 2
							- startText.W() / 2,
					startText.F());
		}
	}

	private float textX = 35;
	private float textY = 61;
	private float textSpacing = 21;
	ArrayList<org.andengine.entity.text.a> prizeLabels = new ArrayList<org.andengine.entity.text.a>();
	/**
	 * Wheel slots 1 to 18 split into seven groups, one row per group number returned by findGroup;
	 * every slot appears exactly once.
	 */
	private int[][] slotGroups = { { 1 }, { 2, 3, 4, 5 }, { 6 }, { 7, 8 },
			{ 9, 10, 11, 12, 13 }, { 14, 15 }, { 16, 17, 18 } };
}
