/*
 * Supplies the selector dialog's list rows from its JSON items array, pairing each row with the
 * icon at the same index in the dialog's drawables. A row shows its "text" value, its icon if one
 * is loaded, and a check mark when "selected" parses to 1.
 */
package com.jalvedex.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedex.browser.JsonUtils;
import com.jalvedex.browser.ResourceUtils;
import com.jalvedex.browser.StringUtils;

import org.json.JSONObject;

final class SelectorListAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  private WebSelectorDialog dialog;

  private SelectorListAdapter(WebSelectorDialog dialog, LayoutInflater inflater) {
    this.dialog = dialog;
    this.inflater = inflater;
  }

  /**
   * Ignores its byte argument and only delegates to the private constructor.
   */
  SelectorListAdapter(WebSelectorDialog dialog, LayoutInflater inflater, byte unused) {
    this(dialog, inflater);
  }

  @Override
  public final int getCount() {
    // A null items array is treated as an empty list.
    return dialog.items == null ? 0 : dialog.items.length();
  }

  @Override
  public final Object getItem(int position) {
    return position;
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent) {
    ListItem3ViewHolder holder;

    // Each row is inflated once. Its three child views are looked up once and cached in a holder
    // stored as the view's tag, so a recycled row skips findViewById.
    if (view == null) {
      view = inflater.inflate(ResourceUtils.layoutID("list_item_3_part_inverse"), null);
      holder = new ListItem3ViewHolder((byte)0);
      holder.imageView = (ImageView) view.findViewById(ResourceUtils.id("list_item_3_header"));
      holder.titleView = (TextView) view.findViewById(ResourceUtils.id("list_item_3_content"));
      holder.accessoryView = (ImageView) view.findViewById(ResourceUtils.id("list_item_3_accessory"));
      view.setTag(holder);
    } else {
      holder = (ListItem3ViewHolder) view.getTag();
    }


    JSONObject item = JsonUtils.getJsonObject(dialog.items, position);
    holder.titleView.setText(JsonUtils.getJsonString(item, "text"));


    // Precondition: drawables has an entry for every item position.
    Drawable icon = dialog.drawables.get(position);
    if (icon != null) {
      holder.imageView.setImageDrawable(icon);
      holder.imageView.setVisibility(View.VISIBLE);
      holder.imageView.setBackgroundColor(Color.TRANSPARENT);
    } else {
      // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether or not
      // an icon has loaded.
      holder.imageView.setVisibility(View.INVISIBLE);
    }

    // A missing or non-numeric value falls back to -1, so only an exact 1 shows the check mark.
    // For example, "1" is checked, while "0" and "yes" are not.
    int selected = StringUtils.intValue(JsonUtils.getJsonString(item, "selected"), -1);

    if (selected == 1) {
      holder.accessoryView.setVisibility(View.VISIBLE);
      holder.accessoryView.setImageDrawable(inflater.getContext().getResources().getDrawable(ResourceUtils.drawableID("ic_check_mark_light")));
      holder.accessoryView.setBackgroundColor(Color.TRANSPARENT);
    } else {
      holder.accessoryView.setVisibility(View.INVISIBLE);
    }
    return view;
  }
}
