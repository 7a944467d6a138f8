/*
 * Record of one property purchase: its id, creation time, and location name and address.
 */
package com.velvitix.miniTown.api.response;

public class PropertyBuy {
    public int pid;
    public String createtime;
    public String locationname;
    public String locationaddress;
}
