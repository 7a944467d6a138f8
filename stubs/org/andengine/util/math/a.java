package org.andengine.util.math;

// Stand-in for the engine's MathUtils.

import java.util.Random;

public class a {
    public static final Random a = new Random();

    /** A random number from min to max, both included. */
    public static int a(int min, int max) {
        return min + a.nextInt(max - min + 1);
    }
}
