/*
 * Placed decoration owned by the player, positioned through the NodeEntity fields and linked to
 * its Decoration by decorationid and object; DecorationType maps stored int codes back to
 * constants.
 */
package com.velvitix.miniTown.data.entity;

import android.util.SparseArray;

import com.velvitix.miniTown.annotation.RuntimeTag;
import com.velvitix.miniTown.annotation.Toggle;
import com.velvitix.miniTown.annotation.Transfer;

import java.util.EnumSet;

@Toggle(enabled = true)
public class UserDecoration extends NodeEntity {

    @RuntimeTag
    public int did;

    public int decorationid;
    public int type;
    public int value;

    @Transfer(toServer = true, fromServer = true)
    public Decoration decoration;

    public enum DecorationType {

        TREE(1), FLOWER(2), FACILITY(3), ROAD(4);

        public int type;

        DecorationType(int type) {
            this.type = type;
        }

        /**
         * Filled once in the static block from every constant, keyed by its type code, so 4 maps
         * to ROAD.
         */
        private static final SparseArray<DecorationType> lookup = new SparseArray<DecorationType>();

        static
        {
            for (DecorationType it : EnumSet.allOf(DecorationType.class)) {
                lookup.put(it.type, it);
            }
        }

        /**
         * Returns null for a code with no constant, such as 0 or 5; the null check only repeats
         * what get already returns.
         */
        public static DecorationType get(int type) {
            return lookup.get(type) == null? null : lookup.get(type);
        }

    }
}
