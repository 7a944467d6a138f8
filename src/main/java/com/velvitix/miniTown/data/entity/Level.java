/*
 * Serializable per-level record of the maxfarm, maxbusiness, maxrent, maxmagic and maxpop values,
 * plus ptl and an unlock string.
 */
package com.velvitix.miniTown.data.entity;

import com.velvitix.miniTown.annotation.RuntimeTag;
import com.velvitix.miniTown.annotation.Toggle;

import java.io.Serializable;

@Toggle(enabled = false)
public class Level implements Serializable {

    @RuntimeTag
    public int levelid;

    public int maxfarm;
    public int maxbusiness;
    public int maxrent;

    public int maxmagic;
    public int maxpop;
    public int ptl;
    public String unlock;
}
