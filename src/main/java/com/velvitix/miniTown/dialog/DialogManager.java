/*
 * Holds the game's dialogs and the services they need, and turns each show request into a Runnable
 * task posted through the activity's runOnUiThread. The tasks build a dialog into one of the
 * public fields on first use and reuse it afterwards, so whatever was bound or set on a dialog
 * stays until a later call replaces it. A few methods do work on the calling thread before
 * posting, or instead of posting: showLevel, showStaffWork and showStaffAbility do their lookups
 * first, while showContent and showError create and show their dialog directly. dismissAll walks
 * the public fields by reflection to close whatever is open.
 */
package com.velvitix.miniTown.dialog;

import android.app.Dialog;
import android.content.DialogInterface.OnCancelListener;

import com.velvitix.miniTown.api.response.UserInfo;
import com.velvitix.miniTown.app.ErrorCode;
import com.velvitix.miniTown.app.GuideStep;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.Ability;
import com.velvitix.miniTown.data.entity.Achievement;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.Land;
import com.velvitix.miniTown.data.entity.News;
import com.velvitix.miniTown.data.entity.Staff;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.engine.sprite.TownSpriteListener;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.FriendService;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.service.InteractionHandler;
import com.velvitix.miniTown.service.NewsService;
import com.velvitix.miniTown.service.PageCache;
import com.velvitix.miniTown.utils.CommonUtils;

import java.lang.reflect.Field;
import java.util.List;

public final class DialogManager {

    /**
     * Host activity. Every shown task posts through its runOnUiThread and builds its dialog with
     * it as context. It is package-private, so dismissAll's getFields scan never sees it.
     */
    GameActivity activity;
    
	/**
	 * Services are looked up once here from the ServiceType registry and kept for the manager's
	 * life. Each cast throws ClassCastException at construction if a registry entry is of another
	 * type.
	 */
	public DialogManager(GameActivity activity) {
		this.activity = activity;
		this.localDbService = (GameDataService)ServiceType.LOCALDB_SERVICE.getService();
        this.friendService = (FriendService)ServiceType.FRIEND_SERVICE.getService();
        this.interactionService = (InteractionHandler)ServiceType.INTERACTION_SERVICE.getService();
        this.playerService = (PageCache)ServiceType.PLAYER_SERVICE.getService();
        this.newsService = (NewsService)ServiceType.NEWS_SERVICE.getService();
	}
	
	/**
	 * The visited friend's id, set by LandScene; ShowSpriteFlagDialogTask reads it when it runs.
	 */
	public int friendId;
	
	//service
	public GameDataService localDbService;
	public FriendService friendService;
	public InteractionHandler interactionService;
	public PageCache playerService;
    public NewsService newsService;
	
	//dialogs
	public Dialog errorDialog;
	/**
	 * Each dialog field starts null and is filled by the task that first shows it. After that the
	 * same instance is rebound and reshown, so a cancel listener set on it stays until replaced.
	 */
	public NewsListDialog newsDialog;

	/**
	 * Created lazily by showContent on the calling thread, not by a posted task.
	 */
	public ChangePhotoDialog landDialog;
    public LotteryDialog lotteryDialog; 
    public BuildingProgressDialog buildingProgressDialog; 
    public AbilityListDialog abilityListDialog; 
    
    public MagicDialog interactionDialogC; 
    public WorkProgressDialog2 workProgressDialog2;
    public HelpDialog helpDialog;
    public WorkListDialog workListDialog; 

	public HeadlineDialog headlineDialog;
    public FriendRequestDialog interactionDialogA;
    public ConfirmDialog2 interactionDialogB;
    public ConfirmDialog confirmDialog;
    public RentRequestDialog interactionDialogD;
    public LevelUpDialog summaryDialog;
    public PopInsufficientDialog spriteMenuDialog;
	public HurryDialog spriteTaskDialog;
    public RentSendDialog spriteCountDialog;
    public Dialog shopInfoDialog;
    public RentAcceptDialog interactionDialogE;
    public RentRejectDialog interactionDialogF;
    public RentFinishDialog interactionDialogG;
    /**
     * Its achievements queue is shared: ShowAchievementDialogTask adds to it and
     * AchievementQueueCancelListener polls it as each one is cancelled.
     */
    public AchievementDialog achievementDialog;
    public InteractionListDialog interactionListDialog;
    public FundConvertDialog fundConvertDialog;
    public RestaurantSendDialog restaurantSendDialog;
    public RestaurantRequestDialog restaurantRequestDialog;
    public RestaurantAcceptDialog restaurantAcceptDialog;
    public RestaurantRejectDialog restaurantRejectDialog;
    public RestaurantFinishDialog restaurantFinishDialog;
    public HireDialog interactionWorkDialog;
    public HireDialog2 hireDialog2;
    public ResearchHireDialog researchHireDialog;
    public ExpansionIslandDialog expansionIslandDialog;
    public WelcomeDialog welcomeDialog;
    public LoadingDialog loadingDialog;
    public Dialog spriteShopDialog;
    public Dialog profileDialog;
    public Dialog storagePopup;
    public ShopDialog3 shopDialog;
    public SocialDialog socialDialog;
    public WorkProgressDialog workProgressDialog;
    public BuildGuideDialog buildGuideDialog;
    public Dialog shopDialog2;
    
    /**
     * Passes a null listener, so the building progress dialog keeps whatever cancel listener an
     * earlier call set on it.
     */
    public void showSpriteCancelDefault(TownSprite sprite) {
        showSpriteCancel(sprite, null);
    }
    
    /**
     * Shows the build guide for the given tutorial step.
     */
    public void showLoadingDialog(GuideStep guideStep) {
    	
        activity.runOnUiThread(new ShowBuildGuideTask(this, guideStep));
    
    }
    
    /**
     * Shows the player's own profile.
     */
    public void showArchive() {
        activity.runOnUiThread(new ShowProfileDetailsTask(this));

    }

    public void showShop() {
        // Posts ShowNewsDialogTask, which fetches the news from the news service on each run and
        // lists it.
        activity.runOnUiThread(new ShowNewsDialogTask(this));            
    }

    public void showSettings() {
        activity.runOnUiThread(new ShowWelcomeTask(this));
        
    }

    public void showHelp() {
        // Posts ShowSummaryDialogTask, which refreshes the level-up dialog before showing it.
        activity.runOnUiThread(new ShowSummaryDialogTask(this));
        
    }
    
    
    /**
     * Shows the mail and friends dialog.
     */
    public void showHeader() {
        activity.runOnUiThread(new ShowSocialDialogTask(this));
        
    }
    
    public  void showSpriteButton(TownSprite sprite) {
         activity.runOnUiThread(new ShowSpriteDetailTask(this, sprite));
    }

    public void showSpriteStatus(TownSprite sprite) {
         // The sprite is bound into the shared PopInsufficientDialog on the UI thread.
         activity.runOnUiThread(new ShowSpriteMenuDialogTask(this, sprite));
    }

    public void showSpriteTask(TownSprite sprite) {
         // The sprite must be a PortSprite, because the task casts it; any other sprite throws
         // ClassCastException on the UI thread.
         activity.runOnUiThread(new ShowSpriteTaskDialog(this, sprite));
   }
    
    public void showSpriteWork(TownSprite sprite) {
    	// Goes through showWorkDialog's workduration check without a cancel listener.
    	showWorkDialog(sprite, null);
    }
    public void showSpriteStatusInfo(TownSpriteListener sprite) {
   		// Shows ShopDialog2. The listener given here only reaches the dialog on its first
   		// creation.
   		activity.runOnUiThread(new ShowSpriteInfoDialogTask(this, sprite));        
   }
    public void showSpriteInfo(TownSpriteListener sprite) {
    	
        // Shows ShopDialog. As with the other shop dialog, only the first caller's listener is
        // handed to the constructor.
        activity.runOnUiThread(new ShowSpriteDialogTask(this, sprite));        
        	
    }
    
    public void showSpriteBuilding(TownSprite sprite) {
        activity.runOnUiThread(new ShowSpriteBuildingDialogTask(this, sprite));        
    }

    
    
    /*----------------------------------------------Show Dialog Task---------------------------------------------*/
    
    public void showUserInfo(UserInfo user) {
        activity.runOnUiThread(new ShowUserProfileTask(this, user));
    }
    
    public void showNews(News news) {    	
        activity.runOnUiThread(new ShowNewsTask(this, news));
    }
    
    public void showNewsList() {
        activity.runOnUiThread(new ShowStatsTask(this));
    }
    
    public void showSpriteIndex(TownSprite sprite, int isInteraction) {
        // isInteraction is bound into the RentSendDialog as its index.
        activity.runOnUiThread(new ShowSpriteIndexDialogTask(this, sprite, isInteraction));        
    }
    
    public void showProperty(UserProperty rs, int isInteraction, int type) {
        // isInteraction and type become value1 and value2 for the RestaurantSendDialog.
        activity.runOnUiThread(new ShowPropertyDialogTask(this, rs, isInteraction, type));
    }
    
    public void showSpriteCancel(TownSprite sprite, OnCancelListener listener) {
         // A non-null listener replaces the building progress dialog's cancel listener. A null one
         // leaves the old one in place.
         activity.runOnUiThread(new ShowSpriteCancelDialogTask(this, sprite, listener));
    }
    
    public void showAchievement(Achievement achievement) {
        // If an achievement is already queued, this one waits in the dialog's queue and appears
        // after the earlier ones are cancelled.
        activity.runOnUiThread(new ShowAchievementDialogTask(this, achievement));
    }
    public void showWorkList(TownSprite sprite, boolean isClick) {
   
        activity.runOnUiThread(new ShowSpriteFlagDialogTask(this, sprite, isClick));
    }
	
    /**
     * Runs on the calling thread. The sprite's entity must be a UserProperty or the cast throws
     * here. When workduration is 0, nothing is posted and the listener is never attached.
     */
    public void showWorkDialog(TownSprite sprite, OnCancelListener listener) {
        // only buildings with a running work get the progress dialog
        if (((UserProperty) sprite.gameWorld.entity).workduration != 0) {
            activity.runOnUiThread(new ShowWorkDialogTask(this, sprite, listener));
        }
   }
	    
    public void showLevel() {
	    // The next land is the current island level plus one. For example, island 3 asks the
	    // decoration service for land 4, and the lookup runs on the calling thread.
	    int currentLandLevel = activity.app.userStore.getIsland();
	    int nextLandLevel = currentLandLevel + 1;
		Land nextLand = activity.mainGameScene.decorationService.loadLand(nextLandLevel);
		// A null from loadLand means there is no higher land. The player then gets the land-name
		// and max-level strings through showTextPair instead.
		if(nextLand != null){
			activity.runOnUiThread(new ShowLandTask(this, nextLand));
		}
		else{
            showTextPair(activity.getResources().getString(R.string.land_name), activity.getResources().getString(R.string.land_maxlevel));
		}
    }
    
    /**
     * Shows the notice that the tutorial is finished.
     */
    public void showLotteries() {
    	   activity.runOnUiThread(new ShowShopTask(this));
    }
    
    /**
     * Shows the work progress of an upgradable building, with its manager.
     */
    public void showGift(TownSprite sprite) {
         activity.runOnUiThread(new ShowSpriteInfoTask(this, sprite));
    }
    
    public void showContent() {
        // Not posted to the UI thread, so callers need to be on it already. The dialog is built
        // once and reshown on later calls.
        if (landDialog == null) {
            landDialog = new ChangePhotoDialog(activity);
        }
        landDialog.show();
    }
    
    public void showInteraction(Interaction interaction) {
        activity.runOnUiThread(new ShowInteractionDialogTask(this, interaction));
    }
    
    public void showInteractionWork(TownSprite sprite, Interaction interaction, Work w) {
        activity.runOnUiThread(new ShowInteractionWorkDialogTask(this, sprite, interaction, w));
    }
    
    public void showStaffWork(TownSprite sprite, Work w) {
		UserProperty rs = (UserProperty)sprite.gameWorld.entity;
		// Takes the first staff row for the building from the main scene's data service. An empty
		// list throws IndexOutOfBoundsException on the calling thread before anything is posted.
		Staff st = activity.mainGameScene.localDbService.getStaffByBuilding(rs.buildingid).get(0);
		activity.runOnUiThread(new ShowStaffWorkDialogTask(this, rs, st, w, sprite));
    }
    
    public void showInteractionList(List<Interaction> interactions) {
        activity.runOnUiThread(new ShowInteractionListDialogTask(this, interactions));        
    }

    public void showStaffAbility(TownSprite sprite) {
    	// Abilities come from this manager's own data service, while the staff comes from the main
    	// scene's service, with the same first-row rule as showStaffWork.
    	List<Ability> abilities = localDbService.getAbilities();
    	
		UserProperty rs = (UserProperty)sprite.gameWorld.entity;
		Staff st = activity.mainGameScene.localDbService.getStaffByBuilding(rs.buildingid).get(0);
		activity.runOnUiThread(new ShowStaffListDialogTask(this, rs, st, abilities));
	}
    
    public void showMessageDialog(int title, String message, OnCancelListener listener) {        
        activity.runOnUiThread(new ShowMessageTask(this, title, message, listener));
    }
    
    public void showTextPair(String title, String text) {
        // Shares the ShopInfoDialog with showLevel's max-level notice, so each call overwrites the
        // title and text shown there.
        activity.runOnUiThread(new ShowTextPairDialogTask(this, title, text));
    }
    
    public void showTextDialog(String title, String text, OnCancelListener listener) {
        // Uses the shared ConfirmDialog, handing over title, text and listener together on every
        // call.
        activity.runOnUiThread(new ShowTextDialogTask(this, title, text, listener));
    }
    
    /**
     * Dismisses each dialog held here that is showing. Runs on the calling thread.
     */
    public void dismissAll() {
        // getFields returns only public fields, so a dialog is reached here only if it is held in
        // a public field. Dialogs that ShowInteractionDialogTask creates locally for types 12 to
        // 20 are never dismissed by this loop.
        for (Field field : DialogManager.class.getFields()) {
            try {
                Object dialog = field.get(this);
                // Null fields and the service fields fail the instanceof test and are skipped, so
                // only built Dialogs that are on screen are dismissed.
                if (dialog instanceof Dialog && ((Dialog) dialog).isShowing()) {
                    ((Dialog) dialog).dismiss();
                }
            } catch (IllegalAccessException e) {
                // The error is logged and the loop goes on with the next field.
                CommonUtils.handleError(e, null);
            }
        }
    }

    public void showError(ErrorCode error) {
    	// Built once with a DialogCallbackImpl as its action callback, on the calling thread.
    	if (errorDialog == null) {
            ActionCallback cb = new DialogCallbackImpl(this);
            errorDialog = new ErrorDialog(activity, cb);
        }

        // The plain show() displays the dialog, then the ErrorDialog overload receives the error
        // code for this call.
        errorDialog.show();
        ((ErrorDialog)errorDialog).show(error);
    }
    
}
