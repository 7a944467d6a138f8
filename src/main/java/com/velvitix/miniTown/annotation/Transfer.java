/*
 * Runtime-retained annotation with two flags, toServer and fromServer, that reflection can read on
 * annotated fields.
 */
package com.velvitix.miniTown.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Transfer {
    public boolean toServer();
    public boolean fromServer();
}
