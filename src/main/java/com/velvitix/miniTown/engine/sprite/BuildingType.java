/*
 * Maps building and decoration constants to numeric ids, with a lookup table that is filled once
 * when the enum loads.
 */
package com.velvitix.miniTown.engine.sprite;

import android.util.SparseArray;

import java.util.EnumSet;

public enum BuildingType {

	CIRCUS(10031), CINEMA(10024), BOWLING(10030), AQUARIUM(10020), RESERCHCENTER(
			10011), ZOO(10027), MINISHIP(100000), TJAIRSHIP(10032), YHAIRSHIP(
			10033), TMAIRSHIP(10034), BUIDING10038(10038), BUIDING10045(10045),
	
	DECORATION30004(30004),
	DECORATION30012(30012),
	DECORATION30017(30017),
	DECORATION30027(30027),
	DECORATION30028(30028),
	DECORATION30029(30029),
	DECORATION30032(30032),
	DECORATION30038(30038),
	DECORATION30034(30034),
	DECORATION30035(30035),
	DECORATION30042(30042),
	DECORATION30045(30045),
	DECORATION30049(30049),
	DECORATION30050(30050),
	DECORATION30051(30051),
	DECORATION30056(30056),
	DECORATION30060(30060);

	public int id;

	BuildingType(int id) {
		this.id = id;
	}

	/**
	 * Filled in the static block from every constant. put replaces a value on a repeated key, so
	 * ids must stay unique, and later writes to the public id field do not update this table.
	 */
	private static final SparseArray<BuildingType> byId;

	static {
		byId = new SparseArray<BuildingType>();
		for (BuildingType type : EnumSet.allOf(BuildingType.class)) {
			byId.put(type.id, type);
		}
	}

	/**
	 * Returns null for an id that has no constant.
	 */
	public static BuildingType fromId(int id) {
		return byId.get(id) == null ? null : byId.get(id);
	}
}
