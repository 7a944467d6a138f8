/*
 * Pairs each sound with an ogg file and, for some sounds, a numeric event id. A table built at
 * class load lets fromId turn an id back into its constant. SoundPlayer stores the loaded sound
 * object on the constant itself, so later plays reuse it instead of loading the file again.
 */
package com.velvitix.miniTown.engine.texture;

import android.util.SparseArray;

import java.util.EnumSet;

/**
 * Houses specific sound effects and additional metadata about them
 *
 */
public enum SoundEffect {
	
	RENT1("rent1.ogg"),
	RENT2("rent2.ogg"),
	RENT3("rent3.ogg"),
	FARM("farm1.ogg", 10002),
	TIDY("farm2.ogg"),
	STORAGE("storage.ogg"),
	WELCOME1("welcome1.ogg"),
	WELCOME2("welcome2.ogg"),
	TOYSHOP("10007.ogg", 10007),
	FLOWERSHOP("10010.ogg", 10010),
	RESEARCHCENTER("10011.ogg", 10011),
	COFFEHOUSE("10014.ogg", 10014),
	BOOKSHOP("10016.ogg", 10016),
	BAR("10019.ogg", 10019),
	AQUA("10020.ogg", 10020),
	CINEMA("10024.ogg", 10024),
	ZOO("10027.ogg", 10027),
	BOWLING("10030.ogg", 10030),
	CIRCUS("10031.ogg", 10031),
	CAMERA("camera.ogg"),
	COLLECT("collect.ogg"),
	SUPPLY("supply.ogg"),
	BUILDING("construct.ogg"),
	BUILDING_FINISH("complete.ogg"),
	MAGIC("magic.ogg"),
	AIRSHIP1("airship1.ogg"),
	AIRSHIP2("airship2.ogg"),
	ROAD("road.ogg"),
	FIREWORK("firework.ogg");

	private static final SparseArray<SoundEffect> idLookup = new SparseArray<>();

	static {
		for (SoundEffect me : EnumSet.allOf(SoundEffect.class)) {
			// Constants built with the one-argument constructor keep the default id of 0. They are
			// skipped here, so fromId(0) and any unlisted id return null.
			if (me.id != 0)
				idLookup.put(me.id, me);
		}
	}

	public static SoundEffect fromId(int id) {
		return idLookup.get(id);
	}

	public String fileName;
	public org.andengine.audio.sound.a sound;
	public int id;

	SoundEffect(String fileName) {
		this.fileName = fileName;
	}

	SoundEffect(String fileName, int id) {
		this.fileName = fileName;
		this.id = id;
	}

}
