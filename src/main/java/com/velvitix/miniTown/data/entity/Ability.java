/*
 * Plain data holder for one ability's definition: goods, cash and gem costs, level requirement,
 * cooldown, charge and a float effect, tied to a building by buildingid.
 */
package com.velvitix.miniTown.data.entity;

import com.velvitix.miniTown.annotation.RuntimeTag;
import com.velvitix.miniTown.annotation.Toggle;
import com.velvitix.miniTown.annotation.Transfer;

@Toggle(enabled = false)
public class Ability {

    @RuntimeTag
    public int abilityid;

    public String name;
    public String description;
    public int buildingid;
    public int requireduserlevel;
    public int cooldown;
    public int goodscost;
    public int charge;
    public int cashcost;
    public int type;
    public float effect;
    public int gemcost;

    /**
     * Pairs the definition with the player's own UserAbility record, which carries its own
     * abilityid field.
     */
    @Transfer(toServer = true, fromServer = true)
    public UserAbility userAbility;
}
