/*
 * Exchanges player-to-player interactions with the server and stores the new ones locally. On a
 * background thread it collects stored interactions whose userid is not the current user's,
 * deletes them, sends them through the owner's proxy with the session key, and parses the reply.
 * On the UI thread it drops duplicates and decodes each bundle into its typed info. It then saves
 * the accepted entries in one batch and publishes them under INTERACTION_LIVE. A null result makes
 * the UI step do nothing.
 */
package com.velvitix.miniTown.service;

import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.app.Holder;
import com.velvitix.miniTown.app.UserEvent;
import com.velvitix.miniTown.data.entity.InfoFriend;
import com.velvitix.miniTown.data.entity.InfoHire;
import com.velvitix.miniTown.data.entity.InfoMagic;
import com.velvitix.miniTown.data.entity.InfoTrade;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.utils.Base64;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

final class InteractionSyncTask extends AsyncTask<Object, Object, List<Interaction>> {

	@Override
	protected final List<Interaction> doInBackground(Object... arg0) {
		return loadInteractions();
	}

	private List<Interaction> loadInteractions() {
		//如果app刚刚初始化完，则无需发送请求
		if (owner.app.initialized) {
			// Returning null here makes onPostExecute exit before it touches storage.
			return null;
		}

		// Starts empty, so the server still receives a list when the local query raises. If only
		// the delete raises, the loaded entries are still sent.
		List<Interaction> interactions = new ArrayList<Interaction>();

		try {
			// load the stored interactions of other users
			interactions = owner.persistence.getAll(Interaction.class,
					"userid <> " + owner.app.userStore.getUserId(), null, null);

			// delete them from storage
			owner.persistence.delete(Interaction.class, "userid <> "
					+ owner.app.userStore.getUserId());
		} catch (Exception e1) {
			CommonUtils.handleError(e1, owner.app);
		}

		// submit them and parse the returned interactions
		List<Interaction> result = null;
		BaseResponse response = owner.proxy.liveData(interactions,
				owner.app.userStore.getSessionKey());
		try {
			// Only a successful response is parsed, into the list type captured by
			// ResponseInteractionListType. A null response also falls into the catch below.
			if (response.success) {
				result = new Gson().fromJson(response.data,
						new ResponseInteractionListType(this).getType());
			}
		} catch (Exception e) {
			// an unreadable response yields null
		}
		
		return result;
	}
	
	@Override
	protected final void onPostExecute(List<Interaction> interactions) {
		if (interactions == null)
			return;
		
		// Holds the accepted interactions, and is also the set checked for duplicates within this
		// reply.
		List<Interaction> interactionList = new ArrayList<Interaction>();
		for (Interaction i : interactions) {

			// 检查是否已经存在
			boolean exist = false;
			for (int j = 0; j < interactionList.size(); j++) {
				// An earlier accepted entry counts as a duplicate only when its userid equals the
				// current user's and its type and bundle match those of i.
				if (interactionList.get(j).userid == owner.app.userStore.getUserId()
						&& interactionList.get(j).type == i.type
						&& interactionList.get(j).bundle.equals(i.bundle)) {
					exist = true;
					break;
				}
			}
			if (exist)
				continue;
			

			String bundle;
			Gson gson = new Gson();
			InfoMagic infoMagic;
			UserProperty up;
			// Maps the numeric type through InteractionType's lookup table; each case below
			// decides whether i is accepted.
			InteractionType iType = InteractionType.fromId(i.type);
			switch (iType) {
			// 好友相关
			case FriendRequest:
				try {
					// Accepted only if no stored Interaction already has the current userid with
					// this type and bundle. sqlEscapeString quotes the bundle so it compares as a
					// SQL string literal.
					if (!owner.persistence
							.exist(Interaction.class,
									  "userid = " + owner.app.userStore.getUserId()
									+ " and type = " + i.type
									+ " and bundle = " + DatabaseUtils.sqlEscapeString(i.bundle))) {
						// Bundles are Base64-encoded UTF-8 JSON, decoded here into the typed info
						// that is attached to i.
						bundle = new String(Base64.decode(i.bundle), "UTF-8");
						InfoFriend infoFriend = gson.fromJson(bundle,
								InfoFriend.class);
						i.info = infoFriend;
						interactionList.add(i);
					}
				} catch (Exception e) {
					// A bad bundle or query drops only this interaction; the error is handled and
					// the loop goes on.
					CommonUtils.handleError(e, owner.app);
				}
				break;
			case FriendConfirm:
				// Confirmations are added as received, without decoding the bundle or checking
				// storage.
				interactionList.add(i);
				break;

			// 魔法相关
			case Magic:
				try {
					bundle = new String(Base64.decode(i.bundle), "UTF-8");
					infoMagic = gson.fromJson(bundle, InfoMagic.class);
					// When the magic targets a property id that is not stored locally, continue
					// moves straight to the next interaction of the outer loop.
					if (!owner.persistence.exist(UserProperty.class, "pid = "
							+ infoMagic.propertyid)) {
						continue;
					}
					if (!owner.persistence
							.exist(Interaction.class,
									  "userid = " + owner.app.userStore.getUserId()
									+ " and type = " + i.type
									+ " and bundle = " + DatabaseUtils.sqlEscapeString(i.bundle))) {
						i.info = infoMagic;
						interactionList.add(i);
					}
				} catch (Exception e) {
					CommonUtils.handleError(e, owner.app);
				}
				break;

			// 租赁和贸易相关
			case RentRequest:
			// Requests, and the accept, reject and complete replies below, go through the same
			// decode and stored-duplicate check using InfoTrade.
			case TradeRequest:
				try {
					bundle = new String(Base64.decode(i.bundle), "UTF-8");
					InfoTrade infoTrade = gson.fromJson(bundle,
							InfoTrade.class);
					if (!owner.persistence
							.exist(Interaction.class,
									   "userid = " + owner.app.userStore.getUserId()
									+ " and type = " + i.type
									+ " and bundle = " + DatabaseUtils.sqlEscapeString(i.bundle))) {
						i.info = infoTrade;
						interactionList.add(i);
					}
				} catch (Exception e) {
					CommonUtils.handleError(e, owner.app);
				}
				break;

			case RentAccept:
			case RentReject:
			case RentComplete:
			case TradeAccept:
			case TradeReject:
			case TradeComplete:
				try {
					bundle = new String(Base64.decode(i.bundle), "UTF-8");
					InfoTrade infoTrade = gson.fromJson(bundle,
							InfoTrade.class);
					if (!owner.persistence
							.exist(Interaction.class,
									   "userid = " + owner.app.userStore.getUserId()
									+ " and type = " + i.type
									+ " and bundle = " + DatabaseUtils.sqlEscapeString(i.bundle))) {
						i.info = infoTrade;
						interactionList.add(i);
					}
				} catch (Exception e) {
					CommonUtils.handleError(e, owner.app);
				}
				break;

			// 雇佣相关
			case HireResearcherRequest:
			case HireCaptainRequest:
			case HireManagerRequest:
				try {
					bundle = new String(Base64.decode(i.bundle), "UTF-8");
					InfoHire infoHire = gson.fromJson(bundle, InfoHire.class);
					if (!owner.persistence
							.exist(Interaction.class,
									   "userid = " + owner.app.userStore.getUserId()
									+ " and type = " + i.type
									+ " and bundle = " + DatabaseUtils.sqlEscapeString(i.bundle))) {
						i.info = infoHire;
						interactionList.add(i);
					}
				} catch (Exception e) {
					CommonUtils.handleError(e, owner.app);
				}
				break;

			case HireResearcherAccept:
			case HireResearcherReject:
			case HireCaptainAccept:
			case HireCaptainReject:
			case HireManagerAccept:
			case HireManagerReject:
				try {
					bundle = new String(Base64.decode(i.bundle), "UTF-8");
					InfoHire infoHire = gson.fromJson(bundle, InfoHire.class);
					i.info = infoHire;
					// The property named in the hire must exist locally; otherwise the interaction
					// is skipped.
					up = owner.persistence.Load(UserProperty.class,
							infoHire.propertyid);
					if (up == null)
						continue;
					boolean staffExist = false;
					// The property's interaction string holds a Base64 JSON list of its
					// interactions, parsed with PropertyInteractionListType.
					if (up.interaction != null && up.interaction.length() > 0) {
						String dest = new String(Base64.decode(up.interaction), "UTF-8");
						List<Interaction> inters = gson.fromJson(dest,
								new PropertyInteractionListType(this).getType());
						// A stored entry from userid 5 against a hire from userid 7 marks the
						// staff as taken. So does an entry with a matching staffid.
						for (Interaction temp : inters) {
							// an interaction of another user also counts
							if (temp.userid != infoHire.userid)
								staffExist = true;
							InfoHire tempHire = (InfoHire) temp.info;
							if (tempHire != null && tempHire.staffid == infoHire.staffid) {
								staffExist = true;
								break;
							}
						}
					} else {
						up.interaction = "";
					}
					// Added only when the property shows no conflicting staff entry and no equal
					// interaction is already stored.
					if (!staffExist
							&& !owner.persistence.exist(Interaction.class,
									  "userid = " + owner.app.userStore.getUserId()
									+ " and type = " + i.type
									+ " and bundle = " + DatabaseUtils.sqlEscapeString(i.bundle))) {
						interactionList.add(i);
					}
				} catch (Exception e) {
					CommonUtils.handleError(e, owner.app);
				}
				break;
			default:
				break;
			}
		}

		try {
			// The accepted list is published after the insert is attempted, including when the
			// insert raised and was handled.
			owner.persistence.createBatch(interactionList);
		} catch (Exception e) {
			CommonUtils.handleError(e, owner.app);
		}

		Holder<List<Interaction>> holder = new Holder<List<Interaction>>(
				UserEvent.INTERACTION_LIVE, interactionList);
		owner.persistence.setChanged(holder);
	}
	
	
	/**
	 * Supplies the app, persistence and proxy used by both steps.
	 */
	final PulseSyncService owner;

	InteractionSyncTask(PulseSyncService service)
	{
	owner = service;
	} 

}
