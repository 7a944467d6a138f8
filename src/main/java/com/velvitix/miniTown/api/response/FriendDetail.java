/*
 * Friend profile data: level, currencies, land, points, achievements, photo and a boolean gender,
 * with the id held in uid.
 */
package com.velvitix.miniTown.api.response;

import com.velvitix.miniTown.data.entity.UserAchievement;

import java.util.List;

public class FriendDetail {
    public int uid;
    public int level;
    public String name;
    public int gem;
    public int cash;
    public int landid;
    public int point;
    public List<UserAchievement> achievements;
    public int photo;
    public int ptl;
    public boolean gender;
}
