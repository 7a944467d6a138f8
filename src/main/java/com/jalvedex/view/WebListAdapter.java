/*
 * Renders a WebListDialogWrapper's JSON items as list rows. Each row shows the item's text, the
 * icon at the same position in the wrapper's images list, and a check mark when the item's
 * selected field is 1. Rows are recycled through a WebListItemViewHolder kept in the view tag.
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

final class WebListAdapter extends BaseAdapter {

	private WebListDialogWrapper wrapper;
	private LayoutInflater inflater;

	private WebListAdapter(WebListDialogWrapper wrapper, LayoutInflater inflater) {
		this.wrapper = wrapper;
		this.inflater = inflater;
	}

	WebListAdapter(WebListDialogWrapper wrapper, LayoutInflater inflater, byte b) {
		this(wrapper, inflater);
	}

	@Override
	public final int getCount() {
		// A null items array gives an empty list instead of an exception.
		return wrapper.items == null ? 0 : wrapper.items.length();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position; callers read the JSON item from wrapper.items themselves.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		WebListItemViewHolder viewHolder;
		if (view == null) {
			// The three child views are looked up once per new row and cached in the holder.
			view = inflater.inflate(ResourceUtils.layoutID("list_item_3_part_inverse"), null);
			viewHolder = new WebListItemViewHolder((byte) 0);
			viewHolder.imageView = (ImageView) view.findViewById(ResourceUtils.id("list_item_3_header"));
			viewHolder.contentView = (TextView) view.findViewById(ResourceUtils.id("list_item_3_content"));
			viewHolder.accessoryView = (ImageView) view.findViewById(ResourceUtils.id("list_item_3_accessory"));
			view.setTag(viewHolder);
		} else {
			viewHolder = (WebListItemViewHolder) view.getTag();
		}
		JSONObject jsonObject = JsonUtils.getJsonObject(wrapper.items, position);
		viewHolder.contentView.setText(JsonUtils.getJsonString(jsonObject, "text"));
		// images must hold an entry for every item position. An entry is null until
		// LoadImageIconTask stores the decoded icon.
		Drawable drawable = wrapper.images.get(position);
		if (drawable != null) {
			// A transparent background is set whenever an icon is shown.
			viewHolder.imageView.setImageDrawable(drawable);
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.imageView.setBackgroundColor(Color.TRANSPARENT);
		} else {
			// INVISIBLE keeps the icon's space in the row, so the text stays in place whether or
			// not an icon has loaded.
			viewHolder.imageView.setVisibility(View.INVISIBLE);
		}
		// -1 is the fallback passed to intValue. Any value other than 1 hides the check mark.
		int selected = StringUtils.intValue(JsonUtils.getJsonString(jsonObject, "selected"), -1);
		if (selected == 1) {
			viewHolder.accessoryView.setVisibility(View.VISIBLE);
			// The check-mark drawable is fetched from resources on every bind of a selected row.
			viewHolder.accessoryView.setImageDrawable(inflater.getContext().getResources()
					.getDrawable(ResourceUtils.drawableID("ic_check_mark_light")));
			viewHolder.accessoryView.setBackgroundColor(Color.TRANSPARENT);
		} else {
			viewHolder.accessoryView.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
