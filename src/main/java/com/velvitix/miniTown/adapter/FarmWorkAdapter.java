/*
 * Binds each Work in the inherited items list to a farm row view. getView reuses a recycled row
 * together with its tagged FarmItemHolder, or else inflates workitem_farm and caches the view
 * lookups in a new holder. It then fills in the icon, the localized name, the cost line and the
 * reward texts. Last, TownItemHelper.checkWorkRequirement picks which content block is visible,
 * the background and the cost colour.
 */
package com.velvitix.miniTown.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvitix.miniTown.app.TownItemHelper;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.texture.WorkIcon;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.ResourceUtils;

public final class FarmWorkAdapter extends ItemListAdapter<Work> {

    /**
     * Static field, so each new adapter replaces the inflater that all instances share with one
     * built from its own activity.
     */
    private static LayoutInflater inflater;
    private GameActivity activity;

    public FarmWorkAdapter(GameActivity context) {
        this.activity = context;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        FarmItemHolder holder;

        String str;
        // First binding of a row: the holder is attached with setTag, and the else branch depends
        // on that when it casts getTag back.
        if (view == null) {
            view = inflater.inflate(R.layout.workitem_farm, parent, false);
            holder = new FarmItemHolder();
            holder.background = (RelativeLayout) view.findViewById(R.id.farm_workitem_bg);
            holder.photo = (ImageView) view.findViewById(R.id.farm_item_photolayout);
            holder.name = (TextView) view.findViewById(R.id.farm_item_name);

            holder.content1 = (RelativeLayout) view.findViewById(R.id.farm_item_content1);
            holder.hours = (TextView) view.findViewById(R.id.farm_item_hours);
            holder.costText = (TextView) view.findViewById(R.id.farm_item_costtext);
            holder.costIcon = (ImageView) view.findViewById(R.id.item_cost_icon);
            holder.text1 = (TextView) view.findViewById(R.id.farm_item_text1);
            holder.text2 = (TextView) view.findViewById(R.id.farm_item_text2);

            holder.content2 = (RelativeLayout) view.findViewById(R.id.farm_item_content2);
            holder.level = (TextView) view.findViewById(R.id.farm_item_level);
            holder.levelText = (TextView) view.findViewById(R.id.farm_item_leveltext);
            view.setTag(holder);
        } else {
            holder = (FarmItemHolder) view.getTag();
        }

        Work item = items.get(position);

        holder.photo.setImageResource(WorkIcon.getResourceId(item.workid));

        // The name comes from a string resource named work_<workid>, so workid 3 looks up work_3.
        int resid = ResourceUtils.getIdentifier(activity, ":string/work_" + item.workid);
        holder.name.setText(resid);

        String wt = CommonUtils.formatDuration(item.duration, activity);
        // A cashcost of 0 means the work is paid in gems. For example, cashcost 0 and gemcost 5
        // put "5" into {coin} and show the gem icon. Otherwise the cash amount and the coin icon
        // are used.
        if (item.cashcost == 0) {
            str = ResourceUtils.getString(activity, R.string.planting_cost)
                    .replace("{time}", wt).replace("{coin}", item.gemcost + "");
            // costText is cleared in both branches, because the amount is shown inside the
            // planting_cost text in hours.
            holder.costText.setText("");
            holder.costIcon.setImageBitmap(ResourceUtils.getBitmap(activity, R.drawable.icon_gem));
        } else {
            str = ResourceUtils.getString(activity, R.string.planting_cost)
                    .replace("{time}", wt).replace("{coin}", item.cashcost + "");

            holder.costText.setText("");
            holder.costIcon.setImageBitmap(ResourceUtils.getBitmap(activity, R.drawable.icon_coin));
        }

        holder.hours.setText(str);
        str = activity.getResources().getString(R.string.get_cash)
                .replace("{cash}", item.goods + "");
        holder.text1.setText(str);
        holder.text2.setText(item.point + "");
        // {level} is replaced with an empty string, because the required level number goes into
        // its own level view below.
        str = ResourceUtils.getString(activity, R.string.insufficient_user_level)
                .replace("{level}", "");
        holder.levelText.setText(str);
        holder.level.setText(item.requireuserlevel + "");

        // Each listed case sets visibility and background again, because a recycled row still
        // carries the state of the item it showed before.
        switch (TownItemHelper.checkWorkRequirement(item)) {
        case DEFAULT:
            // Clearing the description removes any "false" mark left on a reused row from a
            // blocked item.
            view.setContentDescription(null);
            holder.content1.setVisibility(View.VISIBLE);
            holder.content2.setVisibility(View.GONE);
            holder.background
                    .setBackgroundColor(activity.getResources().getColor(R.color.white));
            holder.costText.setTextColor(activity.getResources().getColor(R.color.grey));
            break;
        case NOT_ENOUGH_CASH:
        case NOT_ENOUGH_GEM:
            // Blocked rows are marked with the content description "false". Low cash or gems keeps
            // the cost block visible, with the cost text in red on a grey background.
            view.setContentDescription("false");
            holder.content1.setVisibility(View.VISIBLE);
            holder.background.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.greybg));
            holder.content2.setVisibility(View.GONE);
            holder.costText.setTextColor(activity.getResources().getColor(R.color.red));
            break;
        case INSUFFICIENT_USER_LEVEL:
            view.setContentDescription("false");
            holder.content1.setVisibility(View.GONE);
            holder.content2.setVisibility(View.VISIBLE);
            holder.background.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.greybg));
            break;
        default:
            break;
        }
        return view;
    }
}
