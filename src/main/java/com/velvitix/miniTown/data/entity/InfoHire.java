/*
 * InfoFriend extended with the property, staff, status and work ids of a hire.
 */
package com.velvitix.miniTown.data.entity;

public class InfoHire extends InfoFriend {

    public int propertyid;
    public int staffid;
    public int status;
    public int workid;
}
