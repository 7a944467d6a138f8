/*
 * Bundle of the static definition lists, from levels, abilities and achievements through
 * buildings, decorations, gems, land, lottery, work and staff, held in one object.
 */
package com.velvitix.miniTown.data.entity;

import java.util.List;

public class GameData {

    public List<Level> level;
    public List<Ability> ability;
    public List<Achievement> achievement;
    public List<Building> building;
    public List<BuildingLevel> buildinglevel;
    public List<Decoration> decoration;
    public List<Gem> gems;
    public List<Land> land;
    public List<Lottery> lottery;
    public List<Work> work;
    public List<Staff> staff;

}
