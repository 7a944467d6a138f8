package com.jalvedex.browser;

import com.jalvedex.social.PPYUser;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * The current user as the social screens see it; uid, nickname and friends live in SocialManager2.
 * It is also the source that screens watch for session changes.
 */
public class UserState extends DataSource {
	public static final UserState currentUser = new UserState();
	public static final DataSource dataStateNotifier = currentUser;
	private final HashMap<Integer, String> imAccounts = new HashMap<Integer, String>();

	/**
	 * Keeps the account under its type for this session; the password is not kept.
	 */
	public void addIMAccount(int type, String account, String password) {
		synchronized (this.imAccounts) {
			this.imAccounts.put(Integer.valueOf(type), account);
		}
	}

	public String getDispname() {
		return SocialManager2.getInstance().getNickname();
	}

	public FriendList getFriends() {
		return SocialManager2.getInstance().friends;
	}

	public int getUserID() {
		return SocialManager2.getInstance().getUID();
	}

	public boolean isLoggedIn() {
		return SocialManager2.getInstance().isConnected();
	}

	public void logout() {
		SocialManager2.getInstance().clearSession();
		synchronized (this.imAccounts) {
			this.imAccounts.clear();
		}
		fireDataStateChanged();
	}

	/**
	 * Takes the friend payload [1, uid, nickname, uid, nickname, ...].
	 */
	public void reupdateFriendList(JSONArray payload) {
		FriendList friends = getFriends();
		synchronized (SocialManager2.getInstance()) {
			friends.clear();
			for (int i = 1; i + 1 < payload.length(); i += 2) {
				friends.add(new PPYUser(payload.optInt(i), payload.optString(i + 1)));
			}
		}
		fireDataStateChanged();
	}

	public void setDispname(String name) {
		SocialManager2.getInstance().setNickname(name);
		SocialManager2.getInstance().save();
	}

	/**
	 * Opens the chat screen.
	 */
	public void startChat(int type) {
		AppNavigator.openPRIALink(AppNavigator.getActiveActivity(), "chat://", null, true, null);
	}
}
