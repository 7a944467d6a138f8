/*
 * Fills one workitem_farm row per Work, reusing recycled views through a WorkViewHolder stored in
 * the view's tag. Each bind sets the work's picture and name, a cost line built from the duration
 * and either the gem price or the cash price, and the goods earned. It then asks
 * TownItemHelper.checkWorkRequirement for the work's state. That state picks the background, which
 * of the two content areas shows, and whether the content description is null or "false".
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

public final class WorkAdapter2 extends ItemListAdapter<Work> {
    /**
     * Static, so it is shared by every WorkAdapter2 and replaced each time one is constructed.
     */
    private static LayoutInflater inflater;
    private GameActivity activity;
    
    public WorkAdapter2(GameActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WorkViewHolder holder;
        // Child lookups happen only on inflation; a recycled view carries its holder as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.workitem_farm, parent, false);
            holder = new WorkViewHolder();
            holder.background = (RelativeLayout) convertView.findViewById(R.id.farm_workitem_bg);
            holder.photo = (ImageView) convertView.findViewById(R.id.farm_item_photolayout);
            holder.name = (TextView) convertView.findViewById(R.id.farm_item_name);
            holder.content1 = (RelativeLayout) convertView.findViewById(R.id.farm_item_content1);
            holder.hours = (TextView) convertView.findViewById(R.id.farm_item_hours);
            holder.costText = (TextView) convertView.findViewById(R.id.farm_item_costtext);
            holder.costIcon = (ImageView) convertView.findViewById(R.id.item_cost_icon);
            holder.text1 = (TextView) convertView.findViewById(R.id.farm_item_text1);
            holder.text2 = (TextView) convertView.findViewById(R.id.farm_item_text2);
            holder.content2 = (RelativeLayout) convertView.findViewById(R.id.farm_item_content2);
            holder.level = (TextView) convertView.findViewById(R.id.farm_item_level);
            holder.levelText = (TextView) convertView.findViewById(R.id.farm_item_leveltext);
            holder.workIcon = (ImageView) convertView.findViewById(R.id.work_item_icon);
            convertView.setTag(holder);
        } else {
            holder = (WorkViewHolder) convertView.getTag();
        }
        
        Work work = items.get(position);
        holder.photo.setImageResource(WorkIcon.getResourceId(work.workid));
        
        int resid = ResourceUtils.getResourceIdByName(activity, ":string/work_" + work.workid);
        holder.name.setText(resid);
        
        String times = CommonUtils.formatDuration(work.duration, activity);
        String t = "";
        // A cashcost of 0 means the price is shown in gems: gemcost fills {coin} and the gem icon
        // is loaded. Otherwise cashcost and the coin icon are used. With gemcost 5, {coin} becomes
        // "5", and {time} becomes the formatted duration.
        if (work.cashcost == 0) {
            t = activity.getResources().getString(R.string.cost_time_coin).replace("{time}", times).replace("{coin}", work.gemcost + "");
            // costText is cleared in both branches, so the price is carried by the hours text and
            // the icon alone.
            holder.costText.setText("");
            holder.costIcon.setImageBitmap(ResourceUtils.loadBitmap(activity,R.drawable.icon_gem));
        } else {
            t = activity.getResources().getString(R.string.cost_time_coin).replace("{time}", times).replace("{coin}", work.cashcost + "");
            holder.costText.setText("");
            holder.costIcon.setImageBitmap(ResourceUtils.loadBitmap(activity,R.drawable.icon_coin));
        }
        holder.hours.setText(t);
        // The variable t is reused. {cash} in get_cash is replaced with goods, so goods of 120
        // puts "120" in its place.
        t = activity.getResources().getString(R.string.get_cash).replace("{cash}", work.goods + "");
        holder.text1.setText(t);
        // text2 and workIcon are hidden for every row, leaving text1 as the only reward line.
        holder.text2.setVisibility(View.GONE);
        
        holder.workIcon.setVisibility(View.GONE);
        // Removing {level} leaves the rest of the insufficient_user_level text for levelText,
        // while the required level number goes into its own view.
        String e = ResourceUtils.getString(activity, R.string.insufficient_user_level);
        String l = e.replace("{level}", "");
        holder.levelText.setText(l);
        holder.level.setText(work.requireuserlevel +"");
        
        // Each named case sets the content visibility, background and description again, because a
        // recycled row keeps whatever the previous row had.
        switch (TownItemHelper.checkWorkRequirement(work)) {
            case DEFAULT:
                // null marks a row whose requirement check passed; the blocked cases below set
                // "false" instead.
                convertView.setContentDescription(null);
                holder.content1.setVisibility(View.VISIBLE);
                holder.content2.setVisibility(View.GONE);
                holder.background.setBackgroundColor(activity.getResources().getColor(R.color.white));
                holder.costText.setTextColor(activity.getResources().getColor(R.color.grey));
                break;
            // Cash and gem shortfalls share one branch: the cost details stay visible on a grey
            // background with the cost text in red.
            case NOT_ENOUGH_CASH: 
            case NOT_ENOUGH_GEM:
                convertView.setContentDescription("false");
                holder.content1.setVisibility(View.VISIBLE);
                holder.background.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.greybg));
                holder.content2.setVisibility(View.GONE);
                holder.costText.setTextColor(activity.getResources().getColor(R.color.red));
                break;
            // A level shortfall swaps content1 for content2, so the required level shows in place
            // of the cost details.
            case INSUFFICIENT_USER_LEVEL:
                convertView.setContentDescription("false");
                holder.content1.setVisibility(View.GONE);
                holder.content2.setVisibility(View.VISIBLE);
                holder.background.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.greybg));
                break;
            default:
                break;
        }
        return convertView;
    }

}
