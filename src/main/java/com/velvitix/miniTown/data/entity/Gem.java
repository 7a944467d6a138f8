/*
 * Serializable data holder for one gem offer: name, type, a float money cost and a gem count.
 */
package com.velvitix.miniTown.data.entity;

import com.velvitix.miniTown.annotation.RuntimeTag;
import com.velvitix.miniTown.annotation.Toggle;

import java.io.Serializable;

@Toggle(enabled = false)
public class Gem implements Serializable {

    @RuntimeTag
    public int gemid;

    public String name;
    public int type;
    public float moneycost;
    public int gemnum;
}
