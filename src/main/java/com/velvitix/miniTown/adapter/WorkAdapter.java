/*
 * Binds Work items into workitem_restaurant rows and reuses child views through a WorkItemHolder
 * kept in each row's tag. Each row first fills its name, icon and template texts from the work.
 * TownItemHelper.checkWorkRequirement then picks one of three looks: normal content on white, the
 * same content greyed out, or the level requirement greyed out. The row's content description is
 * null for an available work and "false" otherwise.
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

public final class WorkAdapter extends ItemListAdapter<Work> {

  private static LayoutInflater inflater;
  private GameActivity activity;

  public WorkAdapter(GameActivity activity) {
    this.activity = activity;
    inflater = LayoutInflater.from(activity);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    WorkItemHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.workitem_restaurant, parent,
          false);
      holder = new WorkItemHolder();

      holder.background = (RelativeLayout) convertView
          .findViewById(R.id.workitem_bg);
      holder.photo = (ImageView) convertView
          .findViewById(R.id.item_photolayout);
      holder.name = (TextView) convertView.findViewById(R.id.item_name);

      holder.content1 = (RelativeLayout) convertView
          .findViewById(R.id.item_content1);
      holder.hours = (TextView) convertView.findViewById(R.id.item_hours);
      holder.text1 = (TextView) convertView.findViewById(R.id.item_text1);
      holder.text2 = (TextView) convertView.findViewById(R.id.item_text2);

      holder.content2 = (RelativeLayout) convertView
          .findViewById(R.id.item_content2);
      holder.level = (TextView) convertView.findViewById(R.id.item_level);
      holder.levelText = (TextView) convertView
          .findViewById(R.id.item_leveltext);
      convertView.setTag(holder);
    } else {
      holder = (WorkItemHolder) convertView.getTag();
    }

    Work work = items.get(position);

    holder.photo.setImageResource(WorkIcon.getResourceId(work.workid));

    // Resolves the name from the work id; for example, workid 5 asks for ":string/work_5".
    int nameid = ResourceUtils.getIdentifier(activity, ":string/work_"
        + work.workid);
    holder.name.setText(nameid);

    String time = CommonUtils.formatDuration(work.duration, activity);
    // In the make_produce template, {time} is replaced by the formatted duration and {supply} by
    // work.supply, so a supply of 4 puts "4" where {supply} was.
    String hr = activity.getResources().getString(R.string.make_produce);
    hr = hr.replace("{time}", time);
    hr = hr.replace("{supply}", work.supply + "");
    holder.hours.setText(hr);

    // hr is reused for each template; here {cash} in get_cash is replaced by work.cash.
    hr = activity.getResources().getString(R.string.get_cash);
    hr = hr.replace("{cash}", work.cash + "");
    holder.text1.setText(hr);

    holder.text2.setText(work.point + "");

    holder.level.setText(work.requireuserlevel + "");

    // {level} is replaced with an empty string and the rest of the template is kept, because the
    // level number appears in its own view above.
    hr = ResourceUtils.getString(activity, R.string.insufficient_user_level);
    hr = hr.replace("{level}", "");
    holder.levelText.setText(hr);

    // DEFAULT shows content1 on white, and NOT_ENOUGH_GOODS keeps content1 but greys the
    // background. INSUFFICIENT_USER_LEVEL switches to content2 on grey. Each case sets both
    // content views and the background because rows are recycled.
    switch (TownItemHelper.checkWorkRequirement(work)) {
      case DEFAULT:
        convertView.setContentDescription(null);
        holder.content1.setVisibility(View.VISIBLE);
        holder.content2.setVisibility(View.GONE);
        holder.background.setBackgroundColor(activity.getResources().getColor(R.color.white));
        break;
      case NOT_ENOUGH_GOODS:
        convertView.setContentDescription("false");
        holder.content1.setVisibility(View.VISIBLE);
        holder.background.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.greybg));
        holder.content2.setVisibility(View.GONE);
        break;
      case INSUFFICIENT_USER_LEVEL:
        convertView.setContentDescription("false");
        holder.content1.setVisibility(View.GONE);
        holder.content2.setVisibility(View.VISIBLE);
        holder.background.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.greybg));
        break;
    }
    return convertView;
  }

}
