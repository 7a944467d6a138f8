/*
 * Keeps one process-wide session of the logged-in user, reached through getInstance, with every
 * accessor synchronized on that single instance. load fills the fields from a private
 * SharedPreferences file and save writes them back; scores and friends live only in memory and
 * save does not write them. The accepted flag is memory only too: load clears it, and isConnected
 * stays false until setAccepted(true) is called while a uid above 0 and a session key are present.
 * clearSession wipes the user and saves at once, so a later load finds no user.
 */
package com.jalvedex.browser;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvedex.social.PPYUser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The session of the logged-in user: uid, keys, nickname, scores and friends. save and load keep
 * it in the application's preferences across starts.
 */
public final class SocialManager2 {
	private static final SocialManager2 instance = new SocialManager2();
	private boolean accepted;
	/**
	 * Kept in memory only; neither save nor load reads or writes it.
	 */
	private String apiKey;
	private int appID;
	private boolean casual;
	private boolean dev;
	private long expirationDate;
	/**
	 * Package-visible so UserState can refill it; code that changes it locks this instance first,
	 * as UserState.reupdateFriendList does.
	 */
	final FriendList friends = new FriendList();
	private String nickname;
	private final HashMap<String, Integer> scores = new HashMap<String, Integer>();
	private String sessionKey;
	private String sessionReceipt;
	private String sessionSecret;
	public String sessionToken;
	private int uid;

	private SocialManager2() {
	}

	public static SocialManager2 getInstance() {
		return instance;
	}

	private static SharedPreferences prefs() {
		return AppContextHolder.getApplicationContext().getSharedPreferences("com.jalvedex.social.session", Context.MODE_PRIVATE);
	}

	/**
	 * Forgets the user: uid, keys, nickname, scores and friends.
	 */
	synchronized void clearSession() {
		// appID, dev, casual and accepted are left as they are; only the user's own data is reset.
		this.uid = 0;
		this.sessionKey = null;
		this.sessionToken = null;
		this.sessionSecret = null;
		this.sessionReceipt = null;
		this.nickname = null;
		this.expirationDate = 0;
		this.scores.clear();
		this.friends.clear();
		save();
	}

	public synchronized int getAppID() {
		return this.appID;
	}

	public synchronized String getNickname() {
		return this.nickname;
	}

	/**
	 * The score under the name; a null name is the default board.
	 */
	public synchronized int getScore(String name) {
		// A null name and an empty name share one key, and a name that was never set reads as 0.
		Integer score = this.scores.get(StringUtils.nullAsEmpty(name));
		return score == null ? 0 : score.intValue();
	}

	public synchronized String getSessionKey() {
		return this.sessionKey;
	}

	public synchronized int getUID() {
		return this.uid;
	}

	public synchronized boolean isCasual() {
		return this.casual;
	}

	/**
	 * Whether the stored session is one that the server has accepted.
	 */
	public synchronized boolean isConnected() {
		return this.accepted && this.uid > 0 && StringUtils.isNotEmpty(this.sessionKey);
	}

	public synchronized boolean isFriend(int uid) {
		return this.friends.isFriend(uid);
	}

	public synchronized ArrayList<PPYUser> listFriends() {
		// Returns a new list, so callers may keep or change it without touching the session's own
		// friends.
		return new ArrayList<PPYUser>(this.friends);
	}

	/**
	 * Reads the stored session; scores and friends come from the server again, and the server
	 * has to accept the session again.
	 */
	synchronized void load() {
		SharedPreferences prefs = prefs();
		// Cleared first so nothing from the previous user survives the reload.
		this.scores.clear();
		this.friends.clear();
		this.accepted = false;
		// Each default matches what clearSession leaves, so an empty preferences file loads as no
		// user: uid 0 and a null key.
		this.uid = prefs.getInt("uid", 0);
		this.sessionKey = prefs.getString("key", null);
		this.expirationDate = prefs.getLong("expiration", 0);
		this.nickname = prefs.getString("nickname", null);
		this.appID = prefs.getInt("app", 0);
		this.dev = prefs.getBoolean("dev", false);
		this.casual = prefs.getBoolean("casual", false);
		this.sessionToken = prefs.getString("token", null);
		this.sessionSecret = prefs.getString("secret", null);
		this.sessionReceipt = prefs.getString("receipt", null);
	}

	public synchronized void save() {
		// commit writes synchronously on the calling thread while this lock is held; a null string
		// is stored as a removed key, which load reads back as null.
		prefs().edit().putInt("uid", this.uid).putString("key", this.sessionKey).putLong("expiration", this.expirationDate)
				.putString("nickname", this.nickname).putInt("app", this.appID).putBoolean("dev", this.dev)
				.putBoolean("casual", this.casual).putString("token", this.sessionToken)
				.putString("secret", this.sessionSecret).putString("receipt", this.sessionReceipt).commit();
	}

	public synchronized void setAccepted(boolean accepted) {
		this.accepted = accepted;
	}

	public synchronized void setApiKey(String key) {
		this.apiKey = key;
	}

	public synchronized void setAppID(int id) {
		this.appID = id;
	}

	public synchronized void setCasual(boolean casual) {
		this.casual = casual;
	}

	public synchronized void setDev(boolean dev) {
		this.dev = dev;
	}

	public synchronized void setExpirationDate(long epochSeconds) {
		this.expirationDate = epochSeconds;
	}

	public synchronized void setNickname(String name) {
		this.nickname = name;
	}

	public synchronized void setScore(String name, int score) {
		this.scores.put(StringUtils.nullAsEmpty(name), Integer.valueOf(score));
	}

	public synchronized void setSessionKey(String key) {
		this.sessionKey = key;
	}

	public synchronized void setSessionReceipt(String receipt) {
		this.sessionReceipt = receipt;
	}

	public synchronized void setSessionSecret(String secret) {
		this.sessionSecret = secret;
	}

	public synchronized void setUID(int uid) {
		this.uid = uid;
	}
}
