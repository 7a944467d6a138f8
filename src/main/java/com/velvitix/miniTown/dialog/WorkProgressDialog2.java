/*
 * Shows the progress of the work a town property is running and offers to finish it for gems. bind
 * loads the property, its work and its building, derives the start time and duration, and fills
 * the bonus rows. It then starts a Timer whose WorkProgressTimerTask2 ticks each second and posts
 * to WorkProgressHandler2, which writes the views. SpeedUpClickListener2 shortens the run, and
 * cancel tears it down. The package-private fields are the state these classes share, and bind
 * relies on the views that initView looks up.
 */
package com.velvitix.miniTown.dialog;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvitix.miniTown.app.PropertyBonuses;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.UserProperty.PropertyType;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.engine.texture.WorkIcon;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.service.PropertyService;
import com.velvitix.miniTown.service.PropertyService2;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.ResourceUtils;

import java.util.Calendar;
import java.util.Timer;

public final class WorkProgressDialog2 extends BasePopupDialog {
	public View contentView;
	private TextView titleText;
	private TextView firstText;
	private TextView secondText;
	private ImageView firstIcon;
	private ImageView secondIcon;

	private ImageView workIcon;
	private TextView workNameText;

	TextView timeText;
	ProgressBar progressBar;
	private RelativeLayout speedLayout;
	TextView gemCostText;
	TextView shopText;
	private ImageView goodsIcon;

	/**
	 * One timer per bind; cancel stops it and drops it.
	 */
	private Timer progressTimer;
	UserProperty property;
	Work work;
	/**
	 * Current gem price of speeding up, rescaled by the timer task as time passes.
	 */
	int workSpeed;
	/**
	 * Length of the run in seconds; speed-up sets it to 3.
	 */
	int duration;
	/**
	 * Start of the run in epoch seconds, compared with nowTime.
	 */
	int startTime;
	int nowTime;
	int elapsed;
	/**
	 * Elapsed seconds last drawn by the handler, so the timer asks for a redraw only when elapsed
	 * moves on.
	 */
	int lastElapsed;
	/**
	 * Set by speed-up; stops the timer task from repricing. bind never sets it, so only cancel
	 * clears it.
	 */
	boolean finished;
	/**
	 * Mirrors the speed-up background; taps are ignored while this is false.
	 */
	boolean speedUpEnabled;
	private float coinBonus;
	private float xpBonus;
	private float goodsBonus;
	private Calendar calendar;

	TownSprite sprite;
	Handler progressHandler;

	PropertyService2 farmService;
	PropertyService propertyService;
	private GameDataService localDbService;

	public WorkProgressDialog2(GameActivity activity, TownSprite sprite) {
		super(activity, false);
		this.calendar = Calendar.getInstance();
		this.sprite = sprite;
		this.farmService = (PropertyService2) ServiceType.FARM_SERVICE.getService();
		this.propertyService = (PropertyService) ServiceType.PROPERTY_SERVICE.getService();
		this.localDbService = (GameDataService) ServiceType.LOCALDB_SERVICE.getService();
		this.progressHandler = new WorkProgressHandler2(this);
	}

	/**
	 * Enabled means the user had at least workSpeed gems when the price was last shown.
	 */
	void updateSpeedUpButton(boolean enabled) {
		if (enabled) {
			this.speedUpEnabled = true;
			this.speedLayout.setBackgroundResource(R.drawable.popup_hurry_bg);
		} else {
			this.speedUpEnabled = false;
			this.speedLayout.setBackgroundResource(R.drawable.popup_hurry_bg_disable);
		}
	}

	public final void bind(TownSprite sprite) {
		this.sprite = sprite;
		this.property = (UserProperty) this.sprite.gameWorld.entity;
		this.work = this.localDbService.getWork(this.property.workid);
		// The start time comes from parsing workcreatetime, truncated to whole seconds.
		calendar.setTime(CommonUtils.parseDateTime(this.property.workcreatetime));
		this.startTime = (int) (this.calendar.getTimeInMillis() / 1000);
		this.duration = this.property.workduration;
		this.workSpeed = this.work.speed;
		this.coinBonus = PropertyBonuses.getBonus(this.property);
		this.xpBonus = PropertyBonuses.getSpaceBonus(this.property);
		this.goodsBonus = PropertyBonuses.getFarmBonus(this.property);

		this.property.building = this.localDbService
				.getBuilding(this.property.buildingid);

		// The title string is looked up by name from the building id.
		int resid = ResourceUtils.getResId(activity, ":string/build_name_" + property.building.buildingid);
		titleText.setText(resid);
		// Farms show the xp bonus in the first row and the goods bonus in the second. A row whose
		// bonus is zero is hidden, and both rows are hidden when both bonuses are zero.
		if (this.property.type == PropertyType.FARM.type) {
			if (xpBonus == 0 && goodsBonus == 0) {
				this.firstIcon.setVisibility(View.GONE);
				this.secondIcon.setVisibility(View.GONE);
				this.firstText.setVisibility(View.GONE);
				this.secondText.setVisibility(View.GONE);
			} else {
				if (xpBonus != 0) {
					firstIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.icon_xp));
					// Bonuses are fractions: 0.15 shows a plus sign, truncateOneDecimal(15.0) and
					// a percent sign. A negative bonus such as -0.1 replaces that text with
					// truncateOneDecimal(-10.0) and a percent sign, taking its sign from the
					// number.
					firstText.setText("+" + CommonUtils.truncateOneDecimal(this.xpBonus * 100) + "%");
					this.firstIcon.setVisibility(View.VISIBLE);
					this.firstText.setVisibility(View.VISIBLE);
					if (xpBonus < 0) {
						this.firstText.setText(CommonUtils.truncateOneDecimal(xpBonus * 100) + "%");
					}
				} else {
					this.firstIcon.setVisibility(View.GONE);
					this.firstText.setVisibility(View.GONE);
				}
				if (goodsBonus != 0) {
					secondIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.icon_goods));
					secondText.setText("+" + CommonUtils.truncateOneDecimal(this.goodsBonus * 100) + "%");
					if (goodsBonus < 0) {
						this.secondText.setText(CommonUtils.truncateOneDecimal(goodsBonus * 100) + "%");
					}
					this.secondIcon.setVisibility(View.VISIBLE);
					this.secondText.setVisibility(View.VISIBLE);
				} else {
					this.secondIcon.setVisibility(View.GONE);
					this.secondText.setVisibility(View.GONE);
				}
			}
		} else if (this.property.type == PropertyType.RESTAURANT.type
				|| this.property.type == PropertyType.RENT.type
				|| this.property.type == PropertyType.SHOP.type) {
			// For restaurants, rentals and shops, the first row carries coins and the second xp.
			// Types other than these and farms leave both rows as they were.
			if (coinBonus == 0 && this.xpBonus == 0) {
				this.firstIcon.setVisibility(View.GONE);
				this.secondIcon.setVisibility(View.GONE);
				this.firstText.setVisibility(View.GONE);
				this.secondText.setVisibility(View.GONE);
			} else {
				if (coinBonus != 0) {
					firstIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.icon_coin));
					firstText.setText("+" + CommonUtils.truncateOneDecimal(coinBonus * 100) + "%");
					if (coinBonus < 0) {
						this.firstText.setText(CommonUtils.truncateOneDecimal(coinBonus * 100) + "%");
					}
				}
				if (xpBonus != 0) {
					secondIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.icon_xp));
					this.secondText.setText("+" + CommonUtils.truncateOneDecimal(this.xpBonus * 100) + "%");
					if (xpBonus < 0) {
						this.secondText.setText(CommonUtils.truncateOneDecimal(xpBonus * 100) + "%");
					}
				}
				// If only one bonus is nonzero, just its row shows; if both are nonzero, both rows
				// show.
				if (coinBonus == 0 || xpBonus == 0) {
					if (this.coinBonus != 0) {
						this.firstIcon.setVisibility(View.VISIBLE);
						this.secondIcon.setVisibility(View.GONE);
						this.firstText.setVisibility(View.VISIBLE);
						this.secondText.setVisibility(View.GONE);
					} else if (this.xpBonus != 0) {
						this.firstIcon.setVisibility(View.GONE);
						this.secondIcon.setVisibility(View.VISIBLE);
						this.firstText.setVisibility(View.GONE);
						this.secondText.setVisibility(View.VISIBLE);
					}
				} else {
					this.firstIcon.setVisibility(View.VISIBLE);
					this.secondIcon.setVisibility(View.VISIBLE);
					this.firstText.setVisibility(View.VISIBLE);
					this.secondText.setVisibility(View.VISIBLE);
				}
			}

		}

		// The bar's maximum is the work's duration, and the handler feeds it elapsed seconds.
		this.progressBar.setMax(this.work.duration);

		// The goods icon shows for every type except rentals.
		if ((this.property.type == PropertyType.FARM.type)
				|| (this.property.type != PropertyType.RENT.type)) {
			goodsIcon.setVisibility(View.VISIBLE);
		} else {
			this.goodsIcon.setVisibility(View.GONE);
		}

		// Shops and rentals hide the work icon and name. Restaurants and farms show the work's
		// icon and its work_ string by id. Other types keep what they had.
		if ((this.property.type == PropertyType.SHOP.type)
				|| (this.property.type == PropertyType.RENT.type)) {
			this.workIcon.setVisibility(View.GONE);
			this.workNameText.setVisibility(View.GONE);
		} else if ((this.property.type == PropertyType.RESTAURANT.type)
				|| (this.property.type == PropertyType.FARM.type)) {
			this.workIcon.setVisibility(View.VISIBLE);
			this.workNameText.setVisibility(View.VISIBLE);
			workIcon.setImageResource(WorkIcon.getResourceId(this.work.workid));
			
			int workResId = ResourceUtils.getResId(activity, ":string/work_" + this.work.workid);
			this.workNameText.setText(workResId);
		}

		// Until the first tick reprices it, the cost shown is the work's full speed value.
		this.gemCostText.setText(String.valueOf(workSpeed));
		if (activity.app.userStore.getGem() >= workSpeed) {
			updateSpeedUpButton(true);
		} else {
			updateSpeedUpButton(false);
		}

		// Fixed-rate schedule: the first tick runs at once, then every 1000 ms on the Timer
		// thread.
		this.progressTimer = new Timer();
		this.progressTimer.scheduleAtFixedRate(new WorkProgressTimerTask2(
				this), 0L, 1000L);
	}

	@Override
	public final void initView() {
		contentView = LayoutInflater.from(activity).inflate(R.layout.pop_workprogress, getContentLayout());
		this.titleText = ((TextView) this.contentView.findViewById(R.id.workprogress_title));
		this.firstText = ((TextView) this.contentView.findViewById(R.id.workprogress_text1));
		this.secondText = ((TextView) this.contentView.findViewById(R.id.workprogress_text2));
		this.firstIcon = ((ImageView) this.contentView.findViewById(R.id.workprogress_icon1));
		this.secondIcon = ((ImageView) this.contentView.findViewById(R.id.workprogress_icon2));
		this.workIcon = ((ImageView) this.contentView.findViewById(R.id.workicon));
		this.goodsIcon = ((ImageView) this.contentView.findViewById(R.id.progress_goods));
		this.workNameText = ((TextView) this.contentView.findViewById(R.id.workname));
		this.timeText = ((TextView) this.contentView.findViewById(R.id.workprogress_time));
		this.progressBar = ((ProgressBar) this.contentView.findViewById(R.id.workprogress_progressbar));
		this.speedLayout = ((RelativeLayout) this.contentView.findViewById(R.id.workgprogress_speedlayout));
		// Taps on the speed-up area go to SpeedUpClickListener2, which checks speedUpEnabled.
		this.speedLayout.setOnClickListener(new SpeedUpClickListener2(this));
		this.gemCostText = ((TextView) this.contentView.findViewById(R.id.workprogress_gemcost));
		this.shopText = ((TextView) this.contentView.findViewById(R.id.workprogress_shoptext));
	}

	@Override
	public final void cancel() {
		super.cancel();

		// Zeroing the shared counters and finished keeps them from carrying over into a later
		// bind. The null check makes a second cancel harmless.
		this.workSpeed = 0;
		this.duration = 0;
		this.startTime = 0;
		this.nowTime = 0;
		this.elapsed = 0;
		this.lastElapsed = 0;
		this.finished = false;
		if (this.progressTimer != null) {
			this.progressTimer.cancel();
			this.progressTimer = null;
		}

		this.progressBar.setProgress(0);
	}
}
