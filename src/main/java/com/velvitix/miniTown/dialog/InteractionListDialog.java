/*
 * Popup listing a user's interactions: initView inflates the layout and creates the adapter,
 * setInteractions fills the count header and the list, and a row tap closes this popup and opens
 * the chosen interaction through the dialog manager. setInteractions must follow initView, because
 * it uses the views and adapter created there.
 */
package com.velvitix.miniTown.dialog;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvitix.miniTown.adapter.InteractionAdapter;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;

import java.util.List;

public final class InteractionListDialog extends BasePopupDialog implements
		AdapterView.OnItemClickListener {
	private LayoutInflater inflater;
	private View contentView;
	private TextView countText;
	private ListView listView;
	private InteractionAdapter adapter;
	private List<Interaction> interactions;

	public InteractionListDialog(GameActivity activity) {
		super(activity, true);
	}

	public void setInteractions(List<Interaction> interactions) {
		// The {num} placeholder takes the list size, and the first place those digits appear is
		// drawn in a fixed highlight color; e.g. 3 items in "{num} new" give "3 new", with
		// characters 0 to 1 colored and the end excluded.
		String countTmp = interactions.size() + "";
		String textTmp = ResourceUtils.getString(activity,R.string.interaction).replace(
				"{" + "num" + "}", countTmp);
		countText.setText(textTmp);
		SpannableString style = (SpannableString) countText.getText();
		if (textTmp.indexOf(countTmp) != -1) {
			ForegroundColorSpan myColorSpan = new ForegroundColorSpan(
					Color.rgb(0x31, 0xbd, 0xf1));
			style.setSpan(
					myColorSpan,
					textTmp.indexOf(countTmp),
					textTmp.indexOf(countTmp) + countTmp.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		// Kept so onItemClick can map a row position back to the item shown at that row.
		this.interactions = interactions;
		adapter.setItems(interactions);
		listView.setAdapter(adapter);
	}

	@Override
	public void initView() {
		inflater = LayoutInflater.from(activity);
		contentView = inflater.inflate(R.layout.pop_interactionlist,
				getContentLayout());
		countText = (TextView) contentView
				.findViewById(R.id.interactionlist_count);
		listView = (ListView) contentView.findViewById(R.id.interactionlist);
		adapter = new InteractionAdapter(activity);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		cancel();
		activity.dialogManager.showInteraction(interactions.get(position));
		
	}

}
