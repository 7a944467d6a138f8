/*
 * Fills one achievement_item row per Achievement for a list. getView inflates the layout only when
 * no recycled view is offered, caches its children in an AchievementViewHolder stored as the
 * view's tag, then rebinds every field from items at the given position. The icon comes from
 * AchievementIcon, and the name and description come from string resources whose names end in the
 * achievement id. Progress comes from the optional userAchievement record, and the cash, points
 * and gem rows appear only for positive amounts.
 */
package com.velvitix.miniTown.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvitix.miniTown.data.entity.Achievement;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;
import com.velvitix.miniTown.utils.TextBoldUtils;

public final class AchievementAdapter extends ItemListAdapter<Achievement> {
    private LayoutInflater inflater;
    private Activity activity;
    
    public AchievementAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AchievementViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // children are looked up once. Otherwise the holder saved in the tag is reused, which
        // requires every view passed back here to have come from this method.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.achievement_item, parent, false);
            holder = new AchievementViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.progressText = (TextView) convertView.findViewById(R.id.text_progress);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
            holder.description = (TextView) convertView.findViewById(R.id.description);
            holder.cash = (TextView) convertView.findViewById(R.id.cash);
            holder.points = (TextView) convertView.findViewById(R.id.points);
            holder.gems = (TextView) convertView.findViewById(R.id.gems);
            holder.pointsContainer = (LinearLayout) convertView.findViewById(R.id.points_container);
            holder.cashContainer = (LinearLayout) convertView.findViewById(R.id.cash_container);
            holder.gemContainer = (LinearLayout) convertView.findViewById(R.id.gem_container);         
            // Bolding is done only at inflation, because the style stays on the TextView when the
            // row is recycled.
            TextBoldUtils.setBold(holder.progressText);
            convertView.setTag(holder);
        } else {
            holder = (AchievementViewHolder) convertView.getTag();
        }
        
        Achievement achievement = items.get(position);
        holder.icon.setImageResource(AchievementIcon.getResourceId(achievement.achievementid));
        
        // For achievementid 40001 the name passed is ":string/achieve_name_40001", and the
        // returned id goes straight to setText.
        int resid = ResourceUtils.getResourceIdByName(activity, ":string/achieve_name_" + achievement.achievementid);
        holder.name.setText(resid);
        // A missing userAchievement is treated as no progress: the text becomes "0/" plus
        // requirepoints, and the bar is set to zero.
        if (achievement.userAchievement != null) {
            // A complete record shows the done string instead of a count, yet the bar below is
            // still set from achievepoints.
            if (achievement.userAchievement.complete) {
                holder.progressText.setText(inflater.getContext().getResources().getString(R.string.done));
            } else {
                // With achievepoints 3 and requirepoints 10 this shows "3/10", and the bar is
                // filled to 3 of 10.
                holder.progressText.setText(achievement.userAchievement.achievepoints + "/" + achievement.requirepoints);
            }
            
            holder.progress.setMax(achievement.requirepoints);
            holder.progress.setProgress(achievement.userAchievement.achievepoints);
            resid = ResourceUtils.getResourceIdByName(activity, ":string/achieve_description_" + achievement.achievementid);
            holder.description.setText(resid);
        } else {
            // The concatenation runs left to right, so 0 + "/" is "0/", giving "0/10" when
            // requirepoints is 10.
            holder.progressText.setText((0 + "/" + achievement.requirepoints));
            
            holder.progress.setMax(achievement.requirepoints);
            holder.progress.setProgress(0);
            resid = ResourceUtils.getResourceIdByName(activity, ":string/achieve_description_" + achievement.achievementid);
            holder.description.setText(resid);
        }
        
        // Each reward sets its visibility in both branches because a recycled row may still show
        // the previous achievement's container. A zero or negative amount hides it.
        if (achievement.cash > 0) {
            holder.cashContainer.setVisibility(View.VISIBLE);
            holder.cash.setText(achievement.cash + "");
        } else {
            holder.cashContainer.setVisibility(View.GONE);
        }
        
        if (achievement.point > 0) {
            holder.pointsContainer.setVisibility(View.VISIBLE);
            holder.points.setText(achievement.point + "");
        } else {
            holder.pointsContainer.setVisibility(View.GONE);
        }
        
        if (achievement.gem > 0) {
            holder.gemContainer.setVisibility(View.VISIBLE);
            holder.gems.setText(achievement.gem + "");
        } else {
            holder.gemContainer.setVisibility(View.GONE);
        }
        return convertView;
    }
}
