/*
 * Plain data holder for one staff definition: name, building id and gem cost.
 */
package com.velvitix.miniTown.data.entity;

import com.velvitix.miniTown.annotation.RuntimeTag;
import com.velvitix.miniTown.annotation.Toggle;

@Toggle(enabled = false)
public class Staff {

    @RuntimeTag
    public int staffid;

    public String name;
    public int buildingid;
    public int gemcost;
}
