/*
 * Plain data holder for one decoration's definition: footprint, level requirement, cash and gem
 * costs, an int goods effect and float point and cash effects.
 */
package com.velvitix.miniTown.data.entity;

import com.velvitix.miniTown.annotation.RuntimeTag;
import com.velvitix.miniTown.annotation.Toggle;

@Toggle(enabled = false)
public class Decoration {

    @RuntimeTag
    public int decorationid;

    public String name;
    public int type;
    public int requiredUserLevel;
    public int status;
    public int width;
    public int height;
    public int cashpoint;
    public int cashcost;
    public int goodseffect;
    public float pointeffect;
    public float casheffect;
    public int gemcost;
}
