/*
 * Holds the views of one ability row and picks which of four state layouts is visible from the
 * requirement check for its ability. The adapter fills in the view fields, the ability and the
 * activity. A cooldown handler calls applyStatus on each tick, and the layout is rebuilt only when
 * the check's result differs from the cached status.
 */
package com.velvitix.miniTown.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvitix.miniTown.app.PurchaseResult;
import com.velvitix.miniTown.app.TownItemHelper;
import com.velvitix.miniTown.data.entity.Ability;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

public final class AbilityViewHolder {
	public TextView slotText1;
	public TextView slotText2;
	public TextView slotText3;
	public TextView slotText4;
	public TextView slotText5;
	public TextView slotText6;
	public TextView slotText7;
	public TextView slotText8;
	public ImageView slotIcon1;
	public ImageView slotIcon2;
	public ImageView slotIcon3;
	public ImageView slotIcon4;
	public ImageView slotIcon5;
	public ImageView slotIcon6;
	public ImageView slotIcon7;
	public ImageView slotIcon8;
	public LinearLayout normalLayout;
	public LinearLayout lockedLayout;
	public LinearLayout chargedLayout;
	public LinearLayout coolingLayout;
	public LinearLayout root;
	public ProgressBar progressBar;
	public Ability ability;
	public GameActivity activity;
	/**
	 * Last result applied to the views. It starts null, so the first applyStatus call always
	 * redraws unless the check itself returns null.
	 */
	public PurchaseResult status;
	
	public AbilityViewHolder(GameActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Requires ability, root and all four state layouts to be set before the first call. When the
	 * check's result equals the cached status nothing is touched, so repeated timer ticks do no
	 * view work.
	 */
	public final void applyStatus(){
		if(status != TownItemHelper.checkAbilityRequirement(ability)){
			status = TownItemHelper.checkAbilityRequirement(ability);
			switch(status){
			case DEFAULT:
				root.setBackgroundColor(activity.getResources().getColor(R.color.white));
				normalLayout.setVisibility(View.VISIBLE);
				chargedLayout.setVisibility(View.GONE);
				lockedLayout.setVisibility(View.GONE);
				coolingLayout.setVisibility(View.GONE);
				break;
			// The three resource shortages keep the normal layout but grey the background, so the
			// row still shows its details.
			case NOT_ENOUGH_GEM:
			case NOT_ENOUGH_CASH:
			case NOT_ENOUGH_GOODS:
				root.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));
				normalLayout.setVisibility(View.VISIBLE);
				chargedLayout.setVisibility(View.GONE);
				lockedLayout.setVisibility(View.GONE);
				coolingLayout.setVisibility(View.GONE);
				break;
			case INSUFFICIENT_USER_LEVEL:
				root.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));
				normalLayout.setVisibility(View.GONE);
				chargedLayout.setVisibility(View.GONE);
				lockedLayout.setVisibility(View.VISIBLE);
				coolingLayout.setVisibility(View.GONE);
				break;
			case COOLING:
				root.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));
				normalLayout.setVisibility(View.GONE);
				chargedLayout.setVisibility(View.GONE);
				lockedLayout.setVisibility(View.GONE);
				coolingLayout.setVisibility(View.VISIBLE);
				break;	
			case CHARGED:
				root.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));
				normalLayout.setVisibility(View.GONE);
				chargedLayout.setVisibility(View.VISIBLE);
				lockedLayout.setVisibility(View.GONE);
				coolingLayout.setVisibility(View.GONE);
				break;
			// Any other result is stored in status but leaves the views as they were.
			default:
				break;
			}		
		}
	}
}
