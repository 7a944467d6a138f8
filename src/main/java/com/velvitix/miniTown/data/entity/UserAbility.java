/*
 * Player's state for one ability: the charged value and the charge time as a string.
 */
package com.velvitix.miniTown.data.entity;

import com.velvitix.miniTown.annotation.RuntimeTag;
import com.velvitix.miniTown.annotation.Toggle;

@Toggle(enabled = true)
public class UserAbility {

    @RuntimeTag
    public int abilityid;

    public int charged;
    public String chargetime;
}
