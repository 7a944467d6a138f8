/*
 * Binds Building items into building_item rows and reuses each inflated row through a
 * BuildingItemHolder kept in the view's tag. A row gets the blue, open style only when its
 * buildingid equals selectedId. setSelectedId sets that id and clearSelection resets it to 0.
 * Every other row is drawn grey, with a lock and the text "locked". The open style shows a
 * population figure chosen by item.type and a single cost, with coins taking priority over gems. A
 * change to selectedId shows only once getView binds the rows again.
 */
package com.velvitix.miniTown.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;
import com.velvitix.miniTown.utils.TextBoldUtils;

public final class BuildingAdapter extends ItemListAdapter<Building> {

  /**
   * Static, so every instance shares it, and each constructor replaces it with one built from its
   * own activity.
   */
  private static LayoutInflater inflater;
  private GameActivity activity;

  public BuildingAdapter(GameActivity activity) {
    this.activity = activity;
    inflater = LayoutInflater.from(activity);
  }

  /**
   * Scratch flag that getView sets again for each row, so it holds the result for the last row
   * bound.
   */
  boolean selected = false;
  /**
   * Building id of the one row drawn open. It is 0 after clearSelection, which matches no row
   * unless some building has id 0.
   */
  private int selectedId = 0;

  public void clearSelection() {
    selectedId = 0;
  }

  public void setSelectedId(int id) {
    selectedId = id;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    BuildingItemHolder holder;

    // Child views are looked up only when a row is first inflated, and a recycled row takes its
    // holder from the tag. For that reason both branches of the selected check below set each
    // property, or a recycled row would keep the last row's look.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.building_item, parent, false);
      holder = new BuildingItemHolder();

      holder.touchArea = (RelativeLayout) convertView
          .findViewById(R.id.toucharea);
      holder.icon = (ImageView) convertView.findViewById(R.id.icon);
      holder.title = (TextView) convertView.findViewById(R.id.title);
      TextBoldUtils.setBold(holder.title);
      holder.cashIcon = (ImageView) convertView.findViewById(R.id.cash_icon);
      holder.cashText = (TextView) convertView.findViewById(R.id.cash_text);
      holder.popIcon = (ImageView) convertView.findViewById(R.id.pop_icon);
      holder.popText = (TextView) convertView.findViewById(R.id.pop_text);
      holder.itemBg = (RelativeLayout) convertView.findViewById(R.id.itembg);
      holder.popContainer = (RelativeLayout) convertView
          .findViewById(R.id.pop_outer_container);
      holder.lock = (ImageView) convertView.findViewById(R.id.lock);
      holder.cashContainer = (LinearLayout) convertView
          .findViewById(R.id.cashcontainer);
      holder.help = (ImageView) convertView.findViewById(R.id.help);

      convertView.setTag(holder);
    } else {
      holder = (BuildingItemHolder) convertView.getTag();
    }

    Building item = items.get(position);
    if (item.buildingid == selectedId) {
      selected = true;
    } else {
      selected = false;
    }
    // Resolves the display name from the building id; for example, id 12 asks for
    // ":string/build_name_12".
    int nameid = ResourceUtils.getIdentifier(activity, ":string/build_name_"
        + item.buildingid);
    holder.title.setText(nameid);
    holder.icon
        .setImageResource(BuildingIcon.getResourceId("" + item.buildingid));

    if (selected) {

      holder.popText.setGravity(Gravity.LEFT);
      holder.popText.setText("");
      // The selected row's content description carries "true", and the other branch clears it to
      // null.
      convertView.setContentDescription("true");

      holder.title.setTextColor(ResourceUtils.getColor(activity,
          R.color.text_blue));
      holder.itemBg.setBackgroundResource(R.drawable.blue_shade_bg);
      holder.popContainer.setBackgroundResource(R.drawable.blue_shade_single_bg);

      holder.lock.setVisibility(View.GONE);
      holder.popIcon.setVisibility(View.VISIBLE);
      // Made visible again because the locked branch or the zero-cost case below may have hidden
      // it on a recycled row.
      holder.cashContainer.setVisibility(View.VISIBLE);
      holder.popIcon.setVisibility(View.VISIBLE);

      // Type 3 shows the house icon with item.pop, type 1 hides the population box, and any other
      // type shows the population icon with item.pop.
      switch (item.type) {
        case 3:
          holder.popContainer.setVisibility(View.VISIBLE);
          holder.popIcon.setImageResource(R.drawable.icon_house);
          holder.popText.setText("" + item.pop);
          break;
        case 1:
          holder.popContainer.setVisibility(View.GONE);
          break;
        default:
          holder.popContainer.setVisibility(View.VISIBLE);
          holder.popIcon.setImageResource(R.drawable.icon_pop);
          holder.popText.setText("" + item.pop);
          break;
      }

      // Coin cost takes priority over gem cost. With cashcost 0 and gemcost 5 the row shows "5"
      // with the gem icon, and when both are 0 the cost box is hidden.
      if ((item.cashcost > 0)) {
        holder.cashText.setText("" + item.cashcost);
        holder.cashIcon.setImageResource(R.drawable.icon_coin);
      } else if (item.gemcost > 0) {
        holder.cashText.setText("" + item.gemcost);
        holder.cashIcon.setImageResource(R.drawable.icon_gem);
      } else {
        holder.cashContainer.setVisibility(View.GONE);
      }
    } else {// Locked
      // Centres the text so that "locked" sits alone in the population box once the icon is
      // hidden.
      holder.popText.setGravity(Gravity.CENTER);
      convertView.setContentDescription(null);
      holder.title.setTextColor(ResourceUtils.getColor(activity,
          R.color.deep_grey));
      holder.itemBg.setBackgroundResource(R.drawable.grey_shade_bg);
      holder.popContainer.setBackgroundResource(R.drawable.grey_shade_single_bg);

      holder.cashContainer.setVisibility(View.GONE);
      holder.popContainer.setVisibility(View.VISIBLE);
      holder.popIcon.setVisibility(View.GONE);
      holder.popText.setText("locked");
      holder.lock.setVisibility(View.VISIBLE);
    }
    // Hidden for every row, selected or not.
    holder.help.setVisibility(View.GONE);

    return convertView;
  }
}
