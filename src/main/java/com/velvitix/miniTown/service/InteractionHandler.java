/*
 * Runs the exchange of player-to-player interactions: friend requests and confirmations, rent and
 * trade deals, staff hiring and magic. Each outgoing Interaction carries an info payload stamped
 * with the current user's identity from app.userStore. sendInteraction encodes that payload with
 * Gson and Base64 and persists the record. Reply methods delete the incoming record, turn it into
 * the matching accept, reject, confirm or complete type, and usually address it back to the user
 * named in info.userid. resolveInteraction then applies the reply on the originating side,
 * adjusting cash, points, friends or the property, whose interactionList saveProperty serializes
 * into UserProperty.interaction.
 */
package com.velvitix.miniTown.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.app.Holder;
import com.velvitix.miniTown.app.UserEvent;
import com.velvitix.miniTown.data.JsonExcluder;
import com.velvitix.miniTown.data.PersistanceManager;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.data.entity.InfoFriend;
import com.velvitix.miniTown.data.entity.InfoHire;
import com.velvitix.miniTown.data.entity.InfoMagic;
import com.velvitix.miniTown.data.entity.InfoTrade;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.PendingInteraction;
import com.velvitix.miniTown.data.entity.PendingInteraction.PendingInteractionType;
import com.velvitix.miniTown.data.entity.Staff;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.UserProperty.PropertyType;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.exception.PersistenceException;
import com.velvitix.miniTown.utils.Base64;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Besides the two fields set by init, it holds no state, and every public method dereferences
 * them, so init must run before any other call.
 */
public class InteractionHandler implements Initializer {
	private APP app;
	private PersistanceManager persistence;

	// Serializes the property's interaction list into its stored field and persists it.
	private void saveProperty(UserProperty p) {
		// A fresh Gson is built per call, with JsonExcluder deciding which fields are left out of
		// the JSON.
		Gson gt = new GsonBuilder().setExclusionStrategies(new JsonExcluder())
				.create();

		// A null or empty list is stored as an empty string rather than as an encoded empty array.
		if (p.interactionList == null || p.interactionList.size() == 0) {
			p.interaction = "";
		} else {
			// Each entry's bundle is refreshed with the plain JSON of its info, unlike
			// sendInteraction, which Base64-encodes it. The whole list is then serialized and
			// Base64-encoded into p.interaction.
			for (Interaction t : p.interactionList) {
				t.bundle = gt.toJson(t.info);
			}
			String s = gt.toJson(p.interactionList);
			p.interaction = new String(Base64.encode(s.getBytes()));
		}

		// Persistence failures go to CommonUtils.handleError and are not rethrown, so the caller's
		// in-memory property keeps its changes even when the update fails.
		try {
			persistence.update(p);
		} catch (PersistenceException e) {
			CommonUtils.handleError(e, app);
		}
	}

	/**
	 * Picks the info class from t.type so Gson serializes the payload by that declared type.
	 * Friend types use InfoFriend, the rent and trade family uses InfoTrade, all nine hire types
	 * use InfoHire, and Magic uses InfoMagic.
	 */
	private void sendInteraction(Interaction t) {
		Gson gt = new GsonBuilder().setExclusionStrategies(new JsonExcluder())
				.create();

		switch (InteractionType.fromId(t.type)) {
		case FriendRequest:
		case FriendConfirm:

			t.bundle = Base64.encode(gt.toJson(t.info, InfoFriend.class)
					.getBytes());
			break;
		case RentRequest:
		case TradeRequest:
		case RentAccept:
		case TradeAccept:
		case RentReject:
		case TradeReject:
		case TradeComplete:
		case RentComplete:
			t.bundle = Base64
					.encode(gt.toJson(t.info, InfoTrade.class).getBytes());
			break;
		// The hire request, accept and reject cases all fall through to the single InfoHire
		// encoding below.
		case HireResearcherRequest:
		case HireCaptainRequest:
		case HireManagerRequest:

		case HireResearcherAccept:
		case HireCaptainAccept:
		case HireManagerAccept:

		case HireResearcherReject:
		case HireCaptainReject:
		case HireManagerReject:

			t.bundle = Base64.encode(gt.toJson(t.info, InfoHire.class)
					.getBytes());
			break;
		case Magic:
			t.bundle = Base64.encode(gt.toJson(t.info, InfoMagic.class)
					.getBytes());
			break;
		// A type not listed keeps whatever bundle it already had, and the record is still created.
		default:
			break;
		}

		try {
			persistence.create(t);
		} catch (PersistenceException e) {
			CommonUtils.handleError(e, app);
		}
	}

	/**
	 * Counts PendingInteraction rows with the Magic pending type, passing createtime as the
	 * counted column. Returns 0 when the query fails.
	 */
	public final int countPendingMagic() {
		int ret = 0;
		try {
			ret = persistence
					.getCount(PendingInteraction.class, "createtime",
							"type=" + PendingInteraction.PendingInteractionType.Magic.id);
		} catch (PersistenceException e) {
			CommonUtils.handleError(e, app);
		}
		return ret;

	}

	/**
	 * The payload carries the sender's own identity, because confirmFriend on the receiving side
	 * reads info.userid to address its reply.
	 */
	public final void sendFriendRequest(int userid) {

		Interaction t = new Interaction();
		t.userid = userid;
		t.type = InteractionType.FriendRequest.typeId;

		InfoFriend f = new InfoFriend();
		f.userid = app.userStore.getUserId();
		f.name = app.userStore.getNickname();
		f.levelid = app.userStore.getLevel().levelid;
		f.photover = app.userStore.getPhoto();

		t.info = f;

		sendInteraction(t);
	}

	/**
	 * A local PendingInteraction of type Magic, timestamped with the offset calendar, is written
	 * before sending; countPendingMagic counts these rows. If that write fails, the error is
	 * handled and the interaction is still sent.
	 */
	public final void sendMagic(int propertyid, int userid) {
		Interaction t = new Interaction();
		t.id = 0;
		t.type = InteractionType.Magic.typeId;
		
		t.userid = userid;
		InfoMagic f = new InfoMagic();
		f.propertyid = propertyid;
		f.userid = app.userStore.getUserId();
		f.name = app.userStore.getNickname();
		f.levelid = app.userStore.getLevel().levelid;
		f.photover = app.userStore.getPhoto();
		t.info = f;

		PendingInteraction pt = new PendingInteraction();
		pt.userid = userid;
		pt.propertyid = propertyid;
		pt.type = PendingInteractionType.Magic.id;
		pt.createtime = CommonUtils.formatDateTime(CommonUtils
				.getOffsetCalendar(app).getTime());

		try {
			persistence.create(pt);
		} catch (PersistenceException e) {
			CommonUtils.handleError(e, app);
		}

		sendInteraction(t);

	}

	/**
	 * Reuses the incoming object, so the order matters. deleteInteraction needs the old i.id, so
	 * it runs before id is zeroed. The new addressee is read from info.userid before that field is
	 * overwritten with this user's identity.
	 */
	public final void confirmFriend(Interaction i) {
		deleteInteraction(i);

		i.id = 0;
		i.type = InteractionType.FriendConfirm.typeId;
		i.userid = i.info.userid;
		i.info.userid = app.userStore.getUserId();
		i.info.name = app.userStore.getNickname();
		i.info.levelid = app.userStore.getLevel().levelid;
		i.info.photover = app.userStore.getPhoto();

		sendInteraction(i);
	}

	/**
	 * Answers a rent or trade request and starts the requested work on property p. Any other type
	 * leaves m.type at its default.
	 */
	public final void acceptRequest(Interaction i, UserProperty p) {
		deleteInteraction(i);

		Interaction m = new Interaction();

		switch (InteractionType.fromId(i.type)) {
		case RentRequest:
			m.type = InteractionType.RentAccept.typeId;
			break;
		case TradeRequest:
			m.type = InteractionType.TradeAccept.typeId;
			break;
		default:
			break;
		}

		// m.info is the same object as i.info, so the identity overwrites below also change
		// i.info. m.userid is read first, so the reply goes to the original requester.
		m.id = 0;
		m.userid = i.info.userid;
		m.info = i.info;
		m.info.levelid = app.userStore.getLevel().levelid;
		m.info.name = app.userStore.getNickname();
		m.info.photover = app.userStore.getPhoto();
		m.info.userid = app.userStore.getUserId();

		Work w = null;
		// The cast requires the request's info to be an InfoTrade; its workid is untouched by the
		// overwrites above.
		InfoTrade info = (InfoTrade) i.info;
		try {
			w = persistence.Load(Work.class, info.workid);
		} catch (Exception e) {
			CommonUtils.handleError(e, app);
		}
		// If the work loads, p becomes busy: status 3, start time now, duration from the work, and
		// the reply appended to its list. If loading fails, w stays null, but p is still saved and
		// the reply still sent.
		if (w != null) {
			p.work = w;
			p.status = 3;
			p.workid = w.workid;
			p.workcreatetime = CommonUtils.formatDateTime(CommonUtils
					.getOffsetCalendar(app).getTime());
			p.workduration = w.duration;
			if (p.interactionList == null) {
				p.interactionList = new ArrayList<Interaction>();
			}
			p.interactionList.add(m);
		}

		saveProperty(p);

		sendInteraction(m);
		// Goods drop by the work's supply, for example from 50 to 30 when supply is 20; nothing is
		// deducted when the work did not load.
		if (w != null) {
			app.userStore.setGoods(app.userStore.getGoods() - w.supply);
		}
		app.userStore.syncPulseAsync();

		persistence.setChanged(UserEvent.GOODS_BUY);

	}

	/**
	 * Hires staff s for property p, either through friend f or, when f.fid is -1, directly for
	 * gems.
	 */
	public final void hireStaff(UserProperty p, Friend f, Staff s, Work w) {
		Interaction t = new Interaction();
		t.userid = f.fid;
		InfoHire info = new InfoHire();
		info.userid = f.fid;
		info.propertyid = p.pid;
		info.staffid = s.staffid;
		// info.userid was just set to f.fid, so this test matches the f.fid test further down.
		// With a friend, status 1 marks the hire as pending and the entry shows the friend's
		// identity.
		if (info.userid != -1) {
			info.status = 1;
			info.name = f.name;
			info.levelid = f.levelid;
			info.photover = f.photo;
		} else {
			// No friend selected: the staff is hired directly for gems
			info.status = 2;
			switch (PropertyType.get(p.type)) {
			case UPGRADE:
				// For an UPGRADE property bought with gems, the duration doubles at once, for
				// example 60 to 120, mirroring what HireManagerAccept does after a friend accepts.
				p.workduration *= 2;
				break;
			default:
				break;
			}

			app.userStore.setGem(app.userStore.getGem() - s.gemcost);
		}

		if (w != null) {
			info.workid = w.workid;
		}

		t.info = info;

		Interaction another = null;

		// another is the request actually sent to the friend and carries this user's identity. t
		// stays local, with info.userid set to the friend, so the friend's accept reply, whose
		// info.userid is the friend's own id, matches it by staffid and userid in
		// resolveInteraction.
		if (f.fid != -1) {

			another = new Interaction();
			another.userid = f.fid;

			InfoHire another_info = new InfoHire();
			another_info.userid = app.userStore.getUserId();
			another_info.name = app.userStore.getNickname();
			another_info.levelid = app.userStore.getLevel().levelid;
			another_info.photover = app.userStore.getPhoto();
			another_info.propertyid = p.pid;
			another_info.staffid = s.staffid;

			another.info = another_info;

			if (w != null) {
				another_info.workid = w.workid;
			}

		}

		// Only ABILITY, AIRSHIP and UPGRADE map to a hire type; other property types leave both
		// types at their default.
		switch (PropertyType.get(p.type)) {
		case ABILITY:
			t.type = InteractionType.HireResearcherRequest.typeId;
			if (another != null)
				another.type = InteractionType.HireResearcherRequest.typeId;
			break;
		case AIRSHIP:
			t.type = InteractionType.HireCaptainRequest.typeId;
			if (another != null)
				another.type = InteractionType.HireCaptainRequest.typeId;
			break;
		case UPGRADE:
			t.type = InteractionType.HireManagerRequest.typeId;
			if (another != null)
				another.type = InteractionType.HireManagerRequest.typeId;
			break;
		default:
			break;
		}


		if (another != null)
			sendInteraction(another);

		app.userStore.syncPulseAsync();

		// The property's list is reset so the hire record is its only entry. The HireAccept and
		// HireReject branches of resolveInteraction cast every entry to InfoHire.
		if (p.interactionList == null) {
			p.interactionList = new ArrayList<Interaction>();
		} else {
			p.interactionList.clear();
		}
		p.interactionList.add(t);

		saveProperty(p);

	}

	/**
	 * w must not be null, because its workid and cashcost are read directly. Only RENT and
	 * RESTAURANT properties get a request type.
	 */
	public final void requestTrade(UserProperty p, Work w, int userid) {
		Interaction i = new Interaction();
		i.id = 0;
		i.userid = userid;

		InfoTrade info = new InfoTrade();
		info.propertyid = p.pid;
		info.workid = w.workid;
		info.userid = app.userStore.getUserId();
		info.name = app.userStore.getNickname();
		info.levelid = app.userStore.getLevel().levelid;
		info.photover = app.userStore.getPhoto();

		i.info = info;

		switch (PropertyType.get(p.type)) {
		case RENT:
			i.type = InteractionType.RentRequest.typeId;
			break;
		case RESTAURANT:
			i.type = InteractionType.TradeRequest.typeId;
			break;
		default:
			break;
		}

		// The pending Trade row is keyed by propertyid and the target userid. A later reject or
		// complete removes it using the same two values, because the replier puts its own id into
		// info.userid.
		PendingInteraction pt = new PendingInteraction();
		pt.userid = userid;
		pt.propertyid = p.pid;
		pt.type = PendingInteractionType.Trade.id;
		pt.createtime = CommonUtils.formatDateTime(CommonUtils
				.getOffsetCalendar(app).getTime());

		try {
			persistence.create(pt);
		} catch (PersistenceException e) {
			CommonUtils.handleError(e, app);
		}

		// Cash is charged up front, and a reject refunds the same cashcost in resolveInteraction.
		app.userStore.setCash(app.userStore.getCash() - w.cashcost);

		app.userStore.syncPulseAsync();

		sendInteraction(i);

	}

	@Override
	public final void init(String tag, APP app) {
		this.app = app;
		persistence = this.app.getPersistence();
	}

	public final void discardInteraction(Interaction i) {
		deleteInteraction(i);
	}

	/**
	 * Applies a received reply on the originating side. p may be null, as cancelInteraction
	 * passes, and then only the property updates are skipped.
	 */
	public final void resolveInteraction(Interaction i, UserProperty p) {
		switch (InteractionType.fromId(i.type)) {
		case RentReject:
		case TradeReject:
			// Refund example: cash 100 with cashcost 30 drops to 70 in requestTrade and returns to
			// 100 here. If the work cannot be loaded, only the pending row is removed.
			try {
				InfoTrade info = (InfoTrade) (i.info);
				persistence.delete(PendingInteraction.class, "propertyid="
						+ info.propertyid + " and userid=" + info.userid);
				Work w = persistence.Load(Work.class, info.workid);
				if (w != null) {
					app.userStore.setCash(app.userStore.getCash() + w.cashcost);
				}

			} catch (PersistenceException e) {
				CommonUtils.handleError(e, app);
			}
			app.userStore.syncPulseAsync();
			deleteInteraction(i);
			break;
		case RentComplete:
		case TradeComplete:
			try {
				InfoTrade info = (InfoTrade) (i.info);
				persistence.delete(PendingInteraction.class, "propertyid="
						+ info.propertyid + " and userid=" + info.userid);
				// On completion the work's point value is added instead of refunding cash.
				Work w = persistence.Load(Work.class, info.workid);
				if (w != null) {
					app.userStore.setPoint(app.userStore.getPoint() + w.point);
				}

			} catch (PersistenceException e) {
				CommonUtils.handleError(e, app);
			}
			app.userStore.syncPulseAsync();
			deleteInteraction(i);
			break;
		// A confirmed friend is stored as a new Friend row built from the replier's identity.
		case FriendConfirm:

			InfoFriend info = i.info;
			Friend f = new Friend();

			f.fid = info.userid;
			f.name = info.name;
			f.photo = info.photover;
			f.levelid = info.levelid;

			try {
				persistence.create(f);
			} catch (PersistenceException e) {
				CommonUtils.handleError(e, app);
			}
			break;
		case HireResearcherAccept:
			// The matching local hire entry moves from pending status 1 to hired status 2.
			if (p != null) {
				InfoHire info21 = (InfoHire) (i.info);
				if (p.interactionList != null) {
					for (Interaction t : p.interactionList) {
						InfoHire info2 = (InfoHire) (t.info);
						if ((info2.staffid == info21.staffid)
								&& (info2.userid == info21.userid)) {
							info2.status = 2;
						}
					}
				}
				saveProperty(p);
			}
			deleteInteraction(i);
			break;
		case HireCaptainAccept:
			InfoHire info22 = (InfoHire) (i.info);

			Work w = null;
			try {
				w = persistence.Load(Work.class, info22.workid);
			} catch (PersistenceException e) {
				CommonUtils.handleError(e, app);
			}
			// A captain accept also starts the work on p, as in acceptRequest, but only when both
			// the work and the property exist.
			if (w != null && p != null) {
				p.work = w;
				p.workcreatetime = CommonUtils.formatDateTime(CommonUtils
						.getOffsetCalendar(app).getTime());
				p.workduration = w.duration;
				p.workid = w.workid;
				p.status = 3;
				if (p.interactionList != null) {
					for (Interaction t : p.interactionList) {
						InfoHire info2 = (InfoHire) (t.info);
						if ((info2.staffid == info22.staffid)
								&& (info2.userid == info22.userid)) {
							info2.status = 2;
						}
					}
				}

				saveProperty(p);
			}
			deleteInteraction(i);
			break;
		case HireManagerAccept:
			if (p != null) {
				InfoHire info23 = (InfoHire) (i.info);

				if (p.interactionList != null) {
					for (Interaction t : p.interactionList) {

						InfoHire info2 = (InfoHire) (t.info);
						if ((info2.staffid == info23.staffid)
								&& (info2.userid == info23.userid)) {
							info2.status = 2;
						}
					}
					// Doubling happens only when the property has a list; with a null list the
					// property is not saved at all.
					p.workduration *= 2;
					saveProperty(p);
				}
			}
			deleteInteraction(i);
			break;
		case HireResearcherReject:
		case HireCaptainReject:
		case HireManagerReject:
			InfoHire info1 = (InfoHire) (i.info);
			if (p != null) {
				Interaction j = null;

				// Because j is overwritten on every match, the last matching hire entry is the one
				// removed.
				if (p.interactionList != null) {
					for (Interaction t : p.interactionList) {
						InfoHire info2 = (InfoHire) (t.info);
						if ((info2.staffid == info1.staffid)
								&& (info2.userid == info1.userid)) {
							j = t;
						}
					}
				}
				if (j != null) {
					p.interactionList.remove(j);
				}

				saveProperty(p);
			}

			deleteInteraction(i);
			break;
		default:
			deleteInteraction(i);
			break;
		}

	}

	/**
	 * Mirrors confirmFriend for hires: delete the incoming request, switch to the accept type,
	 * readdress it to the requester, stamp it with this user's identity, then fire HIRE. A
	 * non-hire type keeps its type.
	 */
	public final void acceptHire(Interaction i) {
		deleteInteraction(i);

		switch (InteractionType.fromId(i.type)) {
		case HireResearcherRequest:
			i.type = InteractionType.HireResearcherAccept.typeId;
			break;
		case HireCaptainRequest:
			i.type = InteractionType.HireCaptainAccept.typeId;
			break;
		case HireManagerRequest:
			i.type = InteractionType.HireManagerAccept.typeId;
			break;
		default:
			break;
		}

		i.id = 0;
		i.userid = i.info.userid;
		i.info.userid = app.userStore.getUserId();
		i.info.levelid = app.userStore.getLevel().levelid;
		i.info.name = app.userStore.getNickname();
		i.info.photover = app.userStore.getPhoto();

		sendInteraction(i);

		persistence.setChanged(UserEvent.HIRE);

	}

	/**
	 * Same steps as acceptHire, with the reject types and without firing an event.
	 */
	public final void rejectHire(Interaction i) {
		deleteInteraction(i);

		switch (InteractionType.fromId(i.type)) {
		case HireResearcherRequest:
			i.type = InteractionType.HireResearcherReject.typeId;
			break;
		case HireCaptainRequest:
			i.type = InteractionType.HireCaptainReject.typeId;
			break;
		case HireManagerRequest:
			i.type = InteractionType.HireManagerReject.typeId;
			break;
		default:
			break;
		}

		i.id = 0;
		i.userid = i.info.userid;
		i.info.userid = app.userStore.getUserId();
		i.info.levelid = app.userStore.getLevel().levelid;
		i.info.name = app.userStore.getNickname();
		i.info.photover = app.userStore.getPhoto();

		sendInteraction(i);
	}

	/**
	 * The target property comes from the InfoMagic propertyid that sendMagic filled in. Setting
	 * workexpire to -1 and appending the incoming interaction happen only when the property loads;
	 * otherwise the incoming record is not deleted.
	 */
	public final void addMagicToProperty(Interaction i) {

		UserProperty p = null;
		try {
			p = persistence.Load(UserProperty.class,
					((InfoMagic) i.info).propertyid);
		} catch (PersistenceException e) {
			CommonUtils.handleError(e, app);
		}

		if (p != null) {
			p.workexpire = -1;
			if (p.interactionList == null) {
				p.interactionList = new ArrayList<Interaction>();
			}
			p.interactionList.add(i);
			deleteInteraction(i);
			saveProperty(p);
		}
	}

	/**
	 * The info keeps its propertyid and workid, so the requester can clear the pending row and
	 * refund the cost when it resolves the reject.
	 */
	public final void rejectTrade(Interaction i) {
		deleteInteraction(i);

		switch (InteractionType.fromId(i.type)) {
		case RentRequest:
			i.type = InteractionType.RentReject.typeId;
			break;
		case TradeRequest:
			i.type = InteractionType.TradeReject.typeId;
			break;
		default:
			break;
		}

		i.id = 0;
		i.userid = i.info.userid;
		i.info.levelid = app.userStore.getLevel().levelid;
		i.info.name = app.userStore.getNickname();
		i.info.photover = app.userStore.getPhoto();

		i.info.userid = app.userStore.getUserId();
		sendInteraction(i);
	}

	/**
	 * Unlike the other reply methods, this neither deletes i nor changes i.userid; it resends the
	 * record with a complete type and fires TRADE.
	 */
	public final void completeTrade(Interaction i) {

		switch (InteractionType.fromId(i.type)) {
		case RentAccept:
			i.type = InteractionType.RentComplete.typeId;
			break;
		case TradeAccept:
			i.type = InteractionType.TradeComplete.typeId;
			break;
		default:
			break;
		}

		i.id = 0;
		i.info.levelid = app.userStore.getLevel().levelid;
		i.info.name = app.userStore.getNickname();
		i.info.photover = app.userStore.getPhoto();

		i.info.userid = app.userStore.getUserId();
		sendInteraction(i);

		persistence.setChanged(UserEvent.TRADE);

	}

	/**
	 * Passing a null property skips every property update, but reject and complete cases still
	 * adjust cash or points.
	 */
	public final void cancelInteraction(Interaction i) {
		resolveInteraction(i, null);
	}

	/**
	 * The INTERACTION_DELETE event wrapping i is published even when the delete itself failed.
	 */
	public final void deleteInteraction(Interaction i) {
		try {
			persistence.delete(Interaction.class, "id=" + i.id);
		} catch (Exception e) {
			CommonUtils.handleError(e, app);
		}
		Holder<Interaction> e = new Holder<Interaction>(UserEvent.INTERACTION_DELETE, i);
		persistence.setChanged(e);

	}
}
