/*
 * Popup that shows a building's running work: name and level, bonuses, remaining time and supply,
 * the gem cost to finish early, the hired manager, and progress toward the next level.
 * bindBuilding fills the views from the sprite's UserProperty and starts a one-second Timer.
 * WorkProgressTimerTask computes elapsed seconds on the timer thread and posts messages to
 * WorkProgressHandler, which updates the views on the handler's thread. bindBuilding writes to
 * views found by initView, so initView has to have run first. The click listeners share the
 * dialog's fields, and cancel stops the timer and resets the counters so the dialog can be bound
 * again.
 */
package com.velvitix.miniTown.dialog;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvitix.miniTown.adapter.BuildingIcon;
import com.velvitix.miniTown.app.ImageLoader;
import com.velvitix.miniTown.app.PropertyBonuses;
import com.velvitix.miniTown.data.entity.InfoHire;
import com.velvitix.miniTown.data.entity.Staff;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.ResourceUtils;

import java.util.Calendar;
import java.util.Timer;

public final class WorkProgressDialog extends BasePopupDialog {

    // Message codes
    static final int MSG_CANCEL = 1;
    static final int MSG_UPDATE_SPEED = 2;
    static final int MSG_UPDATE_PROGRESS = 3;

    // Duration and progress maximum after a speed-up
    static final int SPEEDUP_DURATION = 3;

    // Elements
    TownSprite sprite;
    Work work;
    UserProperty userProperty;
    Staff staff;
    ProgressBar workProgressBar;
    /**
     * Times are whole seconds. startTime is the work start or the speed-up moment; elapsed is
     * written by the timer task and lastElapsed is the value last drawn. speed is the current gem
     * cost to finish.
     */
    int speed, duration, startTime, currentTime, elapsed, lastElapsed;
    /**
     * speedUpApplied stops the timer from posting gem cost updates. The two enabled flags mirror
     * the backgrounds set by setSpeedEnabled and setHireEnabled.
     */
    boolean speedUpEnabled, speedUpApplied, hireEnabled;

    // Handler
    Handler handler;
    /**
     * Null while no timer runs. bindBuilding creates it only when null and cancel clears it, so
     * rebinding an open dialog keeps a single timer.
     */
    private Timer refreshTimer;
    /**
     * Reused by bindBuilding to turn the work creation time into epoch seconds.
     */
    private Calendar calendar;

    // Controls
    private View popupView;
    private ProgressBar managerProgressBar;
    RelativeLayout speedUpLayout;
    RelativeLayout hireSpeedLayout;
    private RelativeLayout hireFriendLayout;
    private RelativeLayout progressBackground;
    private TextView titleText;
    private TextView bonusText1;
    private TextView bonusText2;
    TextView timeText;
    TextView shopText;
    TextView gemCostText;
    private TextView hireGemCostText;
    private TextView hireInfoText;
    private TextView progressText;
    private TextView hireFriendText;
    private ImageView icon1;
    private ImageView icon2;
    private ImageView managerIcon;
    private ImageView nextLevelIcon;

    public WorkProgressDialog(GameActivity activity) {
        super(activity, true);
        // Created with no Looper argument, so the handler runs messages on the thread constructing
        // the dialog; the timer task relies on this to update views from outside the timer thread.
        this.handler = new WorkProgressHandler(this);
        this.calendar = Calendar.getInstance();
    }

    /**
     * Flag and background change together; taps on the speed-up layout check the flag.
     */
    void setSpeedEnabled(boolean enabled) {
        if (enabled) {
            this.speedUpEnabled = true;
            this.speedUpLayout.setBackgroundResource(R.drawable.popup_hurry_bg);
        } else {
            this.speedUpEnabled = false;
            this.speedUpLayout.setBackgroundResource(R.drawable.popup_hurry_bg_disable);
        }
    }

    final void setHireEnabled(boolean enabled) {
        if (enabled) {
            this.hireEnabled = true;
            this.hireSpeedLayout.setBackgroundResource(R.drawable.popup_hurry_bg);
        } else {
            this.hireEnabled = false;
            this.hireSpeedLayout.setBackgroundResource(R.drawable.popup_hurry_bg_disable);
        }
    }

    /**
     * Fills the popup from the sprite's UserProperty and starts the refresh timer. It is also
     * called again on an open dialog after a hire, to redraw from the updated property.
     */
    public final void bindBuilding(TownSprite sprite) {
        this.sprite = sprite;

        // information of user
        this.userProperty = (UserProperty) sprite.gameWorld.entity;

        // information of work
        this.work = this.userProperty.work;

        // information of popup
        calendar.setTime(CommonUtils.parseDateTime(this.userProperty.workcreatetime));
        // Epoch seconds; the timer task subtracts this from the current offset time.
        this.startTime = (int) (calendar.getTimeInMillis() / 1000);
        this.duration = this.userProperty.workduration;
        // The starting gem cost; the timer task later replaces it with a value scaled by the
        // remaining time.
        this.speed = this.userProperty.work.speed;

        // building name & level
        String buildingName = "build_name_" + this.userProperty.building.buildingid;
        // Looks up the string resource named build_name_ plus the building id, then fills the
        // {buildingname} and {level} placeholders of building_level.
        int id = ResourceUtils.getIdentifier(this.activity, ":string/" + buildingName);
        String buildingNameLevel = ResourceUtils
                .getString(this.activity, R.string.building_level)
                .replace("{buildingname}", this.activity.getResources().getString(id))
                .replace("{level}", new StringBuilder(String.valueOf(userProperty.level)).toString());
        this.titleText.setText(buildingNameLevel);

        // bonus & space
        float cale = CommonUtils.truncateOneDecimal(PropertyBonuses.getBonus(userProperty) * 100);
        float space = CommonUtils.truncateOneDecimal(PropertyBonuses.getSpaceBonus(userProperty) * 100);
        bonusText1.setText("+" + cale + "%");
        bonusText2.setText("+" + space + "%");
        this.icon1.setVisibility(View.VISIBLE);
        this.icon2.setVisibility(View.VISIBLE);
        this.bonusText1.setVisibility(View.VISIBLE);
        this.bonusText2.setVisibility(View.VISIBLE);

        if (cale == 0) {
            this.icon1.setVisibility(View.GONE);
            this.bonusText1.setVisibility(View.GONE);
        }
        if (space == 0) {
            this.icon2.setVisibility(View.GONE);
            this.bonusText2.setVisibility(View.GONE);
        }

        // speed cost
        this.gemCostText.setText(String.valueOf(this.speed));

        // check enough gem
        if (this.activity.app.userStore.getGem() >= this.speed) {
            setSpeedEnabled(true);
        } else {
            setSpeedEnabled(false);
        }

        // hire friend
        this.staff = this.activity.mainGameScene.localDbService.getStaffByBuilding(
                ((UserProperty) this.sprite.gameWorld.entity).buildingid
        ).get(0);

        // Only the first interaction is read. Status 2 hides the hire controls and shows either
        // the default manager icon for userid -1 or the friend's photo. Any other status shows the
        // friend's photo with the waiting text and keeps the hire controls.
        if (userProperty.interactionList != null && userProperty.interactionList.size() > 0) { // Hired & Invited
            if (((InfoHire) userProperty.interactionList.get(0).info).status == 2) {
                this.hireSpeedLayout.setVisibility(View.GONE);
                this.hireFriendLayout.setVisibility(View.GONE);
                if (((InfoHire) userProperty.interactionList.get(0).info).userid == -1) {
                    // public hire
                    Bitmap bitmap = ResourceUtils.loadBitmap(this.activity, R.drawable.icon_manager);
                    this.managerIcon.setImageBitmap(bitmap);
                } else {
                    // The tag is userid, ImageLoader.imageSize and photover joined by
                    // underscores, set before the load starts.
                    this.managerIcon.setTag(
                            ((InfoHire) userProperty.interactionList.get(0).info).userid + "_"
                                    + ImageLoader.imageSize + "_"
                                    + ((InfoHire) userProperty.interactionList.get(0).info).photover);
                    ImageLoader.loadImage(
                            ((InfoHire) userProperty.interactionList.get(0).info).userid, 
                            ((InfoHire) userProperty.interactionList.get(0).info).photover, 
                            this.managerIcon);
                }
            } else {
                this.managerIcon.setTag(
                        ((InfoHire) userProperty.interactionList.get(0).info).userid + "_"
                                + ImageLoader.imageSize + "_"
                                + ((InfoHire) userProperty.interactionList.get(0).info).photover);
                ImageLoader.loadImage(
                    ((InfoHire) userProperty.interactionList.get(0).info).userid, 
                    ((InfoHire) userProperty.interactionList.get(0).info).photover, 
                    this.managerIcon);
                this.hireSpeedLayout.setVisibility(View.VISIBLE);
                this.hireFriendLayout.setVisibility(View.VISIBLE);
                this.hireFriendText.setText(this.activity.getResources().getString(R.string.waiting_for_acception));
            }
        } else {
            // manager icon
            Bitmap bitmap = ResourceUtils.loadBitmap(this.activity, R.drawable.icon_manager);
            this.managerIcon.setImageBitmap(bitmap);
            this.hireSpeedLayout.setVisibility(View.VISIBLE);
            this.hireFriendLayout.setVisibility(View.VISIBLE);
            this.hireFriendText.setText(this.activity.getResources().getString(R.string.hire_friend));
        }

        // hire gemcost
        this.hireGemCostText.setText("" + this.staff.gemcost);

        // Same gem check as the speed-up, against the staff's gem cost.
        if (this.activity.app.userStore.getGem() >= this.staff.gemcost) {
            setHireEnabled(true);
        } else {
            setHireEnabled(false);
        }

        // The progress bar counts elapsed seconds up to the work duration.
        this.workProgressBar.setMax(this.duration);

        // upgrade
        if (this.userProperty.ptl == 0) {
            this.hireInfoText.setText(this.activity.getResources().getString(R.string.hire_manager_progress_top));
            this.hireInfoText.setTextColor(this.activity.getResources().getColor(R.color.red));
            this.managerProgressBar.setVisibility(View.GONE);
            this.progressText.setVisibility(View.GONE);
            this.nextLevelIcon.setVisibility(View.GONE);
            this.progressBackground.setVisibility(View.GONE);
        } else {
            this.hireInfoText.setText(this.activity.getResources().getString(R.string.hire_manager_progress));
            this.hireInfoText.setTextColor(this.activity.getResources().getColor(R.color.grey));
            this.managerProgressBar.setVisibility(View.VISIBLE);
            this.progressText.setVisibility(View.VISIBLE);
            this.progressText.setText(this.userProperty.point + "/" + this.userProperty.ptl);
            this.managerProgressBar.setMax(this.userProperty.ptl);
            this.managerProgressBar.setProgress(this.userProperty.point);
            this.nextLevelIcon.setVisibility(View.VISIBLE);
            int nextLevelId = BuildingIcon.getResourceId(this.userProperty.buildingid + "_" + (this.userProperty.level + 1));
            this.nextLevelIcon.setImageBitmap(ResourceUtils.loadBitmap(this.activity, nextLevelId));
            this.progressBackground.setVisibility(View.VISIBLE);
        }

        // start timer for progress bar
        if (this.refreshTimer == null) {
            this.refreshTimer = new Timer();
            this.refreshTimer.scheduleAtFixedRate(new WorkProgressTimerTask(this), 0, 1000);
        }
    }

    @Override
    public final void initView() {
        // Inflates into the base dialog's content layout and wires the three tappable areas to
        // their listeners.
        this.popupView = LayoutInflater.from(this.activity).inflate(R.layout.pop_upgradeworkprogress, this.getContentLayout());

        this.titleText = (TextView) this.popupView.findViewById(R.id.workprogress_title);
        this.bonusText1 = (TextView) this.popupView.findViewById(R.id.workprogress_text1);
        this.bonusText2 = (TextView) this.popupView.findViewById(R.id.workprogress_text2);
        this.icon1 = (ImageView) this.popupView.findViewById(R.id.workprogress_icon1);
        this.icon2 = (ImageView) this.popupView.findViewById(R.id.workprogress_icon2);
        this.timeText = (TextView) this.popupView.findViewById(R.id.workprogress_time);
        this.progressBackground = (RelativeLayout) this.popupView.findViewById(R.id.propgress_bg);
        this.workProgressBar = (ProgressBar) this.popupView.findViewById(R.id.workprogress_progressbar);
        this.shopText = (TextView) this.popupView.findViewById(R.id.workprogress_shoptext);
        this.gemCostText = (TextView) this.popupView.findViewById(R.id.workprogress_gemcost);
        this.speedUpLayout = (RelativeLayout) this.popupView.findViewById(R.id.workgprogress_speedlayout);
        this.speedUpLayout.setOnClickListener(new SpeedUpClickListener(this));

        this.managerIcon = (ImageView) this.popupView.findViewById(R.id.manager_icon);
        this.managerIcon.setOnClickListener(new HireManagerClickListener(this));
        this.hireSpeedLayout = (RelativeLayout) this.popupView.findViewById(R.id.hire_speedlayout);
        this.hireSpeedLayout.setOnClickListener(new HireFriendClickListener(this));
        this.hireFriendLayout = (RelativeLayout) this.popupView.findViewById(R.id.hirefriend_icon);
        this.hireFriendText = (TextView) this.popupView.findViewById(R.id.hire_friend_text);
        this.hireGemCostText = (TextView) this.popupView.findViewById(R.id.hire_gemcost);
        this.hireInfoText = (TextView) this.popupView.findViewById(R.id.hire_manager_info);
        this.managerProgressBar = (ProgressBar) this.popupView.findViewById(R.id.upgradeprogress_progressbar);
        this.progressText = (TextView) this.popupView.findViewById(R.id.upgradeprogress_progresstext);
        this.nextLevelIcon = (ImageView) this.popupView.findViewById(R.id.building_nextlevel);
    }

    /**
     * Counters are zeroed and speedUpApplied cleared so a later bindBuilding starts from fresh
     * values. The timer is stopped and nulled so that binding creates a new one.
     */
    @Override
    public final void cancel() {
        super.cancel();
        this.speed = 0;
        this.duration = 0;
        this.startTime = 0;
        this.currentTime = 0;
        this.elapsed = 0;
        this.lastElapsed = 0;
        this.speedUpApplied = false;
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }
        this.workProgressBar.setProgress(0);
    }
}
