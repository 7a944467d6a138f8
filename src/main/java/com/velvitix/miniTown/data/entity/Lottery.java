/*
 * Plain data holder for one lottery entry: a days value and point, cash, gem and goods amounts.
 */
package com.velvitix.miniTown.data.entity;

import com.velvitix.miniTown.annotation.RuntimeTag;
import com.velvitix.miniTown.annotation.Toggle;

@Toggle(enabled = false)
public class Lottery {

    @RuntimeTag
    public int lotteryid;

    public int days;
    public int point;
    public int cash;
    public int gem;
    public int goods;
}
