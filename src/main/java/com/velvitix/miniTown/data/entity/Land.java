/*
 * Plain data holder for one land plot's definition: size, port position, top offset, level
 * requirement and costs; coordinates, docks and minis stay as raw strings.
 */
package com.velvitix.miniTown.data.entity;

import com.velvitix.miniTown.annotation.RuntimeTag;
import com.velvitix.miniTown.annotation.Toggle;

@Toggle(enabled = false)
public class Land {

    @RuntimeTag
    public int landid;

    public int requireduserlevel;
    public int width;
    public int height;
    public int portx;
    public int porty;
    public String coordinates;
    public String docks;
    public String minis;
    public int topoffset;
    public int gemcost;
    public int cashcost;
}
