/*
 * InfoFriend extended with a single property id.
 */
package com.velvitix.miniTown.data.entity;

public class InfoMagic extends InfoFriend {

    public int propertyid;
}
