/*
 * Player's account and resource state: name, level, ptl, point, cash, goods, pop, gem, island,
 * storage and three float effect values.
 */
package com.velvitix.miniTown.data.entity;

import com.velvitix.miniTown.annotation.RuntimeTag;
import com.velvitix.miniTown.annotation.Toggle;
import com.velvitix.miniTown.annotation.Transfer;

@Toggle(enabled = true)
public class UserDetail {

    @RuntimeTag
    public int userid;

    public String name;
    public String password;
    public int accounttype;
    public int level;
    public int ptl;
    public int point;
    public int photo;
    public int cash;
    public int goods;
    public int pop;
    public int gem;
    public int island;
    public boolean gender;

    public int storage;
    public float goodseffect;
    public float pointeffect;
    public float casheffect;


    /**
     * This field and the next carry the current ability id and its charge; both are annotated
     * fromServer = true and toServer = false.
     */
    @Transfer(toServer = false, fromServer = true)
    public int currectAbilityId;

    @Transfer(toServer = false, fromServer = true)
    public int currentAbilityCharged;
}
