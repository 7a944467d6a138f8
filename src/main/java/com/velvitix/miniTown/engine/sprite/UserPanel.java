/*
 * Builds the player status panel: one panel sprite carrying nickname, level digits, experience bar
 * and progress text, cash, gem, points and goods/storage texts, a buff panel and a buy-gem button,
 * with the photo button held beside it. The constructor lays out the children, registers the photo
 * and buy-gem buttons as scene touch areas, then fills in content through refresh and setBuff from
 * app.userStore. As an Observer, update redraws only the part named by each UserEvent, again from
 * userStore, and ignores events in FRIEND mode. setUserInfo instead shows another user's photo,
 * name, level and progress with placeholders for the rest, and keeps that UserInfo for
 * PhotoButton.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.api.response.UserInfo;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.app.ImageLoader;
import com.velvitix.miniTown.app.LoginPlatform;
import com.velvitix.miniTown.app.UserEvent;
import com.velvitix.miniTown.engine.scene.TownScene;
import com.velvitix.miniTown.engine.texture.ImageAsset;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextStyle;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.NumberFormatUtils;
import com.velvitix.miniTown.utils.ResourceUtils;

import java.util.Observable;
import java.util.Observer;

public final class UserPanel extends org.andengine.entity.a implements Observer {
	
	APP app;
	private org.andengine.entity.sprite.c panelSprite;
	
	private org.andengine.entity.text.a nicknameText;
	
	private org.andengine.entity.sprite.f levelTens;
	private org.andengine.entity.sprite.f levelOnes;
	
	private org.andengine.entity.a photoHolder;
	private org.andengine.opengl.texture.region.d photoRegion;
	private org.andengine.entity.sprite.c photoButton;
	
	private SegmentedProgressBar expBar;
	private org.andengine.entity.text.a progressText;
	
	private org.andengine.entity.text.a cashText;
	private org.andengine.entity.text.a gemText;
	private org.andengine.entity.text.a pointsText;
	private org.andengine.entity.text.a ratioText;
	
	private org.andengine.entity.sprite.c buffPanel;
	private org.andengine.entity.sprite.c buyGemButton;
	private org.andengine.entity.sprite.f workIcon;
	/**
	 * The last values given to setBuff; type 0 or a value of 0 or less switches the buff display
	 * off.
	 */
	private int workType;
	private int buffValue;
	private org.andengine.opengl.texture.region.e numberRegion;
	/**
	 * Kept from TextureManager.getScale() and used to size the buff panel (54*scale) and its
	 * digits (18*scale).
	 */
	public float scale;
	private org.andengine.entity.sprite.f buffOnes;
	private org.andengine.entity.sprite.f buffTens;
	
	TownScene scene;
	/**
	 * Only set by setUserInfo; PhotoButton reads it in FRIEND mode.
	 */
	UserInfo userInfo;
	
	public UserPanel(TownScene scene, float width) {
		super(width, 0);
		this.scene = scene;
		this.app = scene.activity.app;
		numberRegion = TextureManager.getTiledRegion(SpriteSheet.NUMBER);
		
		scale = TextureManager.getScale();
		this.g(scale);
		this.e(0, 0);
		
		panelSprite = new org.andengine.entity.sprite.c(0, 0, TextureManager.getAssetRegion(ImageAsset.USER_PANEL));
		panelSprite.c(1);
		
		nicknameText = new org.andengine.entity.text.a(55, 1, TextureManager.getFont(TextStyle.USERPANEL_NICKNAME), "", 100);
		
		photoHolder = new org.andengine.entity.a(10, 3);
		
		int userId = app.userStore.getUserId();
		int photoId = app.userStore.getPhoto();
		
		photoRegion = TextureManager.createPhotoRegion(userId);
		photoButton = new PhotoButton(this, photoRegion);
		scene.registerTouchAreas(photoButton);
		photoButton.c(43);
		photoButton.i(43);
		photoHolder.b(photoButton);
		
		expBar = new SegmentedProgressBar(ImageAsset.BAR_YELLOW, 90, 27.5f, 122, 13);
		
		// The starting x uses the photo button's values plus 55. setProgress recomputes x every
		// time it changes the text.
		progressText = new org.andengine.entity.text.a(photoButton.E() + photoButton.W() + 55, 26, TextureManager.getFont(TextStyle.USERPANEL_PROGRESS_VALUE), "", 100);
		progressText.c(1);
		
		cashText = new org.andengine.entity.text.a(48, 50, TextureManager.getFont(TextStyle.USERPANEL_CASH_GEM), "", 100);
		gemText = new org.andengine.entity.text.a(cashText.E(), cashText.F() + cashText.X(), TextureManager.getFont(TextStyle.USERPANEL_CASH_GEM), "", 100);
		pointsText = new org.andengine.entity.text.a(140, cashText.F(), TextureManager.getFont(TextStyle.USERPANEL_VALUE), "", 100);
		ratioText = new org.andengine.entity.text.a(140, gemText.F(), TextureManager.getFont(TextStyle.USERPANEL_VALUE), "", 100);
		
		buffPanel = new org.andengine.entity.sprite.c(0, 0, TextureManager.getAssetRegion(ImageAsset.USER_PANEL_BUFF));
		buffPanel.b(panelSprite.W(), 5 * scale);
		buffPanel.c(false);
		buffPanel.h(54 * scale, 54 * scale);
		
		buyGemButton = new BuyGemButton(this, TextureManager.getAssetRegion(ImageAsset.BUY_GEM));
		buyGemButton.g(0.8f);
		// Placed from ratioText's values less its own W() and 15*scale, so ratioText must be built
		// before this line.
		buyGemButton.b(ratioText.E() - buyGemButton.W() - 15 * scale, ratioText.F());
		scene.registerTouchAreas(buyGemButton);
		
		workIcon = new org.andengine.entity.sprite.f(0, 0, TextureManager.getTiledRegion(SpriteSheet.WORKS));
		workIcon.al().c(58);
		workIcon.h(buffPanel.W() - 5 * scale, buffPanel.X() - 5 * scale);
		// The offsets are half the difference between the buff panel's and the icon's W() and X(),
		// taken after h() gives the icon the panel's values less 5*scale.
		workIcon.b((buffPanel.W() - workIcon.W()) / 2, (buffPanel.X() - workIcon.X()) / 2);
		
		buffPanel.b(workIcon);
		
		b(photoHolder);
		b(panelSprite);
		panelSprite.b(expBar);
		panelSprite.b(nicknameText);
		panelSprite.b(progressText);
		panelSprite.b(cashText);
		panelSprite.b(gemText);
		panelSprite.b(ratioText);
		panelSprite.b(pointsText);
		panelSprite.b(buffPanel);
		panelSprite.b(buyGemButton);
		
		// The buy-gem button starts switched on only once app.guidStore reports the guide
		// finished; setBuyGemVisible can change it later.
		if (app.guidStore.isGuideFinished())
			setBuyGemVisible(true);
		else
			setBuyGemVisible(false);
			
		// Content is filled only after every child exists, because setLevel and setBuff attach new
		// digit sprites to panelSprite and buffPanel.
		refresh();
		setBuff(app.userStore.getBuffType(), app.userStore.getCurrentAbilityCharged());
	}
	
	// Draws the level as one or two digit tiles from the number sheet
	private void setLevel(int level) {
		// Previous digit sprites are passed to scene.attachEntitiesLater before new sprites
		// replace these fields.
		if (levelTens != null) {
			scene.attachEntitiesLater(levelTens);
		}
		if (levelOnes != null) {
			scene.attachEntitiesLater(levelOnes);
		}
		// One tile is shown below 10, and negative levels use tile 0. Otherwise a tens tile is
		// placed at photoHolder.E()+55 and a ones tile follows it: level 27 gives tiles 2 and 7,
		// the second at the first's E()+W()-5.
		if (level < 10) {
			levelTens = new org.andengine.entity.sprite.f(photoHolder.E() + 58, photoHolder.F() + 20, numberRegion.n());
			levelTens.al().c(level > 0 ? level : 0);
			panelSprite.b(levelTens);
			levelTens.c(20);
			levelTens.i(20);
		} else {
			levelTens = new org.andengine.entity.sprite.f(photoHolder.E() + 55, photoHolder.F() + 20, numberRegion.n());
			levelTens.al().c(level / 10);
			panelSprite.b(levelTens);
			levelTens.c(20);
			levelTens.i(20);
			
			levelOnes = new org.andengine.entity.sprite.f(levelTens.E() + levelTens.W() - 5, levelTens.F(), numberRegion.n());
			int x = level % 10;
			levelOnes.al().c(x);
			levelOnes.c(20);
			levelOnes.i(20);
			panelSprite.b(levelOnes);
		}
	}
	
	private void setProgress(int point, int ptl) {
		// A threshold of 0 or less shows max/max with a full bar. Otherwise the bar gets
		// point/ptl, e.g. 300 of 1200 gives 0.25. Nothing limits it if point exceeds ptl.
		if (ptl <= 0) {
			progressText.a("max/max");
			// The x is worked out after the text is set, from panelSprite.W(), expBar.E() and the
			// text's own W(); y is kept.
			progressText.b((panelSprite.W() - expBar.E() - 10) / 2 - progressText.W() / 2 + expBar.E(), progressText.F());
			expBar.setProgress(1);
		} else {
			progressText.a(NumberFormatUtils.formatThousands(point) + "/" + NumberFormatUtils.formatThousands(ptl));
			progressText.b((panelSprite.W() - expBar.E() - 10) / 2 - progressText.W() / 2 + expBar.E(), progressText.F());
			expBar.setProgress((float) point / (float) ptl);
		}
	}
	
	private void setNickname(String nickname) {
		// A null or empty nickname leaves the previous text on screen.
		if (nickname == null || nickname.length() <= 0) {
		
		} else {
			nicknameText.a(nickname);
		}
	}
	

	
	private void setCash(int numCash) {
		cashText.a(NumberFormatUtils.formatThousands(numCash));
	}
	
	private void setPhoto(int userId, int photoId) {
		// User id 0 takes a different af().a offset (60, 0) and loads nothing. Other ids use (0,
		// 0) and call ImageLoader only for a positive photo id.
		if (userId == 0) {
			photoButton.af().a(60, 0);
		} else {
			photoButton.af().a(0, 0);
			if (photoId > 0) {
				ImageLoader.loadTexture(userId, photoId, photoButton);
			}
		}
	}
	
	private void setRatio(int m, int n) {
		ratioText.a(NumberFormatUtils.formatThousands(m) + "/" + NumberFormatUtils.formatThousands(n));
	}
	
	// Shows the work icon (tile offset 57) and the buff value digits in the corner of the buff panel
	private void setBuff(int buffType, int buffValue) {
		// Both values are stored before the check, so a switched-off buff still records what was
		// last given.
		workType = buffType;
		this.buffValue = buffValue;
		if (this.workType == 0 || this.buffValue <= 0) {
			buffPanel.c(false);
		} else {
			// Buff type 3, for example, selects tile 60.
			workIcon.al().c(workType + 57);
			buffPanel.c(true);
			int x = buffValue;
			if (buffOnes != null) {
				scene.attachEntitiesLater(buffOnes);
			}
			if (buffTens != null) {
				scene.attachEntitiesLater(buffTens);
			}
			// Values 10 and up split into digits: 15 puts tile 5 in the ones sprite and tile 1 in
			// a tens sprite placed one ones-width to its left via E()-W().
			if (x < 10) {
				buffOnes = new org.andengine.entity.sprite.f(0, 0, numberRegion.n());
				buffOnes.al().c(x > 0 ? x : 0);
				buffPanel.b(buffOnes);
				buffOnes.h(18 * scale, 18 * scale);
				buffOnes.b(buffPanel.W() - buffOnes.W(), buffPanel.X() - buffOnes.X());
			} else {
				buffOnes = new org.andengine.entity.sprite.f(0, 0, numberRegion.n());
				buffOnes.al().c(x % 10);
				buffPanel.b(buffOnes);
				buffOnes.h(18 * scale, 18 * scale);
				buffOnes.b(buffPanel.W() - buffOnes.W(), buffPanel.X() - buffOnes.X());
				buffTens = new org.andengine.entity.sprite.f(buffOnes.E() - buffOnes.W(), buffOnes.F(), numberRegion.n());
				buffTens.al().c(x / 10);
				buffTens.h(18 * scale, 18 * scale);
				buffPanel.b(buffTens);
			}
		}
	}
	
	private void setGemCount(int gemNums) {
		gemText.a(NumberFormatUtils.formatThousands(gemNums));
	}
	
	private void setPoints(int numPop) {
		pointsText.a(NumberFormatUtils.formatThousands(numPop));
	}
	
	/**
	 * Reads every value from app.userStore, so the panel shows the logged-in player, not a friend.
	 */
	public final void refresh() {
		setPhoto(app.userStore.getUserId(), app.userStore.getPhoto());
		// Accounts whose type equals the TEMP ordinal show the hint_tempuser string instead of a
		// stored nickname.
		if (app.userStore.getAccountType() == LoginPlatform.TEMP.ordinal())
			setNickname(ResourceUtils.getString(scene.activity, R.string.hint_tempuser));
		else
			setNickname(app.userStore.getNickname());
		setLevel(app.userStore.getLevel().levelid);
		setProgress(app.userStore.getPoint(), app.userStore.getPtl());
		setCash(app.userStore.getCash());
		setGemCount(app.userStore.getGem());
		setPoints(app.userStore.getPop());
		setRatio(app.userStore.getGoods(), app.userStore.getStorage());
	}
	
	public final void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
		setPhoto(userInfo.userid, userInfo.photo);
		if (app.userStore.getAccountType() == LoginPlatform.TEMP.ordinal())
			setNickname(ResourceUtils.getString(scene.activity, R.string.hint_tempuser));
		else
			setNickname(userInfo.name);
		setNickname(userInfo.name);
		setLevel(userInfo.level);
		setProgress(userInfo.point, userInfo.ptl);
		// Cash, gem, points and ratio are not taken from UserInfo, so they show fixed
		// placeholders.
		cashText.a("--");
		gemText.a("--");
		pointsText.a("-/-");
		ratioText.a("-/-");
	}
	
	public final void setBuyGemVisible(boolean visible) {
		buyGemButton.c(visible);
	}


	@Override
	public final void update(Observable observable, Object data) {
		// In FRIEND mode every event is dropped, so the friend's data from setUserInfo is not
		// overwritten by the player's own userStore values.
		switch (scene.model.mode) {
		case FRIEND:
			break;
		default:
			// data must be a UserEvent: any other type throws ClassCastException, and null throws
			// NullPointerException at the switch.
			UserEvent type = (UserEvent) data;
			switch (type) {
			case PHOTO:
				setPhoto(app.userStore.getUserId(), app.userStore.getPhoto());
				break;
			case NICKNAME:
				setNickname(app.userStore.getNickname());
				break;
			case CASH:
				setCash(app.userStore.getCash());
				break;
			case GOODS:
				// GOODS and STORAGE both redraw the ratio text, since it shows goods over storage.
				setRatio(app.userStore.getGoods(), app.userStore.getStorage());
				break;
			case LEVEL:
				setLevel(app.userStore.getLevel().levelid);
				break;
			case POINTS:
				setProgress(app.userStore.getPoint(), app.userStore.getPtl());
				break;
			case GEM:
				setGemCount(app.userStore.getGem());
				break;
			case CURRENT_ABILITY:
				// Re-reads both the buff type and the charged value, so either change redraws the
				// icon and digits.
				setBuff(app.userStore.getBuffType(), app.userStore.getCurrentAbilityCharged());
				break;
			case STORAGE:
				setRatio(app.userStore.getGoods(), app.userStore.getStorage());
				break;
			case POP:
				setPoints(app.userStore.getPop());
				break;
			default:
				break;
			}
		}
		
	}

}
