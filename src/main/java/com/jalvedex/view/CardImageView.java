/*
 * A LazyImageView that shows the avatar of a card's user, using the URL that SocialManager gives
 * for card.userId.
 */
package com.jalvedex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvedex.browser.Card;
import com.jalvedex.browser.SocialManager;

/**
 * The avatar of a chat user card.
 */
public class CardImageView extends LazyImageView {

	public CardImageView(Context context) {
		super(context);
	}

	public CardImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void refreshWithCard(Card card) {
		setImageUrl(SocialManager.getInstance().getAvatarUrlString(card.userId));
	}
}
