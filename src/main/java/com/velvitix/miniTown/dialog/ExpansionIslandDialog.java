/*
 * Popup offering an island expansion: initView inflates the layout and wires the gem, coin and
 * dock listeners, and showLand then fills it for one Land. showLand chooses between a purchase
 * view, with both costs on buttons, and a level-requirement message, then shows a dock count when
 * the land lists more than one dock. The listeners read the public land field and the
 * package-private dockNumText, so showLand must run before any button is pressed, and initView
 * must have run before showLand, since showLand uses the views found there.
 */
package com.velvitix.miniTown.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvitix.miniTown.data.entity.Land;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.NumberFormatUtils;

public final class ExpansionIslandDialog extends BasePopupDialog {

	/**
	 * Land last passed to showLand; both buy listeners pass this object to buyLand.
	 */
	public Land land;
	public View view;
	private TextView gemHintText;
	private TextView coinHintText;
	private TextView levelText;
	private TextView landNameText;
	private ImageView gemIcon;
	private ImageView cashIcon;

	private Button gemButton;
	private Button coinButton;

	/**
	 * Package-private so DockNumListener can read the count text that showLand wrote.
	 */
	TextView dockNumText;
	private ImageView dockIcon;

	public ExpansionIslandDialog(GameActivity activity) {
		super(activity, true);
	}

	public void showLand(Land land) {
		this.land = land;
		String coinHint = activity.getResources().getString(
				R.string.not_enough_cash);
		// The {coin} placeholder is removed rather than filled, so the hint shows only the
		// template's fixed text; the {gem} hint below is handled the same way.
		coinHint = coinHint.replace("{coin}", "");
		coinHintText.setText(coinHint);

		String gemHint = activity.getResources().getString(
				R.string.not_enough_gem);
		gemHint = gemHint.replace("{gem}", "");
		gemHintText.setText(gemHint);

		landNameText.setText(activity.getResources().getString(
				R.string.land_name)
				+ " - " + land.landid);

		// Purchase options appear only when the user's level id is at least the land's required
		// level; e.g. level 5 against a requirement of 5 shows the buttons, while a requirement of
		// 6 shows the level message instead.
		if (activity.app.userStore.getLevel().levelid >= land.requireduserlevel) {
			cashIcon.setVisibility(View.VISIBLE);
			gemIcon.setVisibility(View.VISIBLE);
			levelText.setVisibility(View.INVISIBLE);

			coinHintText.setVisibility(View.VISIBLE);
			gemHintText.setVisibility(View.VISIBLE);
			gemButton.setVisibility(View.VISIBLE);
			coinButton.setVisibility(View.VISIBLE);

			coinButton.setText(NumberFormatUtils.formatThousands(land.cashcost));
			gemButton.setText(NumberFormatUtils.formatThousands(land.gemcost));
			// Cash is checked before gems, so when both are short, only the coin button is greyed
			// and given red text, and the gem button stays clickable.
			if (activity.app.userStore.getCash() < land.cashcost) {
				coinButton.setClickable(false);
				gemButton.setClickable(true);
				coinButton.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.button_grey));
				coinButton.setTextColor(activity.getResources().getColor(
						R.color.red));

			} else if (activity.app.userStore.getGem() < land.gemcost) {
				coinButton.setClickable(true);

				gemButton.setClickable(false);

				gemButton.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.button_grey));
				gemButton.setTextColor(activity.getResources().getColor(
						R.color.red));
			} else {

				coinButton.setClickable(true);
				gemButton.setClickable(true);
			}

		} else {
			cashIcon.setVisibility(View.INVISIBLE);
			gemIcon.setVisibility(View.INVISIBLE);
			levelText.setVisibility(View.VISIBLE);

			String levelStr = activity.getResources().getString(
					R.string.insufficient_user_level);
			// The {level} placeholder gets the required level as decimal text, e.g. 6.
			levelStr = levelStr.replace("{level}", ""
					+ land.requireduserlevel );
			levelText.setText(levelStr);

			coinHintText.setVisibility(View.INVISIBLE);
			gemHintText.setVisibility(View.INVISIBLE);
			gemButton.setVisibility(View.INVISIBLE);
			coinButton.setVisibility(View.INVISIBLE);

		}
		
		// The docks string is split on semicolons, and the count shown is one less than the number
		// of parts; e.g. "a;b;c" gives three parts and the text "-2", while a single entry or an
		// empty string gives one part and hides the icon. String.split drops trailing empty parts,
		// so "a;b;" counts as two parts.
		String[] docks = land.docks.split(";");
		if(docks!=null&&docks.length>1){
			dockNumText.setText("-"+(docks.length-1));
			dockIcon.setVisibility(View.VISIBLE);
			dockNumText.setVisibility(View.VISIBLE);
			dockIcon.setClickable(true);
		}else{
			dockIcon.setVisibility(View.INVISIBLE);
			dockNumText.setVisibility(View.INVISIBLE);
			dockIcon.setClickable(false);
		}
	}

	@Override
	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		view = inflater.inflate(R.layout.pop_expansion_island,
				getContentLayout());
		gemHintText = (TextView) view.findViewById(R.id.expansion_cost_gem);
		coinHintText = (TextView) view.findViewById(R.id.expansion_cost_coin);
		gemIcon = (ImageView) view.findViewById(R.id.expansion_cost_gemicon);
		cashIcon = (ImageView) view.findViewById(R.id.expansion_cost_cashicon);
		levelText = (TextView) view.findViewById(R.id.expansion_need_level);

		landNameText = (TextView) view
				.findViewById(R.id.expansion_island_level);

		// The gem listener passes 0 to buyLand and the coin listener passes 1.
		gemButton = (Button) view.findViewById(R.id.expansion_island_btn_gem);
		gemButton.setOnClickListener(new ExpansionGemListener(this));
		coinButton = (Button) view.findViewById(R.id.expansion_island_btn_coin);
		coinButton.setOnClickListener(new ExpansionCoinListener(this));
		
		
		// These two views are looked up through the dialog's own findViewById, so they are found
		// anywhere in the dialog's window, not only under the inflated view.
		dockNumText = (TextView) findViewById(R.id.dock_num);
		dockIcon = (ImageView) findViewById(R.id.dock_num_icon);
		dockIcon.setOnClickListener(new DockNumListener(this));
	}

}
