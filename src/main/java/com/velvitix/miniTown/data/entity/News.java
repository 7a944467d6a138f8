/*
 * One news item with title, details, a createtime string and a headline value; status starts at 0
 * unless set.
 */
package com.velvitix.miniTown.data.entity;

import com.velvitix.miniTown.annotation.RuntimeTag;
import com.velvitix.miniTown.annotation.Toggle;

@Toggle(enabled = false)
public class News {

    @RuntimeTag
    public int id;

    public String title;
    public String details;
    public String createtime;
    public int headline;
    public int status = 0;
}
