package com.jalvedex.browser;

/**
 * A user shown as a card in the chat lists.
 */
public class Card {
	private final String title;
	public int userId;

	public Card(int userId, String title) {
		this.userId = userId;
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}
}
