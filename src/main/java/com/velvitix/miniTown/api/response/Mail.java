/*
 * Mail record whose identity is mid alone: equals and hashCode both use it, so mails with the same
 * mid collapse in sets.
 */
package com.velvitix.miniTown.api.response;

public class Mail {
    public int mid;
    public int status;
    public int userid;
    public int photo;
    public String username;
    public String message;
    public String createtime;

    @Override
    public boolean equals(Object o) {
        return o instanceof Mail && ((Mail) o).mid == mid;
    }

    @Override
    public int hashCode() {
        return mid;
    }
}
