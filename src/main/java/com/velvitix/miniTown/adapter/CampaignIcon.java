/*
 * Maps integer campaign ids to badge drawables using the same hex-text scheme as BuildingIcon,
 * built once in the static block. BuildingAdapter3 looks up the active campaign's id, and an
 * unknown id returns -1.
 */
package com.velvitix.miniTown.adapter;

import com.velvitix.miniTown.main.papaya.R;

import java.util.EnumSet;
import java.util.HashMap;

public enum CampaignIcon
{
	CAMPAIGN_80001(80001, R.drawable.campaign_80001),
	CAMPAIGN_80002(80002, R.drawable.campaign_80002),
	CAMPAIGN_80003(80003, R.drawable.campaign_80003),
	COMPAIGN_80004(80004, R.drawable.campaign_80004);


	private static HashMap<Integer, String> idToResource;
	public int campaignId;
	public String resourceHex;

	static
	{
		idToResource = new HashMap<Integer, String>();
		for (CampaignIcon itemType : EnumSet.allOf(CampaignIcon.class))
		{
			idToResource.put(itemType.campaignId, itemType.resourceHex);
		}
	}

	CampaignIcon(int campaignId, int resource)
	{
		this.campaignId = campaignId;
		this.resourceHex = "0x" + Integer.toHexString(resource);
	}

	static public int getResourceId(int campaignId)
	{
		return idToResource.get(campaignId) == null ? -1 : Integer.decode(idToResource.get(campaignId));
	}
}
