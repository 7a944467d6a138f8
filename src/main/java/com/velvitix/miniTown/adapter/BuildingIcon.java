/*
 * Maps building code strings, including variant codes such as "10004_2", to drawable resource ids.
 * Each constant stores its drawable id as hex text. A static block copies every constant into a
 * code-keyed map once, when the enum is initialized, and getResourceId decodes the text back into
 * an int. BuildingAdapter3 passes only the plain decimal id, so its lookups never reach the
 * variant codes.
 */
package com.velvitix.miniTown.adapter;

import com.velvitix.miniTown.main.papaya.R;

import java.util.EnumSet;
import java.util.HashMap;

public enum BuildingIcon
{
	BUILDING_10001("10001", R.drawable.building_10001),
	BUILDING_10002("10002", R.drawable.building_10002),
	BUILDING_10003("10003", R.drawable.building_10003),
	BUILDING_10004("10004", R.drawable.building_10004),
	BUILDING_10004_2("10004_2", R.drawable.building_10004_2),
	BUILDING_10004_3("10004_3", R.drawable.building_10004_3),
	BUILDING_10005("10005", R.drawable.building_10005),
	BUILDING_10006("10006", R.drawable.building_10006),
	BUILDING_10007("10007", R.drawable.building_10007),
	BUILDING_10007_2("10007_2", R.drawable.building_10007_2),
	BUILDING_10007_3("10007_3", R.drawable.building_10007_3),
	BUILDING_10008("10008", R.drawable.building_10008),
	BUILDING_10009("10009", R.drawable.building_10009),
	BUILDING_10010("10010", R.drawable.building_10010),
	BUILDING_10011("10011", R.drawable.building_10011),
	BUILDING_10012("10012", R.drawable.building_10012),
	BUILDING_10013("10013", R.drawable.building_10013),
	BUILDING_10014("10014", R.drawable.building_10014),
	BUILDING_10015("10015", R.drawable.building_10015),
	BUILDING_10016("10016", R.drawable.building_10016),
	BUILDING_10017("10017", R.drawable.building_10017),
	BUILDING_10019("10019", R.drawable.building_10019),
	BUILDING_10020("10020", R.drawable.building_10020),
	BUILDING_10021("10021", R.drawable.building_10021),
	BUILDING_10022("10022", R.drawable.building_10022),
	BUILDING_10023("10023", R.drawable.building_10023),
	BUILDING_10024("10024", R.drawable.building_10024),
	BUILDING_10025("10025", R.drawable.building_10025),
	BUILDING_10027("10027", R.drawable.building_10027),
	BUILDING_10028("10028", R.drawable.building_10028),
	BUILDING_10029("10029", R.drawable.building_10029),
	BUILDING_10030("10030", R.drawable.building_10030),
	BUILDING_10031("10031", R.drawable.building_10031),
	BUILDING_10032("10032", R.drawable.building_10032),
	BUILDING_10033("10033", R.drawable.building_10033),
	BUILDING_10034("10034", R.drawable.building_10034),
	BUILDING_10035("10035", R.drawable.building_10035),
	BUILDING_10036("10036", R.drawable.building_10036),
	BUILDING_10037("10037", R.drawable.building_10037),
	BUILDING_10038("10038", R.drawable.building_10038),
	BUILDING_10039("10039", R.drawable.building_10039),
	BUILDING_10040("10040", R.drawable.building_10040),
	BUILDING_10041("10041", R.drawable.building_10041),
	BUILDING_10042("10042", R.drawable.building_10042),
	BUILDING_10043("10043", R.drawable.building_10043),
	BUILDING_10044("10044", R.drawable.building_10044),
	BUILDING_10045("10045", R.drawable.building_10045),
	BUILDING_10046("10046", R.drawable.building_10046),
	BUILDING_10046_2("10046_2", R.drawable.building_10046_2),
	BUILDING_10046_3("10046_3", R.drawable.building_10046_3),
	BUILDING_10047("10047", R.drawable.building_10047),
	BUILDING_10048("10048", R.drawable.building_10048),
	BUILDING_10049("10049", R.drawable.building_10049),
	BUILDING_10049_2("10049_2", R.drawable.building_10049_2),
	BUILDING_10049_3("10049_3", R.drawable.building_10049_3);
	

	/**
	 * Keyed by code. If a later constant repeated a code, it would replace the earlier entry.
	 */
	private static HashMap<String, String> idToResource;
	public String code;
	public String resourceHex;

	static
	{
		idToResource = new HashMap<String, String>();
		// Runs after all constants are constructed, because enum constants are created before the
		// static block runs.
		for (BuildingIcon itemType : EnumSet.allOf(BuildingIcon.class))
		{
			idToResource.put(itemType.code, itemType.resourceHex);
		}
	}

	BuildingIcon(String code, int resource)
	{
		this.code = code;
		// Integer.toHexString emits lowercase digits with no prefix, so a resource value of 255 is
		// stored as "0xff".
		this.resourceHex = "0x" + Integer.toHexString(resource);
	}

	static public int getResourceId(String code)
	{
		// Integer.decode reads the "0x" prefix as hexadecimal, so "0xff" returns 255. A code
		// absent from the map, or a null code, yields -1.
		return idToResource.get(code) == null ? -1 : Integer.decode(idToResource.get(code));
	}
}
