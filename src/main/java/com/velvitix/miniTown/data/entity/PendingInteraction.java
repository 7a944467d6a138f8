/*
 * Interaction waiting against a user's property, holding its int type and a createtime string.
 */
package com.velvitix.miniTown.data.entity;

import com.velvitix.miniTown.annotation.RuntimeMarker;
import com.velvitix.miniTown.annotation.RuntimeTag;
import com.velvitix.miniTown.annotation.Toggle;
import com.velvitix.miniTown.annotation.Transfer;

@Toggle(enabled = false)
public class PendingInteraction {

    @RuntimeMarker
    @RuntimeTag
    public int id;

    public int userid;
    public int propertyid;
    public int type;
    public String createtime;

    /**
     * Maps each kind to its numeric id, Magic to 1 and Trade to 2; since the type field is a plain
     * int, compare it with id, not the ordinal, which starts at 0.
     */
    @Transfer(toServer = true, fromServer = true)
    public enum  PendingInteractionType {
        Magic(1), Trade(2);

        public int id;

        PendingInteractionType(int id) {
            this.id = id;
        }

    }
}
