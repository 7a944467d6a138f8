/*
 * One interaction record with a type and a raw string bundle; info is typed as InfoFriend, so it
 * can hold any of its subclasses.
 */
package com.velvitix.miniTown.data.entity;

import com.velvitix.miniTown.annotation.Toggle;
import com.velvitix.miniTown.annotation.Transfer;

@Toggle(enabled = false)
public class Interaction {

    public int id;
    public int userid;
    public int type;

    public String bundle;

    @Transfer(toServer = true, fromServer = true)
    public InfoFriend info;
}
