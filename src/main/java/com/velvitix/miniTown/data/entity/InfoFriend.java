/*
 * Basic profile of another user: id, name, level and photo version.
 */
package com.velvitix.miniTown.data.entity;

public class InfoFriend {

    public int userid;
    public String name;
    public int levelid;
    public int photover;
}
