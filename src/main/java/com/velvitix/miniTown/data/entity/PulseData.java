/*
 * Small typed record with a string payload; saving is annotated fromServer = true and toServer =
 * false.
 */
package com.velvitix.miniTown.data.entity;

import com.velvitix.miniTown.annotation.Toggle;
import com.velvitix.miniTown.annotation.Transfer;

@Toggle(enabled = false)
public class PulseData {

    public int id;
    public int type;
    public String data;

    @Transfer(toServer = false, fromServer = true)
    public int saving;
}
