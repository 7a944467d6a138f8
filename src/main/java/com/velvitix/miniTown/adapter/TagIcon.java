/*
 * Maps the three tag ids to drawable resources through a static table, filled from every constant
 * when the enum loads.
 */
package com.velvitix.miniTown.adapter;

import com.velvitix.miniTown.main.papaya.R;

import java.util.EnumSet;
import java.util.HashMap;

public enum TagIcon {
	TAG_11001 (11001, R.drawable.icon_farm_add),
	TAG_11002 (11002, R.drawable.icon_business_add),
	TAG_11003 (11003, R.drawable.icon_rent_add);
	
	private static HashMap<Integer, String> tagToIcon = new HashMap<Integer, String>();
	
	static {
        for (TagIcon tagIcon : EnumSet.allOf(TagIcon.class)) {
            tagToIcon.put(tagIcon.tagId, tagIcon.iconHex);
        }
    }
	
	public int tagId;
	public String iconHex;
	
	private TagIcon(int tagId, int iconResId) {
		this.tagId = tagId;
		// The id is kept as hex text, e.g. 0x7f020001 becomes "0x7f020001", and Integer.decode
		// turns it back into the same int.
		this.iconHex = "0x" + Integer.toHexString(iconResId);
	}
		
	public static int resolveIconRes(int tagId) {
		int resId = -1;
		// Unknown tag ids return -1.
		if (tagToIcon.get(tagId) == null) return resId;
		resId = Integer.decode(tagToIcon.get(tagId));
		return resId;
	}
}
