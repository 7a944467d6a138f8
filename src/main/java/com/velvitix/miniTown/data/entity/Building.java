/*
 * Plain data holder for one building's definition: footprint width and height, build duration,
 * level requirement, cash and gem costs, and point, pop, speed and storage values.
 */
package com.velvitix.miniTown.data.entity;

import com.velvitix.miniTown.annotation.RuntimeTag;
import com.velvitix.miniTown.annotation.Toggle;
import com.velvitix.miniTown.annotation.Transfer;

import java.util.List;

@Toggle(enabled = false)
public class Building {

    @RuntimeTag
    public int buildingid;

    public int type;
    public String name;
    public int duration;
    public int requireuserlevel;
    public int height;
    public int width;
    public int point;
    public int status;
    public int cashcost;
    public int gemcost;
    public int pop;
    public int speed;
    public int storage;

    /**
     * These three lists nest the staff, work and ability definitions for this building; each of
     * those classes also has its own buildingid field.
     */
    @Transfer(toServer = true, fromServer = true)
    public List<Staff> staffings;

    @Transfer(toServer = true, fromServer = true)
    public List<Work> work;

    @Transfer(toServer = true, fromServer = true)
    public List<Ability> ability;
}
