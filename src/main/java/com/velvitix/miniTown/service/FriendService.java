/*
 * Manages the player's friends. A server proxy, either the real API or a stub chosen by init,
 * answers each request. Results are decoded with Gson and mirrored into the local Friend table,
 * and local adds and removals publish a FRIEND_CHANGE event carrying the new row count. Friend
 * requests are tied to Interaction records, which the interaction handler confirms, discards or
 * deletes depending on the server's answer. init must run first, because it sets every field the
 * other methods use.
 */
package com.velvitix.miniTown.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalvedex.social.PPYSocial;
import com.jalvedex.social.PPYSocialQuery;
import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.api.response.IsLandDetail;
import com.velvitix.miniTown.api.response.ReturnResult;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.app.ErrorCode;
import com.velvitix.miniTown.app.Holder;
import com.velvitix.miniTown.app.LoginPlatform;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.app.UserEvent;
import com.velvitix.miniTown.data.JsonExcluder;
import com.velvitix.miniTown.data.PersistanceManager;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.data.entity.InfoFriend;
import com.velvitix.miniTown.data.entity.InfoHire;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.UserProperty.PropertyType;
import com.velvitix.miniTown.exception.PersistenceException;
import com.velvitix.miniTown.proxyfactory.FriendProxy;
import com.velvitix.miniTown.proxyimpl.ApiFriendProxy;
import com.velvitix.miniTown.proxyimpl.StubFriendProxy;
import com.velvitix.miniTown.utils.Base64;
import com.velvitix.miniTown.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;

public class FriendService implements Initializer {

	@Override
	public final void init(final String mode, final APP _app) {
		this.app = _app;
		this.persistence = app.getPersistence();

		// Any mode other than "api" selects the stub proxy.
		if (mode.equals("api")) {
			this.proxy = new ApiFriendProxy(_app);
		} else {
			this.proxy = new StubFriendProxy(_app);
		}
		// The interaction handler is taken once from the INTERACTION_SERVICE registry entry and
		// reused by the request flows.
		this.interactionService = (InteractionHandler) ServiceType.INTERACTION_SERVICE
				.getService();
	}

	public final List<Friend> getFriends() {
		// Stays null if the query throws, so callers can receive either null or a list.
		List<Friend> ret = null;
		try {
			ret = persistence.getAll(Friend.class, null, null, null);
		} catch (PersistenceException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Replaces the whole local friend table with the server's list by deleting every row and then
	 * inserting the batch; a failed request or a null decode leaves the table untouched.
	 */
	public final void refreshFriends() {
		BaseResponse resp = this.proxy.getAllFriends(app.userStore
				.getAccountName());
		if (resp.success) {
			List<Friend> items = new Gson().fromJson(resp.data,
					new FriendListType(this).getType());
			if (items != null) {
				try {
					persistence.delete(Friend.class, null);
					persistence.createBatch(items);
					app.userStore.markFriendsChanged();
				} catch (PersistenceException e) {
					e.printStackTrace();
				}

				// For PAPAYA accounts the just-stored items go to the listener, so it can compare
				// them with the platform's players.
				if (app.userStore.getAccountType() == LoginPlatform.PAPAYA
						.ordinal()) {
					PPYSocial.query(new PPYSocialQuery("list_friends",
							new FriendQueryListener(this, items)));
				}
			}
		}
	}

	/**
	 * Inserts the friend only when no row with that fid exists, so repeated calls add nothing
	 * more; the interaction is deleted in every case, even after a persistence error.
	 */
	public final void saveFriendLocally(final Friend friend,
			final Interaction interaction) {
		try {
			Friend tmp = persistence.Load(Friend.class, friend.fid);
			if (tmp == null) {
				persistence.create(friend);
				int total = persistence
						.getAll(Friend.class, null, null, null).size();
				persistence.setChanged(new Holder(UserEvent.FRIEND_CHANGE, total));
			}
		} catch (PersistenceException e) {
			e.printStackTrace();
		}
		interactionService.deleteInteraction(interaction);
	}

	/**
	 * The result code is taken from the response whether or not the call succeeded. On success the
	 * friend row is deleted, the new count is published, and every ability property with stored
	 * interactions is rewritten without this friend's entries.
	 */
	public final ReturnResult removeFriend(final int fid) {
		BaseResponse resp = this.proxy.removeFriend(fid,
				app.userStore.getAccountName());
		ReturnResult ret = new ReturnResult();

		ErrorCode code = ErrorCode.fromCode(resp.code);
		ret.setResult(code);
		if (resp.success) {
			ret.result = resp.data.getAsBoolean();
			try {
				persistence.delete(Friend.class, "fid=" + fid);
				int total = persistence.getAll(Friend.class, null, null, null).size();
				persistence.setChanged(new Holder(UserEvent.FRIEND_CHANGE, total));
				List<UserProperty> list = persistence.getAll(
						UserProperty.class, "type="
								+ PropertyType.ABILITY.type, null, null);
				if (list != null) {
					for (UserProperty p : list) {
						if (p.interaction != null && p.interaction.length() > 0) {
							List<Interaction> intList = null;
							// The interaction field holds Base64 of a UTF-8 JSON list; it is
							// decoded, filtered and encoded again.
							try {
								// decode the stored interaction list
								intList = new Gson().fromJson(new String(Base64
										.decode(p.interaction), "UTF-8"),
										new InteractionListType(this)
												.getType());

								// Iterator.remove lets entries be dropped during the walk without
								// a ConcurrentModificationException.
								for (Iterator<Interaction> it = intList.iterator(); it.hasNext();) {
									Interaction i = it.next();
									InfoHire hi = new Gson().fromJson(
											i.bundle, InfoHire.class);
									// Each bundle is read as InfoHire, and entries whose userid
									// equals the removed fid are dropped.
									if (hi.userid == fid) {
										it.remove();
									}
								}

								// A non-empty remainder is written back as Base64 JSON, with
								// JsonExcluder deciding which fields are serialised; an emptied
								// list becomes an empty string.
								if (intList.size() > 0) {
									Gson gson = new GsonBuilder()
											.setExclusionStrategies(
													new JsonExcluder()).create();
									p.interaction = new String(Base64
											.encode(gson.toJson(intList)
													.getBytes()));
								} else {
									p.interaction = null;
									p.interaction = "";
								}
							} catch (Exception e) {
								CommonUtils.handleError(e, null);
							}
							// The property is saved even when decoding failed; its interaction
							// field is then unchanged, because the new value is only assigned at
							// the end.
							persistence.update(p);
						}
					}
				}
			} catch (PersistenceException e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	public final Friend getFriend(final int fid) {
		Friend ret = null;
		try {
			ret = persistence.Load(Friend.class, fid);
		} catch (PersistenceException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns the server's nearby players decoded as Friend objects, or null when the request
	 * fails.
	 */
	public final List<Friend> fetchFriends() {
		List<Friend> ret = null;
		BaseResponse resp = this.proxy.searchNearby(app.userStore
				.getAccountName());
		if (resp.success) {
			ret = new Gson().fromJson(resp.data, new FriendListToken(this)
					.getType());
		}
		return ret;
	}

	/**
	 * Confirms the request on the server. On success the friend is stored, the count published and
	 * the interaction confirmed; otherwise the interaction is deleted.
	 */
	public final ReturnResult addFriend(final Friend fd,
			final Interaction interaction) {

		BaseResponse resp = this.proxy.confirmFriend(fd.fid,
				app.userStore.getAccountName());

		ReturnResult ret = new ReturnResult();

		ErrorCode code = ErrorCode.fromCode(resp.code);
		ret.setResult(code);
		if (resp.success) {
			int total = 0;
			try {
				persistence.create(fd);
				total = persistence.getAll(Friend.class, null, null, null).size();
			} catch (PersistenceException e) {
				CommonUtils.handleError(e, app);
			}
			// Runs even after a local save error, in which case the published count is 0.
			persistence.setChanged(new Holder(UserEvent.FRIEND_CHANGE, total));
			interactionService.confirmFriend(interaction);
		} else {
			interactionService.deleteInteraction(interaction);
		}

		return ret;
	}

	/**
	 * Rejects the request on the server. On success the interaction is discarded, and on failure
	 * it is deleted.
	 */
	public final ReturnResult respondInteraction(final int fid,
			final Interaction interaction) {

		BaseResponse resp = this.proxy.rejectFriend(fid,
				app.userStore.getAccountName());

		ReturnResult ret = new ReturnResult();

		ErrorCode code = ErrorCode.fromCode(resp.code);
		ret.setResult(code);
		if (resp.success) {
			ret.result = resp.data.getAsBoolean();
			interactionService.discardInteraction(interaction);
		} else {
			interactionService.deleteInteraction(interaction);
		}

		return ret;
	}

	/**
	 * Calls the proxy's addFriend for fid and, on success, sends a friend request through the
	 * interaction handler; nothing is stored locally here.
	 */
	public final ReturnResult acceptRequest(final int fid) {

		BaseResponse resp = this.proxy.addFriend(fid,
				app.userStore.getAccountName());

		ReturnResult ret = new ReturnResult();

		ErrorCode code = ErrorCode.fromCode(resp.code);
		ret.setResult(code);
		if (resp.success) {
			ret.result = resp.data.getAsBoolean();
			interactionService.sendFriendRequest(fid);
		}

		return ret;
	}

	/**
	 * Returns the server's matches for param, or null on a failed request.
	 */
	public final List<Friend> searchFriends(final String param) {

		BaseResponse resp = this.proxy.searchFriends(param,
				app.userStore.getAccountName());
		List<Friend> ret = null;
		if (resp.success) {
			ret = new Gson().fromJson(resp.data, new SearchFriendListType(this)
					.getType());
		}
		return ret;
	}

	/**
	 * Decodes the visited island, links each of its properties to the local Building with the same
	 * buildingid, and expands any stored interactions.
	 */
	public final IsLandDetail getIslandDetail(final String islandId) {
		IsLandDetail ret = null;

		BaseResponse resp = this.proxy.visitIsland(islandId,
				app.userStore.getAccountName());
		if (resp.success) {
			ret = new Gson().fromJson(resp.data, IsLandDetail.class);
			try {
				List<Building> bl = persistence.getAll(Building.class, null, null, null);
				for (UserProperty up : ret.propertyinfo) {
					// The first building with a matching id wins; a property with no match keeps
					// the building it arrived with.
					for (Building b : bl) {
						if (up.buildingid == b.buildingid) {
							up.building = b;
							break;
						}
					}
					// Populate interaction if exists
					if (up.interaction != null && up.interaction.length() > 0) {
						// Same Base64-of-JSON format as in removeFriend; each bundle is then
						// decoded as InfoFriend into info.
						up.interactionList = new Gson().fromJson(new String(
								Base64.decode(up.interaction), "UTF-8"),
								new InteractionListToken(this).getType());
						for (Interaction i : up.interactionList) {
							i.info = new Gson().fromJson(i.bundle,
									InfoFriend.class);
						}
					} else {
						// Properties without interactions get a null list and an empty string, so
						// "none" always has one shape.
						up.interactionList = null;
						up.interaction = "";
					}
				}
			} catch (Exception e) {
				// Any failure here, including a null propertyinfo, is reported, and the partly
				// filled result is still returned.
				CommonUtils.handleError(e, app);
			}
		}

		return ret;
	}

	/**
	 * Sends Base64 of the UTF-8 email string (semicolon-separated when it comes from
	 * FriendQueryListener); if the server answers true, it reloads every friend and replaces the
	 * local table as refreshFriends does.
	 */
	public final void submitCode(final String email) {
    	byte[] bytes = null;;
		try {
			bytes = email.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		BaseResponse response = this.proxy.addFriendByEmail(Base64.encode(bytes),
				app.userStore.getAccountName());
    	// data is checked for null first, because getAsBoolean is called on it next.
    	if (response.success && response.data != null) {
			if (response.data.getAsBoolean()) {
				response = this.proxy.getAllFriends(app.userStore.getAccountName());
				 if (response.success) {
		        	List<Friend> items = new Gson().fromJson(
							response.data, 
							new FriendListTypeToken(this).getType());
		        	if (items != null) {
		        		try {
							persistence.delete(Friend.class, null);
							persistence.createBatch(items);
							app.userStore.markFriendsChanged();
						} catch (PersistenceException e) {
							e.printStackTrace();
						}
		        	}
				}
			}
    	}
	}

	private APP app;
	private PersistanceManager persistence;
	private FriendProxy proxy;
	private InteractionHandler interactionService;
}
