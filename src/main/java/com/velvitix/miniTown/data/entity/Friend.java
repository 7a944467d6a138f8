/*
 * Friend profile whose identity rests on fid alone; name, level, email and the other fields play
 * no part in equality.
 */
package com.velvitix.miniTown.data.entity;

import com.velvitix.miniTown.annotation.RuntimeTag;
import com.velvitix.miniTown.annotation.Toggle;

@Toggle(enabled = false)
public class Friend {

    @RuntimeTag
    public int fid;
    public int levelid;

    public int accounttype;
    public String name;
    public String email;
    public boolean gender;
    public double clientversion;
    public int photo;

    /**
     * Equal when fid matches; a null or non-Friend argument returns false.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Friend && ((Friend)o).fid == fid;
    }

    /**
     * Returns fid itself, which matches equals, so two Friend objects with the same fid count as
     * one entry in a HashSet or HashMap.
     */
    @Override
    public int hashCode() {
        return fid;
    }
}
