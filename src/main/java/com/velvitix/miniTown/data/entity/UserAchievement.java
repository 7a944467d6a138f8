/*
 * Player's progress on one achievement: achieved and required points, a completion flag and raw
 * data, linked to its Achievement.
 */
package com.velvitix.miniTown.data.entity;

import com.velvitix.miniTown.annotation.RuntimeTag;
import com.velvitix.miniTown.annotation.Toggle;
import com.velvitix.miniTown.annotation.Transfer;

@Toggle(enabled = true)
public class UserAchievement {

    @RuntimeTag
    public int achievementid;

    public int type;
    /**
     * Boxed Boolean, so it can be null; unboxing a null value throws NullPointerException.
     */
    public Boolean complete;
    public int achievepoints;
    public int requiredpoints;
    public String data;

    @Transfer(toServer = true, fromServer = true)
    public Achievement achievement;
}
