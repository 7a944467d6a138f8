/*
 * Builds an overlay message's content as a horizontal row on a dark background: a square image on
 * the left, then white text. All spacing comes from one density-scaled size.
 */
package com.jalvedex.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The content of an overlay message: an image and a text beside it.
 */
public class OverlayTitleMessageView extends LinearLayout {

	private ImageView imageView;
	private TextView textView;

	public OverlayTitleMessageView(Context context, ImageView imageView) {
		super(context);
		// size is 40 dp in pixels. At density 2.0 it is 80, so the padding around the row and
		// between the image and the text is 16 pixels.
		int size = (int) (40 * context.getResources().getDisplayMetrics().density);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(0xff202020);
		setPadding(size / 5, size / 5, size / 5, size / 5);
		this.imageView = imageView;
		addView(imageView, new LayoutParams(size, size));
		textView = new TextView(context);
		textView.setTextColor(0xffffffff);
		textView.setPadding(size / 5, 0, 0, 0);
		addView(textView);
	}

	public ImageView getImageView() {
		return imageView;
	}

	public TextView getTextView() {
		return textView;
	}
}
