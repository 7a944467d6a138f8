/*
 * Maps positions 0 to 11 to gem drawables. Each constant stores its resource id as a "0x" hex
 * string, a static block indexes those strings by position, and resourceIdOf decodes the string
 * back to the int id.
 */
package com.velvitix.miniTown.adapter;

import com.velvitix.miniTown.main.papaya.R;

import java.util.EnumSet;
import java.util.HashMap;

public enum GemIcon {
    GEM_0(0, R.drawable.gem_0),
    GEM_1(1, R.drawable.gem_1),
    GEM_2(2, R.drawable.gem_2),
    GEM_3(3, R.drawable.gem_3),
    GEM_4(4, R.drawable.gem_4),
    GEM_5(5, R.drawable.gem_5),
    GEM_6(6, R.drawable.gem_6),
    GEM_7(7, R.drawable.gem_7),
    GEM_8(8, R.drawable.gem_8),
    GEM_9(9, R.drawable.gem_9),
    GEM_10(10, R.drawable.gem_10),
    GEM_11(11, R.drawable.gem_11);

    private static HashMap<Integer, String> hexIdsByIndex = new HashMap<Integer, String>();
    static {
        for (GemIcon icon : EnumSet.allOf(GemIcon.class)) {
            hexIdsByIndex.put(icon.index, icon.hexId);
        }
    }
    public int index;
    public String hexId;

    GemIcon(int index, int resId) {
        this.index = index;
        this.hexId = "0x" + Integer.toHexString(resId);
    }

    public static int resourceIdOf(int index) {
        // An index with no entry gives null, and Integer.decode(null) throws NullPointerException.
        return Integer.decode(hexIdsByIndex.get(index));
    }
}
