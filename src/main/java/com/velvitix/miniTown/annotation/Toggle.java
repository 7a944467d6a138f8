/*
 * Runtime-retained annotation with a single enabled flag that reflection can read.
 */
package com.velvitix.miniTown.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Toggle {
    public boolean enabled();
}
