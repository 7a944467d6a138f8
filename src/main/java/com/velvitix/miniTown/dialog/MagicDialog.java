/*
 * Popup showing a friend's magic interaction: initView inflates the layout and wires the OK button
 * to MagicOkListener, and showInteraction fills in the friend's photo and a message naming the
 * friend. The interaction is kept in a package-private field that MagicOkListener reads when OK is
 * pressed, so showInteraction must run before the button is used.
 */
package com.velvitix.miniTown.dialog;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvitix.miniTown.app.ImageLoader;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;

public final class MagicDialog extends BasePopupDialog {
	private View view;
	private ImageView photoView;
	private TextView detailText;
	private Button okButton;
	Interaction interaction;

	public MagicDialog(GameActivity activity) {
		super(activity, true);
	}

	public void showInteraction(Interaction interaction) {
		this.interaction = interaction;

		// The tag is the user id, the image size and the photo version joined by underscores, set
		// before loadImage is called with the same user and version.
		photoView.setTag(interaction.info.userid + "_"
				+ ImageLoader.imageSize + "_" + interaction.info.photover);
		ImageLoader.loadImage(interaction.info.userid,
				interaction.info.photover, photoView);
		
		
		// The {friendname} placeholder takes the name, and the name's first occurrence is colored;
		// a null name makes replace throw, and an empty name gives a zero-length span.
		String name  = interaction.info.name;
		String textTmp =  ResourceUtils.getString(activity, R.string.interacrion_help_info).replace(
				"{" + "friendname" + "}", name);
		
		detailText.setText(textTmp);
		SpannableString style = (SpannableString) detailText
				.getText();
		if (textTmp.indexOf(name) != -1) {
			ForegroundColorSpan myColorSpan = new ForegroundColorSpan(
					Color.rgb(0x31, 0xbd, 0xf1));
			style.setSpan(
					myColorSpan,
					textTmp.indexOf(name),
					textTmp.indexOf(name) + name.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
	}

	@Override
	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		view = inflater.inflate(R.layout.pop_magiclist, getContentLayout());
		detailText = (TextView) view.findViewById(R.id.magic_detail);
		photoView = (ImageView) view.findViewById(R.id.magic_photo);
		okButton = (Button) view.findViewById(R.id.magic_ok);
		okButton.setOnClickListener(new MagicOkListener(this));
	}


}
