/*
 * Campaign record with discount, id and bundle, as carried in SyncData.
 */
package com.velvitix.miniTown.api.response;

public class Campaign {
    public int discount;
    public int campid;
    public String bundle;
}
