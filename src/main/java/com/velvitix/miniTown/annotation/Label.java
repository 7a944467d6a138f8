/*
 * Attaches a text label; with the default CLASS retention, reflection can't see it at runtime.
 */
package com.velvitix.miniTown.annotation;

public @interface Label {
    public String text();
}
