/*
 * Serializable data holder for one achievement's definition: its type, the requirepoints
 * threshold, and point, cash and gem amounts.
 */
package com.velvitix.miniTown.data.entity;

import com.velvitix.miniTown.annotation.RuntimeTag;
import com.velvitix.miniTown.annotation.Toggle;
import com.velvitix.miniTown.annotation.Transfer;

import java.io.Serializable;

@Toggle(enabled = false)
public class Achievement implements Serializable {

    @RuntimeTag
    public int achievementid;

    public int type;
    public String name;
    public String description;
    public int requirepoints;
    public int point;
    public int cash;
    public int gem;

    /**
     * UserAchievement holds an Achievement field as well, so the two objects can reference each
     * other.
     */
    @Transfer(toServer = true, fromServer = true)
    public UserAchievement userAchievement;
}
