/*
 * Plain row linking a buildingid and levelid to a workid and a ptl value.
 */
package com.velvitix.miniTown.data.entity;

import com.velvitix.miniTown.annotation.Toggle;

@Toggle(enabled = false)
public class BuildingLevel {

    public int buildingid;
    public int levelid;
    public int workid;
    public int ptl;
}
