/*
 * Marker annotation with no members, retained so reflection can detect it at runtime.
 */
package com.velvitix.miniTown.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker {

}
