/*
 * InfoFriend extended with the property and work ids of a trade.
 */
package com.velvitix.miniTown.data.entity;

public class InfoTrade extends InfoFriend {

    public int propertyid;
    public int workid;
}
