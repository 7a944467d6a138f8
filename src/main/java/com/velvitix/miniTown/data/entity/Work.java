/*
 * Plain data holder for one work job's definition: duration, level requirement, goods, point and
 * cash amounts, gem and cash costs, and expire, supply and speed values.
 */
package com.velvitix.miniTown.data.entity;

import com.velvitix.miniTown.annotation.RuntimeTag;
import com.velvitix.miniTown.annotation.Toggle;

@Toggle(enabled = false)
public class Work {

    @RuntimeTag
    public int workid;

    public int buildingid;
    public String name;
    public int duration;
    public int requireuserlevel;
    public int goods;
    public int point;
    public int cash;
    public int gemcost;
    public int cashcost;
    public int expire;
    public int supply;
    public int speed;

}
