/*
 * Shows a full-screen profile for either the signed-in player or a friend, with a ViewMode
 * choosing which panels appear. The constructor takes the session store and friend service and
 * schedules TwitterManager creation. onCreate finds the views, wires the click listeners and picks
 * a default mode if none was set. On every show(), the platform runs onCreate on first display,
 * then applyModeVisibility toggles panels for the current mode. bindProfile then fills them, from
 * the friend's UserInfo in friend modes or from the session and local database otherwise. Callers
 * set the mode through setMode or setFriendInfo before show().
 */
package com.velvitix.miniTown.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velvitix.miniTown.adapter.AchievementAdapter;
import com.velvitix.miniTown.api.response.UserInfo;
import com.velvitix.miniTown.app.ImageLoader;
import com.velvitix.miniTown.app.LoginPlatform;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.app.UserSession;
import com.velvitix.miniTown.data.entity.Achievement;
import com.velvitix.miniTown.data.entity.UserAchievement;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.FriendService;
import com.velvitix.miniTown.service.twitter.TwitterManager;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.ToastUtils;
import com.velvitix.miniTown.utils.ResourceUtils;

import java.util.Iterator;
import java.util.List;

public final class ProfileDialog extends Dialog {
	private TextView emailView;
	private TextView nicknameView;
	EditText nicknameEdit;
	private RadioButton maleButton;
	RadioButton femaleButton;
	ImageView photoView;
	private ImageView genderView;
	private RelativeLayout userProfilePanel;
	private RelativeLayout buttonsPanel;
	private RelativeLayout editPanel;
	private RelativeLayout achievementPanel;
	private RelativeLayout frontDetailsPanel;
	private RelativeLayout frontAchievementPanel;
	private RelativeLayout backDetailsPanel;
	private RelativeLayout backAchievementPanel;
	private LinearLayout frontTabs;
	private LinearLayout backTabs;
	private LinearLayout bonusLayout;
	private LinearLayout bonusBox;
	private Button closeButton;
	private Button papayaCircleButton;
	private Button papayaButton;
	private Button editButton;
	private Button sinaBindButton;
	private Button renrenBindButton;
	private Button submitButton;
	private Button cancelButton;
	private Button backDetailsTabButton;
	private Button backAchievementTabButton;
	private ImageView popBonusIcon;
	private TextView popBonusOrangeLabel;
	private TextView popBonusGreenLabel;
	private TextView popBonusUserLabel;
	private TextView popBonusText;
	private TextView levelView;
	private ListView achievementList;
	private ProgressBar achievementProgress;
	private TextView achievementCountView;
	/**
	 * Friend being shown; set by setFriendInfo and read by bindProfile only in the two friend
	 * modes.
	 */
	private UserInfo userInfo;
	/**
	 * Null until setMode, setFriendInfo or onCreate sets it, and read again on every show().
	 */
	ViewMode mode;
	private AchievementAdapter achievementAdapter;
	private TableRow bonusTableRow;
	private TableRow emailTableRow;

	GameActivity activity;
	/**
	 * Assigned by InitTwitterTask on the UI thread, not in the constructor body.
	 */
	TwitterManager twitter;
	private FriendService friendService;
	/**
	 * Own player's session, read by onCreate for the account type and by bindProfile outside the
	 * friend modes.
	 */
	private UserSession user;

	/**
	 * Activity.runOnUiThread runs InitTwitterTask at once when called on the UI thread and
	 * otherwise posts it, so twitter is set either before the constructor returns or later on that
	 * thread.
	 */
	public ProfileDialog(GameActivity activity) {
		super(activity, R.style.fullscreen_dialog);
		this.activity = activity;
		user = activity.app.userStore;
		friendService = ((FriendService) ServiceType.FRIEND_SERVICE.getService());
		activity.runOnUiThread(new InitTwitterTask(this));

		Window window = getWindow();
		window.setWindowAnimations(R.style.dialog_window_animation);
	}

	/**
	 * Mode must be non-null, since a switch on a null enum throws NullPointerException; show()
	 * guarantees this through onCreate. Achievement modes swap both the front and back tab pairs
	 * relative to the detail and edit modes. NEW_ACCOUNT has no case and changes nothing.
	 */
	final void applyModeVisibility() {
		
		switch (mode) {
		case DETAILS:
			sinaBindButton.setVisibility(View.VISIBLE);
			renrenBindButton.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.VISIBLE);
			emailTableRow.setVisibility(View.VISIBLE);
			bonusTableRow.setVisibility(View.VISIBLE);
			emailTableRow.setVisibility(View.VISIBLE);
			bonusTableRow.setVisibility(View.VISIBLE);
			userProfilePanel.setVisibility(View.VISIBLE);
			buttonsPanel.setVisibility(View.VISIBLE);
			editPanel.setVisibility(View.GONE);
			achievementPanel.setVisibility(View.GONE);
			frontTabs.setVisibility(View.VISIBLE);
			backTabs.setVisibility(View.VISIBLE);
			frontDetailsPanel.setVisibility(View.VISIBLE);
			backAchievementPanel.setVisibility(View.VISIBLE);
			frontAchievementPanel.setVisibility(View.INVISIBLE);
			backDetailsPanel.setVisibility(View.INVISIBLE);
			break;
		// Among the three content panels only the edit panel shows; buttonsPanel and the
		// own-profile buttons keep what an earlier mode set, as they also do under ACHIEVEMENTS.
		case EDIT:
			editPanel.setVisibility(View.VISIBLE);
			userProfilePanel.setVisibility(View.GONE);
			achievementPanel.setVisibility(View.GONE);
			frontTabs.setVisibility(View.VISIBLE);
			backTabs.setVisibility(View.VISIBLE);
			frontDetailsPanel.setVisibility(View.VISIBLE);
			backAchievementPanel.setVisibility(View.VISIBLE);
			frontAchievementPanel.setVisibility(View.INVISIBLE);
			backDetailsPanel.setVisibility(View.INVISIBLE);
			break;
		case ACHIEVEMENTS:
			achievementPanel.setVisibility(View.VISIBLE);
			userProfilePanel.setVisibility(View.GONE);
			editPanel.setVisibility(View.GONE);
			frontTabs.setVisibility(View.VISIBLE);
			backTabs.setVisibility(View.VISIBLE);
			frontDetailsPanel.setVisibility(View.INVISIBLE);
			backAchievementPanel.setVisibility(View.INVISIBLE);
			frontAchievementPanel.setVisibility(View.VISIBLE);
			backDetailsPanel.setVisibility(View.VISIBLE);
			break;
		// Friend modes hide the bind and edit buttons with INVISIBLE, which keeps their space, but
		// remove the email and bonus rows with GONE, so those rows collapse.
		case FRIEND_DETAILS:
			sinaBindButton.setVisibility(View.INVISIBLE);
			renrenBindButton.setVisibility(View.INVISIBLE);
			editButton.setVisibility(View.INVISIBLE);
			emailTableRow.setVisibility(View.GONE);
			bonusTableRow.setVisibility(View.GONE);
			userProfilePanel.setVisibility(View.VISIBLE);
			buttonsPanel.setVisibility(View.INVISIBLE);
			editPanel.setVisibility(View.GONE);
			achievementPanel.setVisibility(View.GONE);
			frontTabs.setVisibility(View.VISIBLE);
			backTabs.setVisibility(View.VISIBLE);
			frontDetailsPanel.setVisibility(View.VISIBLE);
			backAchievementPanel.setVisibility(View.VISIBLE);
			frontAchievementPanel.setVisibility(View.INVISIBLE);
			backDetailsPanel.setVisibility(View.INVISIBLE);
			break;
		case FRIEND_ACHIEVEMENTS:
			sinaBindButton.setVisibility(View.INVISIBLE);
			renrenBindButton.setVisibility(View.INVISIBLE);
			editButton.setVisibility(View.INVISIBLE);
			emailTableRow.setVisibility(View.GONE);
			bonusTableRow.setVisibility(View.GONE);
			achievementPanel.setVisibility(View.VISIBLE);
			userProfilePanel.setVisibility(View.GONE);
			editPanel.setVisibility(View.GONE);
			frontTabs.setVisibility(View.VISIBLE);
			backTabs.setVisibility(View.VISIBLE);
			frontDetailsPanel.setVisibility(View.INVISIBLE);
			backAchievementPanel.setVisibility(View.INVISIBLE);
			frontAchievementPanel.setVisibility(View.VISIBLE);
			backDetailsPanel.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the views from onCreate. Friend modes read userInfo and return early; the result of
	 * friendService.getFriend is dereferenced, so the friend must be known to FriendService.
	 */
	final void bindProfile() {
		if (mode == ViewMode.FRIEND_ACHIEVEMENTS || mode == ViewMode.FRIEND_DETAILS) {
			if (friendService.getFriend(userInfo.userid).gender) {
				genderView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_girl));
			} else {
				genderView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_boy));
			}
			// The default icon and a tag keyed by user id, image size and photo are set before
			// ImageLoader.loadImage runs; the own branch follows the same order.
			photoView.setImageResource(R.drawable.icon_default);
			String str = userInfo.userid + "_" + ImageLoader.imageSize+ "_" +userInfo.photo;
			photoView.setTag(str);
			ImageLoader.loadImage(userInfo.userid, userInfo.photo, photoView);
			photoView.setOnClickListener(new NoOpClickListener(this));

			nicknameView.setText(userInfo.name);
			levelView.setText("Level-" + userInfo.level);
			if (achievementAdapter == null) {
				achievementAdapter = new AchievementAdapter(activity);
			}
			// Each friend record is attached to the local Achievement with the same id, which
			// changes objects in the list that getAchievements returned.
			List<Achievement> list = activity.mainGameScene.localDbService.getAchievements();
			int unlockCount = 0;
			Iterator<UserAchievement> iterator = userInfo.achievements.iterator();
				while (iterator.hasNext()) {
					UserAchievement userAchievement = iterator.next();

					// Stops at the first id match; a record without a matching Achievement is
					// attached to nothing but is still counted below.
					for (Achievement achievement : list) {
						if (achievement.achievementid == userAchievement.achievementid) {
							achievement.userAchievement = userAchievement;
							break;
						}						
					}

					// Only exact equality counts as unlocked. Example: 12 local achievements and 5
					// friend records, 3 of them with achievepoints equal to requiredpoints, give
					// the text 3/12 and a bar at 3 of 12.
					if(userAchievement.achievepoints == userAchievement.requiredpoints) {
						unlockCount++;
					}
				}

			achievementAdapter.setItems(list);
			achievementCountView.setText(unlockCount + "/" + list.size());
			achievementProgress.setMax(list.size());
			achievementProgress.setProgress(unlockCount);
			achievementList.setAdapter(achievementAdapter);
			return;
		}
		// When the gender flag is true, the own branch shows the girl icon and checks the female
		// radio button; otherwise it shows the boy icon and checks the male button.
		if (user.isGender()) {
			genderView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_girl));
		} else {
			genderView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_boy));
		}

		emailView.setText(user.getEmail());
		nicknameView.setText(user.getNickname());
		levelView.setText("Level-" + user.getLevel().levelid);
		nicknameEdit.setText(user.getNickname());
		if (user.isGender()) {
			femaleButton.setChecked(true);
		} else {
			maleButton.setChecked(true);
		}

		photoView.setImageResource(R.drawable.icon_default);
		String str = user.getUserId() + "_" + ImageLoader.imageSize + "_" + user.getPhoto();
		photoView.setTag(str);
		ImageLoader.loadImage(user.getUserId(), user.getPhoto(), photoView);
		photoView.setOnClickListener(new ShowLoadingClickListener(this));

		float pop = user.getPop();
		float mpop = user.getLevel().maxpop;

		// The ratio pop/maxpop scaled to 180 dp, capped at 180, becomes the bonus layout's left
		// margin. Example: pop 90 with maxpop 200 gives 81 before dpToPx; pop 250 would give 225,
		// capped to 180.
		int popWidth = (int) Math.min(pop / mpop * 180.0F, 180.0F);

		((RelativeLayout.LayoutParams) bonusLayout.getLayoutParams()).leftMargin = (CommonUtils.dpToPx(activity, popWidth));
		// Labels show the two bonus thresholds, 85% and 50% of maxpop truncated to int; for maxpop
		// 200 they read 170 and 100.
		popBonusGreenLabel.setText("" + (int) (mpop * 0.85));
		popBonusOrangeLabel.setText("" + (int) (mpop * 0.5));
		// Reset on each bind because the lowest tier hides the box and bindProfile runs on every
		// show().
		bonusBox.setVisibility(View.VISIBLE);
		// With maxpop 200: pop 180 reaches 85% and shows the happy icon with +3%, pop 120 reaches
		// 50% and shows honored with +1%, and pop 90 shows the normal icon and hides the box.
		if (pop >= mpop * 0.85F) {
			popBonusIcon.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.pop_happy));

			popBonusText.setText("+3%");
			popBonusText.setVisibility(View.VISIBLE);

		} else if (pop >= mpop * 0.5F && pop < mpop * 0.85F) {
			popBonusIcon.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.pop_honored));
			popBonusText.setText("+1%");
			popBonusText.setVisibility(View.VISIBLE);
		} else {
			popBonusIcon.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.pop_normal));

			bonusBox.setVisibility(View.INVISIBLE);
		}

		popBonusUserLabel.setText("" + user.getPop());

		// The unlocked count comes from a separate database query, not from counting this list.
		List<Achievement> list = activity.mainGameScene.localDbService.getAchievementsWithProgress();

		int unlockCount = activity.mainGameScene.localDbService.countCompletedAchievements();
		
		achievementAdapter.setItems(list);

		achievementCountView.setText(unlockCount + "/" + list.size());
		achievementProgress.setMax(list.size());
		achievementProgress.setProgress(unlockCount);
		achievementList.setAdapter(achievementAdapter);
	}

	// Validates the edited nickname and submits it when it is non-empty and at most 20 characters.
	static void submitNickname(ProfileDialog dialog) {
		String nickname = dialog.nicknameEdit.getText().toString();
		// Only the exact empty string is rejected; whitespace-only text goes on to the length
		// check.
		if (nickname.equals("")) {
			ToastUtils.showShortText(dialog.activity,
					dialog.activity.getResources().getString(R.string.hint_searchfriend));
		} else if (nickname.length() > 20) {
			ToastUtils.showShortText(dialog.activity,
					String.format(ResourceUtils.getString(dialog.activity,
					R.string.error_nickname_max_length), Integer.valueOf(20)));
		} else {
			// The gender radio buttons are not read here; only the nickname is passed on with the
			// dialog and activity.
			new UpdateInfoTask(dialog, dialog.activity, nickname).execute(new Void[0]);
		}
	}

	/**
	 * Returns null on a dialog that has never been shown and never had a mode set.
	 */
	public final ViewMode getMode() {
		return mode;
	}

	/**
	 * Call before show(): on first display onCreate then sees a non-null mode and keeps
	 * FRIEND_DETAILS.
	 */
	public final void setFriendInfo(UserInfo userInfo) {
		mode = ViewMode.FRIEND_DETAILS;
		this.userInfo = userInfo;
	}

	/**
	 * Takes effect on the next show(), which reapplies visibility and rebinds.
	 */
	public final void setMode(ViewMode mode) {
		this.mode = mode;
	}

	/**
	 * Runs on first show(), before applyModeVisibility and bindProfile, and must find every view
	 * they touch.
	 */
	@Override
	protected final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.pop_profile);
		userProfilePanel = ((RelativeLayout) findViewById(R.id.userprofile_panel));
		buttonsPanel = ((RelativeLayout) findViewById(R.id.userprofile_buttons));
		editPanel = ((RelativeLayout) findViewById(R.id.edit_userprofile));
		achievementPanel = ((RelativeLayout) findViewById(R.id.userachievement));
		frontDetailsPanel = ((RelativeLayout) findViewById(R.id.tabs_front_details));
		frontAchievementPanel = ((RelativeLayout) findViewById(R.id.tabs_front_achievement));
		backDetailsPanel = ((RelativeLayout) findViewById(R.id.tabs_back_details));
		backAchievementPanel = ((RelativeLayout) findViewById(R.id.tabs_back_achievement));
		frontTabs = ((LinearLayout) findViewById(R.id.tabs_front));
		backTabs = ((LinearLayout) findViewById(R.id.tabs_back));
		bonusLayout = ((LinearLayout) findViewById(R.id.pop_bonus_layout));
		bonusBox = ((LinearLayout) findViewById(R.id.pop_bonus));
		closeButton = ((Button) findViewById(R.id.profile_close));

		papayaCircleButton = ((Button) findViewById(R.id.papaya_circle));
		papayaCircleButton.setOnClickListener(new OpenCircleClickListener(this));
		papayaButton = ((Button) findViewById(R.id.papaya));
		papayaButton.setOnClickListener(new ShowSocialClickListener(this));
		editButton = ((Button) findViewById(R.id.profile_editbtn));
		sinaBindButton = ((Button) findViewById(R.id.button_sinabind));
		renrenBindButton = ((Button) findViewById(R.id.button_renrenbind));
		submitButton = ((Button) findViewById(R.id.profileedit_submit));
		cancelButton = ((Button) findViewById(R.id.profile_cancelbtn));
		backDetailsTabButton = ((Button) findViewById(R.id.tabbutton_back_details));
		backAchievementTabButton = ((Button) findViewById(R.id.tabbutton_back_achievement));
		emailView = ((TextView) findViewById(R.id.profile_email));
		nicknameView = ((TextView) findViewById(R.id.profile_nickname));
		levelView = ((TextView) findViewById(R.id.profile_userlevel));
		achievementCountView = ((TextView) findViewById(R.id.achievementprogresstext));
		popBonusOrangeLabel = ((TextView) findViewById(R.id.pop_bonus_orangelable));
		popBonusGreenLabel = ((TextView) findViewById(R.id.pop_bonus_greenlable));
		popBonusUserLabel = ((TextView) findViewById(R.id.pop_bonus_userlable));
		popBonusText = ((TextView) findViewById(R.id.pop_bonus_text));
		nicknameEdit = ((EditText) findViewById(R.id.profile_edit_nickname));
		maleButton = ((RadioButton) findViewById(R.id.profile_edit_gender_male));
		femaleButton = ((RadioButton) findViewById(R.id.profile_edit_gender_female));
		photoView = ((ImageView) findViewById(R.id.profile_userphoto));
		genderView = ((ImageView) findViewById(R.id.profile_gender));
		popBonusIcon = ((ImageView) findViewById(R.id.pop_bonus_icon));
		achievementList = ((ListView) findViewById(R.id.achievementListview));
		achievementProgress = ((ProgressBar) findViewById(R.id.achievementprogress));
		bonusTableRow = ((TableRow) findViewById(R.id.pop_bonus_tablerow));
		emailTableRow = ((TableRow) findViewById(R.id.userprofile_email_tablerow));
		// Created here so the own-profile branch of bindProfile, which does not check for null,
		// can use it.
		achievementAdapter = new AchievementAdapter(activity);

		closeButton.setOnClickListener(new CancelClickListener2(this));
		editButton.setOnClickListener(new EditModeClickListener(this));
		submitButton.setOnClickListener(new DetailsFromEditClickListener(this));
		cancelButton.setOnClickListener(new DetailsClickListener(this));
		backDetailsTabButton.setOnClickListener(new BackToDetailsClickListener(this));
		backAchievementTabButton.setOnClickListener(new ShowAchievementsClickListener(this));

		sinaBindButton.setOnClickListener(new TwitterLoginClickListener(this));
		renrenBindButton.setOnClickListener(new BindFacebookClickListener(this));

		// A mode set earlier is kept; otherwise a TEMP account, compared by ordinal, gets
		// NEW_ACCOUNT and every other account gets DETAILS.
		if (mode == null) {
			if (user.getAccountType() == LoginPlatform.TEMP.ordinal()) {
				mode = ViewMode.NEW_ACCOUNT;
			} else {
				mode = ViewMode.DETAILS;
			}
		}
	}

	/**
	 * super.show() comes first because it triggers onCreate on first display, which sets up the
	 * views and mode that the next two calls read.
	 */
	@Override
	public final void show() {
		super.show();

		applyModeVisibility();

		bindProfile();
	}
}
