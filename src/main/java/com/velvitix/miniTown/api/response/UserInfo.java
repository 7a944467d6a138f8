/*
 * User profile summary with level, name, gem and cash balances, land, points, achievements and
 * photo, as nested in IsLandDetail.
 */
package com.velvitix.miniTown.api.response;

import com.velvitix.miniTown.data.entity.UserAchievement;

import java.util.List;

public class UserInfo {
    public int userid;
    public int level;
    public String name;
    public int gem;
    public int cash;
    public int landid;
    public int point;
    public List<UserAchievement> achievements;
    public int photo;
    public int ptl;
}
