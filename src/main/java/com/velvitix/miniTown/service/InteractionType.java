/*
 * Defines the interaction kinds. Each kind has a numeric id used in stored and transmitted
 * interactions, and the class its decoded bundle takes. A static map, filled once when the enum
 * class loads, turns numeric ids back into constants. fromId returns null for any id not listed,
 * such as 0 or 21.
 */
package com.velvitix.miniTown.service;

import com.velvitix.miniTown.data.entity.InfoFriend;
import com.velvitix.miniTown.data.entity.InfoHire;
import com.velvitix.miniTown.data.entity.InfoMagic;
import com.velvitix.miniTown.data.entity.InfoTrade;

import java.util.EnumSet;
import java.util.HashMap;

public enum InteractionType {
	// 好友相关
	FriendRequest(1, InfoFriend.class), // 请求好友
	FriendConfirm(2, InfoFriend.class), // 确认加为好友

	// 魔法相关
	Magic(3, InfoMagic.class),

	// 租赁相关
	RentRequest(4, InfoTrade.class), // 租赁请求
	RentAccept(5, InfoTrade.class), // 租赁接受
	RentReject(6, InfoTrade.class), // 租赁拒绝
	RentComplete(7, InfoTrade.class), // 租赁结束

	// 贸易相关
	TradeRequest(8, InfoTrade.class), // 贸易请求
	TradeAccept(9, InfoTrade.class), // 贸易接受
	TradeReject(10, InfoTrade.class), // 贸易拒绝
	TradeComplete(11, InfoTrade.class), // 贸易结束

	// 雇佣相关
	HireResearcherRequest(12, InfoHire.class), // 雇佣研究员请求
	HireResearcherAccept(13, InfoHire.class), // 雇佣研究员接受
	HireResearcherReject(14, InfoHire.class), // 雇佣研究员拒绝

	HireCaptainRequest(15, InfoHire.class), // 雇佣船长请求
	HireCaptainAccept(16, InfoHire.class), // 雇佣船长接受
	HireCaptainReject(17, InfoHire.class), // 雇佣船长拒绝

	HireManagerRequest(18, InfoHire.class), // 雇佣经理人请求
	HireManagerAccept(19, InfoHire.class), // 雇佣经理人接受
	HireManagerReject(20, InfoHire.class), // 雇佣经理人拒绝
	;

	/**
	 * Typed as a subclass of InfoFriend, so InfoMagic, InfoTrade and InfoHire must extend
	 * InfoFriend for these constants to compile.
	 */
	public Class<? extends InfoFriend> infoClass;
	public int typeId;

	/**
	 * Keyed by typeId. Ids must stay distinct, since a repeated id would leave only the later
	 * constant reachable.
	 */
	private static HashMap<Integer, InteractionType> typeById = new HashMap<Integer, InteractionType>();

	static {
		for (InteractionType type : EnumSet.allOf(InteractionType.class))
			typeById.put(type.typeId, type);
	}

	private InteractionType(int t, Class<? extends InfoFriend> infoClass) {
		this.infoClass = infoClass;
		this.typeId = t;
	}

	public static InteractionType fromId(int id) {
		return typeById.get(id);
	}
}
