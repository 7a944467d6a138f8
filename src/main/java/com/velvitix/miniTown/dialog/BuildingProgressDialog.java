/*
 * Shows how far a building's construction has got and offers to finish it at once for gems.
 * bindSprite reads the UserProperty behind a TownSprite, keeps its start time in seconds and its
 * duration, and fills the title and the gem cost. It then starts a java.util.Timer that runs
 * BuildProgressTimerTask every 1000 ms; that task and BuildProgressHandler are each handed this
 * dialog. cancel resets the counters and stops the timer so the dialog can be bound again.
 * initView must run before bindSprite, which uses the views it looks up.
 */
package com.velvitix.miniTown.dialog;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.PropertyService;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.ResourceUtils;

import java.util.Calendar;
import java.util.Timer;

public final class BuildingProgressDialog extends BasePopupDialog {
    // 建筑进度条dialog
    public TownSprite buildingSprite;
    PropertyService propertyService;

    private View rootView;
    private RelativeLayout speedLayout;
    TextView percentView, gemCostView, timeView;
    private TextView titleView;
    ProgressBar progressBar;
    UserProperty property;
    int buildDuration;
    int startTime;
    int elapsed;
    int speed;
    int progress;
    boolean hurried;
    boolean speedEnabled;
    private Timer ticker;
    private Calendar calendar = Calendar.getInstance();

    /**
     * 切换立即完成按钮的可用状态
     */
    void setSpeedEnabled(boolean enabled) {
        if (enabled) {
            speedEnabled = true;
            speedLayout
                    .setBackgroundResource(R.drawable.popup_hurry_bg);
        } else {
            speedEnabled = false;
            speedLayout
                    .setBackgroundResource(R.drawable.popup_hurry_bg_disable);
        }
    }

    /**
     * 立即完成建造
     */
    static void hurry(BuildingProgressDialog dialog) {
        if (dialog.speedEnabled) {
            dialog.startTime = (int) (CommonUtils.getOffsetCalendar(dialog.activity.app).getTimeInMillis() / 1000L);
            dialog.buildingSprite.onRelease();
            dialog.propertyService.cancelBuild(dialog.property);
            dialog.hurried = true;
            dialog.setSpeedEnabled(false);
            dialog.buildDuration = 3;
        }
    }

    public void bindSprite(TownSprite sprite) {
        this.buildingSprite = sprite;
        property = (UserProperty) buildingSprite.gameWorld.entity;
        // createtime is parsed into the shared calendar and cut to whole seconds, matching the
        // seconds-based clock that hurry uses.
        calendar.setTime(CommonUtils.parseDateTime(property.createtime));
        startTime = (int) (calendar.getTimeInMillis() / 1000);
        buildDuration = property.buildduration;
        speed = property.building.speed;
        int id = 0;
        // The title resource is found by name from the building id, e.g. id 10001 looks up
        // ":string/build_name_10001".
        id = ResourceUtils.getIdentifier(activity,
                ":string/build_name_" + property.building.buildingid);
        titleView.setText(id);

        String template = activity.getResources().getString(R.string.doneleft);
        timeView.setText(template);

        ticker = new Timer();
        // The first tick runs at once (delay 0), then one runs every second on the Timer's own
        // thread.
        ticker.scheduleAtFixedRate(new BuildProgressTimerTask(this), 0, 1000);

        gemCostView.setText(String.valueOf(speed));
        // speed doubles as the gem price: with speed 5 the button is enabled at 5 gems or more and
        // disabled at 4.
        if (activity.app.userStore.getGem() >= speed) {
            setSpeedEnabled(true);
        } else {
            setSpeedEnabled(false);
        }
    }

    Handler handler = new BuildProgressHandler(this);

    public BuildingProgressDialog(GameActivity activity, TownSprite sprite) {
        super(activity, true);
        this.buildingSprite = sprite;
        this.propertyService = (PropertyService) ServiceType.PROPERTY_SERVICE
                .getService();
    }

    @Override
    public void cancel() {
        super.cancel();
        // Every counter and the shown progress go back to zero, so a reused dialog starts again
        // from 0%.
        speed = 0;

        buildDuration = 0;
        startTime = 0;
        hurried = false;
        progress = 0;
        elapsed = 0;
        pending = 0;
        progressBar.setProgress(0);
        percentView.setText("0%");
        String template = activity.getResources().getString(R.string.doneleft);
        timeView.setText(template);
        // The null check covers a cancel before any bindSprite. Nulling the field lets the next
        // bindSprite make a fresh Timer, since a cancelled Timer can't be scheduled again.
        if (ticker != null) {
            ticker.cancel();
            ticker = null;
        }
    }

    int pending;

    @Override
    public void initView() {
        rootView = LayoutInflater.from(activity).inflate(
                R.layout.pop_buildingprogress, getContentLayout());
        titleView = (TextView) rootView
                .findViewById(R.id.buildingprogress_title);
        timeView = (TextView) rootView.findViewById(R.id.buildingprogress_time);
        speedLayout = (RelativeLayout) rootView
                .findViewById(R.id.buildingprogress_speedlayout);
        // The whole speed area takes the tap, not just the gem text.
        speedLayout.setOnClickListener(new BuildSpeedClickListener(this));
        gemCostView = (TextView) rootView
                .findViewById(R.id.buildingprogress_gemcost);
        progressBar = (ProgressBar) rootView
                .findViewById(R.id.buildingprogress_progressbar);
        percentView = (TextView) rootView
                .findViewById(R.id.buildingprogress_percent);
    }

}
