/*
 * Builds and drives the game's start screen. The constructor lays out clouds, the light ring,
 * backdrop, sheep, logo and buttons, prepares their modifiers and registers six touch areas. The
 * update method a(float) runs a timed intro off an elapsed-seconds counter; after startTransition,
 * it hands the play-button and social-icon modifiers to their sprites. The touch handler pairs an
 * event of code 0 on a button with a code 1 event on the same button through the *Pressed flags,
 * then starts the game, toggles sound or music, opens Twitter login, shows a toast or opens the
 * news list. Music and sound settings live in the activity's configStore, and the mute overlays
 * mirror them.
 */
package com.velvitix.miniTown.engine.scene;

import android.view.View;

import com.velvitix.miniTown.dialog.LoadingDialog;
import com.velvitix.miniTown.engine.texture.ImageAsset;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.service.twitter.TwitterManager;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.Calendar;

public final class StartScene extends org.andengine.entity.scene.b {

	/**
	 * Owning activity; the helper Runnables in this package read it for toasts and dialogs, and
	 * the touch handler reaches configStore, facebookService and dialogManager through it.
	 */
	GameActivity activity;
	public float sceneWidth;
	public float sceneHeight;

	private org.andengine.engine.camera.b camera;
	/**
	 * Factor from TextureManager.getScale(), multiplied into most offsets below, so a gap such as
	 * 10 * scale grows with it.
	 */
	float scale;

	/**
	 * introPlaying gates the elapsed counter, and each stageNPending flag lets one intro step fire
	 * once; all five start false and are set true only at the end of the constructor, after every
	 * sprite and modifier exists.
	 */
	boolean introPlaying;
	boolean stage1Pending;
	boolean stage2Pending;
	boolean stage3Pending;
	boolean stage4Pending;
	/**
	 * Seconds summed from update calls while introPlaying; it stops growing once stage 1 clears
	 * introPlaying past 10 s.
	 */
	private float elapsed = 0;

	private org.andengine.audio.music.a startMusic;

	private org.andengine.entity.sprite.f cloudTwo;
	private org.andengine.entity.sprite.f cloudOne;
	private org.andengine.entity.sprite.f cloudThree;
	private org.andengine.entity.sprite.c startLight;

	private org.andengine.entity.sprite.c sceneBack;
	private org.andengine.entity.sprite.c minitownLogo;

	org.andengine.entity.sprite.a sheep;
	private org.andengine.entity.sprite.a sheepRight;

	private org.andengine.entity.sprite.c playButton;

	private org.andengine.entity.sprite.c sceneFront;
	private org.andengine.entity.sprite.c musicButton;
	private org.andengine.entity.sprite.c soundButton;
	private org.andengine.entity.sprite.c musicMute;
	private org.andengine.entity.sprite.c soundMute;
	private org.andengine.entity.sprite.c twitterButton;
	private org.andengine.entity.sprite.c renrenButton;
	private org.andengine.entity.sprite.c socialIcons;

	private org.andengine.entity.sprite.c helpButton;

	/**
	 * Built once in the constructor and handed to sprites during update; playBounce and iconsSlide
	 * are held back until startTransition.
	 */
	private org.andengine.entity.modifier.g sheepMove;
	private org.andengine.entity.modifier.g fadeModifier;
	private org.andengine.entity.modifier.g bounceSequence;
	private org.andengine.entity.modifier.g playBounce;
	private org.andengine.entity.modifier.g iconsSlide;
	private org.andengine.entity.modifier.g logoMove;

	/**
	 * Assigned by InitDialogTask on the UI thread, so it is null until that task has run;
	 * startTransition and cancelLoading use it without a null check.
	 */
	public LoadingDialog loadingDialog;
	/**
	 * Set only by onWobbleStarted; both the code 0 and the code 1 branch for the play area require
	 * it.
	 */
	boolean sceneReady;

	/**
	 * Set by startTransition and cleared by update right after the matching modifier is handed
	 * over.
	 */
	boolean pendingPlayAnim;
	boolean pendingIconsAnim;
	/**
	 * Never cleared here, so once startTransition runs, every later update checks the pending
	 * flags.
	 */
	private boolean transitionStarted;

	/**
	 * Assigned by InitDialogTask like loadingDialog; the Twitter branch of the touch handler calls
	 * it without a null check.
	 */
	TwitterManager twitter;

	public StartScene(GameActivity activity) {
		this.activity = activity;

		sceneWidth = this.activity.screenWidth;
		sceneHeight = this.activity.screenHeight;
		camera = new org.andengine.engine.camera.b(sceneWidth, sceneHeight);
		scale = TextureManager.getScale();

		introPlaying = false;
		stage1Pending = false;
		stage2Pending = false;
		stage3Pending = false;
		stage4Pending = false;

		// Posted rather than run inline, so loadingDialog and twitter are created later on the UI
		// thread, not during this constructor.
		activity.runOnUiThread(new InitDialogTask(this));

		org.andengine.audio.music.b.a("sound/");

		// A failure to load start.ogg goes to CommonUtils.handleError and leaves startMusic null;
		// playMusic and pauseMusic check for null, so the scene still runs without that track.
		try {
			startMusic = org.andengine.audio.music.b.a(this.activity.m().h(),
					this.activity.getBaseContext(), "start.ogg");
			startMusic.a(true);
		} catch (final Exception e) {
			CommonUtils.handleError(e, null);
		}

		this.a(new org.andengine.entity.scene.background.a(0.09804f, 0.6274f, 0.8784f));

		cloudOne = new org.andengine.entity.sprite.f(-100, 10, TextureManager
				.getTiledRegion(SpriteSheet.CLOUDS));

		cloudTwo = new org.andengine.entity.sprite.f(sceneWidth, 30, TextureManager
				.getTiledRegion(SpriteSheet.CLOUDS));
		cloudTwo.g(1.5f);

		cloudThree = new org.andengine.entity.sprite.f(-200, 50, TextureManager
				.getTiledRegion(SpriteSheet.CLOUDS));
		cloudThree.g(2);

		b((org.andengine.entity.c) cloudOne);
		b((org.andengine.entity.c) cloudTwo);
		b((org.andengine.entity.c) cloudThree);


		// The arguments echo cloudOne's start point (-100, 10); the other clouds follow the same
		// pattern: cloudTwo from sceneWidth back to -100 at y 30, cloudThree from -200 to
		// sceneWidth at y 50.
		org.andengine.entity.modifier.j modifier3 = new org.andengine.entity.modifier.j(18, -100, sceneWidth, 10,10);
		cloudOne
				.a(new org.andengine.entity.modifier.i(modifier3,
						-1));
		cloudOne.h(0.2f);


		org.andengine.entity.modifier.j modifier4 = new org.andengine.entity.modifier.j(20, sceneWidth, -100, 30,30);
		cloudTwo
				.a(new org.andengine.entity.modifier.i(modifier4,
						-1));
		cloudTwo.h(0.5f);

		org.andengine.entity.modifier.j modifier = new org.andengine.entity.modifier.j(13, -200, sceneWidth, 50, 50);
		cloudThree.a(new org.andengine.entity.modifier.i(
				modifier, -1));


		org.andengine.opengl.texture.region.d startLightRegion = TextureManager.getAssetRegion(ImageAsset.START_LIGHT);
		startLight = new org.andengine.entity.sprite.c(0, 0,
				startLightRegion);
		startLight.c(1);
		startLight.b(sceneWidth / 2 - startLight.W() * scale, sceneHeight - 50
				* scale);
		startLight.e(sceneWidth / 2);

		// ring of light rays around the start light
		for (int i = 0; i < 18; i++) {
			org.andengine.opengl.texture.region.d currentTextureRegion = TextureManager
					.getAssetRegion(ImageAsset.START_LIGHT);
			org.andengine.entity.sprite.c lightPiece = new org.andengine.entity.sprite.c(0, 0,
					currentTextureRegion);
			// i * 20 for i = 0..17 gives 0, 20, ..., 340: eighteen values spaced evenly over 360.
			lightPiece.d(i * 20);
			lightPiece.e(lightPiece.W() * scale);
			startLight.b(lightPiece);
		}
		org.andengine.entity.modifier.i modifier2 = new org.andengine.entity.modifier.i(
				new org.andengine.entity.modifier.r(12, 0, 360),
				-1);
		startLight.a(modifier2);

		b((org.andengine.entity.c) startLight);

		org.andengine.opengl.texture.region.d sceneBackRegion = TextureManager
				.getAssetRegion(ImageAsset.START_SCENE_BACK);
		sceneBack = new org.andengine.entity.sprite.c(0, 0, sceneBackRegion);
		// backRatio keeps the region's W()/X() proportion: with W() 800 and X() 400 the ratio is
		// 2, so for sceneWidth 1280 the h(...) call passes 1280 and 640.
		float backRatio = sceneBack.W() / sceneBack.X();
		sceneBack.g(scale);
		sceneBack.h(sceneWidth, sceneWidth / backRatio);
		sceneBack.b(0, sceneHeight - sceneBack.X() * scale + sceneBack.X()
				* 0.03f);
		b((org.andengine.entity.c) sceneBack);

		org.andengine.opengl.texture.region.d minitownLogoRegion = TextureManager
				.getAssetRegion(ImageAsset.START_MINITOWN);
		minitownLogo = new org.andengine.entity.sprite.c(0, 0, minitownLogoRegion);
		minitownLogo.b((sceneBack.W() - minitownLogo.W()) / 2, sceneHeight);
		b((org.andengine.entity.c) minitownLogo);
		minitownLogo.c(SceneLayer.minitown.ordinal());

		sheep = new RotatingSprite(this, TextureManager.getTiledRegion(SpriteSheet.START_SHEEP));
		sheep.ae();
		sheep.g(0.5f);
		sheep.b(sceneWidth, sceneHeight / 2);
		b((org.andengine.entity.c) sheep);

		org.andengine.opengl.texture.region.e sheepRightRegion = TextureManager.getTiledRegion(SpriteSheet.START_SHEEP);
		sheepRight = new org.andengine.entity.sprite.a(0, 0, sheepRightRegion);
		sheepRight.ae();
		sheepRight.c(SceneLayer.sheep_right.ordinal());
		sheepRight.b(sceneWidth * 0.7f, sceneHeight);
		b((org.andengine.entity.c) sheepRight);

		org.andengine.opengl.texture.region.d playButtonRegion = TextureManager
				.getAssetRegion(ImageAsset.START_PLAY);
		playButton = new org.andengine.entity.sprite.c(0, 0, playButtonRegion);
		playButton.b(sceneBack.W() * 0.22f, sceneHeight - playButton.X());
		playButton.c(SceneLayer.play.ordinal());
		playButton.d(-90);
		playButton.g(scale);
		playButton.e(scale, scale);
		playButton.c(0, playButton.X());
		b((org.andengine.entity.c) playButton);

		org.andengine.opengl.texture.region.d sceneFrontRegion = TextureManager
				.getAssetRegion(ImageAsset.START_SCENE_FRONT);
		sceneFront = new org.andengine.entity.sprite.c(0, 0, sceneFrontRegion);
		// Same proportion rule as sceneBack: for a front region of W() 1000 and X() 250 on a
		// 1280-wide screen, h(...) gets 1280 and 320.
		float frontRatio = sceneFront.W() / sceneFront.X();
		sceneFront.h(sceneWidth, sceneWidth / frontRatio);
		sceneFront
				.b(0, sceneHeight - sceneFront.X() + sceneFront.X() * 0.17f);
		sceneFront.c(SceneLayer.grass_front.ordinal());
		b((org.andengine.entity.c) sceneFront);

		org.andengine.opengl.texture.region.d musicPauseRegion = TextureManager
				.getAssetRegion(ImageAsset.START_PAUSE);
		musicMute = new org.andengine.entity.sprite.c(0, 0, musicPauseRegion);
		musicMute.c(false);

		org.andengine.opengl.texture.region.d musicButtonRegion = TextureManager
				.getAssetRegion(ImageAsset.START_MUSIC);
		musicButton = new org.andengine.entity.sprite.c(0, 0, musicButtonRegion);
		musicButton.b(sceneWidth - musicButton.W() - 10 * scale, 10 * scale);
		b((org.andengine.entity.c) musicButton);
		musicButton.c(SceneLayer.others.ordinal());
		musicButton.h(0);
		musicButton.b(musicMute);
		musicMute.c(musicButton.D() + 1);

		org.andengine.opengl.texture.region.d soundPauseRegion = TextureManager
				.getAssetRegion(ImageAsset.START_PAUSE);
		soundMute = new org.andengine.entity.sprite.c(0, 0, soundPauseRegion);
		soundMute.c(false);

		org.andengine.opengl.texture.region.d soundButtonRegion = TextureManager
				.getAssetRegion(ImageAsset.START_SOUND);
		soundButton = new org.andengine.entity.sprite.c(0, 0, soundButtonRegion);
		soundButton.b(musicButton.E() - soundButton.W() - 10 * scale,
				musicButton.F());
		b((org.andengine.entity.c) soundButton);
		soundButton.c(SceneLayer.others.ordinal());
		soundButton.h(0);
		soundButton.b(soundMute);
		soundMute.c(soundButton.D() + 1);

		org.andengine.opengl.texture.region.d iconsRegion = TextureManager
				.getAssetRegion(ImageAsset.START_ICONS);
		socialIcons = new org.andengine.entity.sprite.c(0, 0, iconsRegion);
		b((org.andengine.entity.c) socialIcons);
		socialIcons.b(sceneWidth + socialIcons.W(), sceneHeight / 2);
		socialIcons.c(socialIcons.W() / 2);
		socialIcons.i(socialIcons.X() / 2);

		org.andengine.opengl.texture.region.d twitterRegion = TextureManager
				.getAssetRegion(ImageAsset.TWITTER);
		twitterButton = new org.andengine.entity.sprite.c(0, 0, twitterRegion);
		twitterButton.b(0, socialIcons.X() + 5 * scale);

		org.andengine.opengl.texture.region.d renrenRegion = TextureManager
				.getAssetRegion(ImageAsset.RENREN);
		renrenButton = new org.andengine.entity.sprite.c(0, 0, renrenRegion);
		renrenButton.b(0, twitterButton.F() + twitterButton.X() + 5 * scale);

		socialIcons.b(twitterButton);
		socialIcons.b(renrenButton);

		org.andengine.opengl.texture.region.d questionRegion = TextureManager.getAssetRegion(ImageAsset.HELP);
		helpButton = new org.andengine.entity.sprite.c(0, 0, questionRegion);
		helpButton.b(10 * scale, 10 * scale);
		helpButton.h(0f);
		b((org.andengine.entity.c) helpButton);

		sheepMove = new BounceLoopModifier(this, 0.7f * sceneWidth, -sheepRight.W() * scale,
				sceneHeight - 70 * scale, sceneHeight / 2);
		fadeModifier = new org.andengine.entity.modifier.a(3f, 0f, 1f);

		bounceSequence = new org.andengine.entity.modifier.t(new org.andengine.entity.modifier.g[] {
				new SlideInModifier(this, sceneWidth, 0.6f * (sceneBack.W()
						* scale), sceneBack.F() + sceneBack.X() / 6, sceneBack
						.F() + sceneBack.X() * 0.6f),
				new FlipToBackModifier(this, 0.6f * (sceneBack.W() * scale),
						sceneWidth, sceneBack.F() + sceneBack.X() * 0.6f,
						sceneHeight) });
		playBounce = new WobbleModifier(this);

		// Worked target x: with soundButton.E() 1000, soundButton.W() 60 and socialIcons.W() 80,
		// it is 1000 + (120 - 80) / 2 = 1020; the start x, sceneWidth + socialIcons.W(), matches
		// where socialIcons was placed.
		iconsSlide = new FlipToFrontModifier(this, sceneWidth + socialIcons.W(),
				soundButton.E()
						+ (2 * soundButton.W() - socialIcons.W()) / 2, sceneHeight / 2, soundButton
						.F()
						+ soundButton.X() * scale + 5 * scale);

		logoMove = new BounceOnceModifier(this,
				(sceneWidth - minitownLogo.W()) / 2, (sceneWidth - minitownLogo.W()) / 2, sceneHeight - minitownLogo.X(),
				org.andengine.util.modifier.ease.b.a());

		// touch areas are looked up by index in the touch handler
		a((org.andengine.entity.scene.e) playButton);
		// Registration order fixes the indices the touch handler uses: play 0, sound 1, music 2,
		// twitter 3, renren 4, help 5; reordering these calls rebinds every button.
		a((org.andengine.entity.scene.e) soundButton);
		a((org.andengine.entity.scene.e) musicButton);
		a((org.andengine.entity.scene.e) twitterButton);
		a((org.andengine.entity.scene.e) renrenButton);
		a((org.andengine.entity.scene.e) helpButton);

		// Arming the intro last means the first update call after construction fires stage 4,
		// since elapsed > 0 is the only threshold met then.
		elapsed = 0f;
		introPlaying = true;
		stage1Pending = true;
		stage2Pending = true;
		stage3Pending = true;
		stage4Pending = true;

		// The overlays mirror the stored settings: c(false) while a setting is on and c(true)
		// while it is off, the same values the touch handler sets when toggling.
		if (activity.app.configStore.isMusic()) {
			musicMute.c(false);
		} else {
			musicMute.c(true);
		}

		if (activity.app.configStore.isSound()) {
			soundMute.c(false);
		} else {
			soundMute.c(true);
		}

	}

	public final void showMenu() {
		// Runs ShowMenuTask on the UI thread, so it can be called from a thread other than the UI
		// thread.
		activity.runOnUiThread(new ShowMenuTask(this));
	}

	/**
	 * The play button has come in: from now on a press on it starts the game.
	 */
	final void onWobbleStarted() {
		sceneReady = true;
	}

	/**
	 * Shows the social feed views laid over the start screen.
	 */
	public final void showViews() {
		// feedLayout may be null, in which case this method and hideViews do nothing.
		if (activity.feedLayout != null) {
			activity.feedLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the social feed views laid over the start screen.
	 */
	public final void hideViews() {
		if (activity.feedLayout != null) {
			activity.feedLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Update hook given the seconds since the last call; super runs first, then the intro stages,
	 * then the transition hand-offs.
	 */
	@Override
	protected final void a(float pSecondsElapsed) {
		super.a(pSecondsElapsed);
		if (introPlaying) {
			elapsed += pSecondsElapsed;


			// The else-if chain fires at most one stage per call and checks the highest threshold
			// first. Normally stage 4 fires on the first call, stage 3 past 3 s, stage 2 past 8 s
			// and stage 1 past 10 s. If one call jumps elapsed from 0 to 9, stage 2 fires first,
			// then stage 3 and stage 4 on the next two calls. Once stage 1 clears introPlaying,
			// any stage still pending never fires.
			if (elapsed > 10 && stage1Pending) {
				stage1Pending = false;
				introPlaying = false;
			} else if (elapsed > 8 && stage2Pending) {
				sheepRight
						.a(new org.andengine.entity.modifier.i(sheepMove, -1));
				stage2Pending = false;
			} else if (elapsed > 3 && stage3Pending) {
				minitownLogo.a(logoMove);
				stage3Pending = false;
			} else if (elapsed > 0 && stage4Pending) {
				sheep.a(
						new org.andengine.entity.modifier.i(bounceSequence,
								-1));
				// musicButton gets the shared fadeModifier, while soundButton and helpButton each
				// get a new instance built with the same 3f, 0f, 1f arguments.
				musicButton.a(fadeModifier);
				soundButton.a(new org.andengine.entity.modifier.a(3f, 0f, 1f));
				helpButton.a(new org.andengine.entity.modifier.a(3f, 0f, 1f));
				stage4Pending = false;
			}
		}

		// Each pending flag is cleared right after its hand-off, so playBounce and iconsSlide
		// reach their sprites once per startTransition call.
		if (transitionStarted) {
			if (pendingPlayAnim) {
				playButton.a(playBounce);
				pendingPlayAnim = false;
			}

			if (pendingIconsAnim) {
				socialIcons.a(iconsSlide);
				pendingIconsAnim = false;
			}
		}
	}

	/**
	 * Each flag records an event of code 0 inside one touch area; the code 1 branch acts only if
	 * the same flag is set and then clears it, so a code 1 event alone does nothing.
	 */
	private boolean playPressed;
	private boolean soundPressed;
	private boolean musicPressed;
	private boolean twitterPressed;
	private boolean renrenPressed;
	private boolean helpPressed;

	@Override
	public final boolean a(org.andengine.input.touch.a pSceneTouchEvent) {
		// super runs first, and the method returns true for every event.
		super.a(pSceneTouchEvent);

		switch (pSceneTouchEvent.e()) {
		case 0:
			// Areas are tested in index order and the first hit wins; a press on play only counts
			// when sceneReady is already set.
			if (this.o().get(0)
					.a(pSceneTouchEvent.h().getX(),
							pSceneTouchEvent.h().getY())
					&& sceneReady) {
				playPressed = true;
				break;
			} else if (this.o().get(1)
					.a(pSceneTouchEvent.h().getX(),
							pSceneTouchEvent.h().getY())) {
				soundPressed = true;
				break;
			} else if (this.o().get(2)
					.a(pSceneTouchEvent.h().getX(),
							pSceneTouchEvent.h().getY())) {
				musicPressed = true;
				break;
			} else if (this.o().get(3)
					.a(pSceneTouchEvent.h().getX(),
							pSceneTouchEvent.h().getY())){
				twitterPressed = true;
				break;
			} else if (this.o().get(4)
					.a(pSceneTouchEvent.h().getX(),
							pSceneTouchEvent.h().getY())){
				renrenPressed = true;
				break;
			} else if (this.o().get(5)
					.a(pSceneTouchEvent.h().getX(),
							pSceneTouchEvent.h().getY())){
				helpPressed = true;
				break;
			}
		case 1:
			if (this.o().get(0)
					.a(pSceneTouchEvent.h().getX(),
							pSceneTouchEvent.h().getY())
					&& playPressed && sceneReady) {
				// Play needs sceneReady on both events. The music for the hour (0–23) starts before
				// the scene switch and game start.
				pauseMusic();
				final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
				activity.updateMusicByHour(hour);
				activity.m().a(activity.mainGameScene);

				hideViews();
				activity.showStartupDialog();
				playPressed = false;
			} else if (this.o().get(1)
					.a(pSceneTouchEvent.h().getX(),
							pSceneTouchEvent.h().getY())
					&& soundPressed) {
				// The overlay and the stored setting flip together, so the overlay keeps matching
				// configStore.
				if (activity.app.configStore.isSound()) {
					soundMute.c(true);
					activity.app.configStore.setSound(false);
				} else {
					soundMute.c(false);
					activity.app.configStore.setSound(true);
				}
				soundPressed = false;
			} else if (this.o().get(2)
					.a(pSceneTouchEvent.h().getX(),
							pSceneTouchEvent.h().getY())
					&& musicPressed) {
				// setMusic(true) must come before playMusic, because playMusic does nothing
				// while the setting is off.
				if (activity.app.configStore.isMusic()) {
					musicMute.c(true);
					activity.app.configStore.setMusic(false);
					pauseMusic();
				} else {
					musicMute.c(false);
					activity.app.configStore.setMusic(true);
					playMusic();
				}
				musicPressed = false;
			} else if (this.o().get(3)
					.a(pSceneTouchEvent.h().getX(),
							pSceneTouchEvent.h().getY())
					&& twitterPressed) {
				// An existing access token shows the bound toast on the UI thread; otherwise
				// showLoginDialog is called directly on the thread running this handler.
				if (twitter.hasAccessToken()) {
					activity.runOnUiThread(new TwitterBoundToast(this));
				} else {
					twitter.showLoginDialog();
				}
				twitterPressed = false;
			} else if (this.o().get(4)
					.a(pSceneTouchEvent.h().getX(),
							pSceneTouchEvent.h().getY())
					&& renrenPressed) {
				// The renren area checks facebookService's session: a valid one shows
				// FacebookBoundToast, otherwise SceneRefreshTask runs on the UI thread.
				if (activity.facebookService.isSessionValid()) {
					activity.runOnUiThread(new FacebookBoundToast(this));
				} else {
					activity.runOnUiThread(new SceneRefreshTask(this));
				}
				renrenPressed = false;
			} else if (this.o().get(5)
					.a(pSceneTouchEvent.h().getX(),
							pSceneTouchEvent.h().getY())&& helpPressed) {
				// The help area opens the news list through the activity's dialogManager.
				activity.dialogManager.showNewsList();
				helpPressed = false;
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Passes the scene's own camera to super in place of pCamera, and skips the call entirely
	 * while that field is null.
	 */
	@Override
	protected final void a_(org.andengine.opengl.util.e pGLState, org.andengine.engine.camera.b pCamera) {
		if (camera != null) {
			super.a_(pGLState, camera);
		}
	}

	public final void startTransition() {
		// Sets shown on loadingDialog before cancelling it, then arms the hand-offs that the next
		// update performs; loadingDialog must already exist, so InitDialogTask has to have run.
		loadingDialog.shown = true;
		loadingDialog.cancel();
		transitionStarted = true;
		pendingPlayAnim = true;
		pendingIconsAnim = true;
	}

	/**
	 * Starts the music for the current hour (0–23), then closes the loading dialog.
	 */
	public final void cancelLoading() {
		final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		activity.updateMusicByHour(hour);
		// Like startTransition, this needs loadingDialog, so InitDialogTask must have run first.
		loadingDialog.cancel();
	}

	public final void playMusic() {
		// Starts only when startMusic loaded, its i() check is false and the music setting is on.
		if (startMusic != null && !startMusic.i() && activity.app.configStore.isMusic())
			startMusic.d();
	}

	public final void pauseMusic() {
		// Needs only a loaded startMusic whose i() check is true; the music setting is not
		// consulted, so this also runs while music is off.
		if (startMusic != null && startMusic.i())
			startMusic.e();
	}
}
