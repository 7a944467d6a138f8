/*
 * Shared position and size fields, inherited by UserDecoration and UserProperty.
 */
package com.velvitix.miniTown.data.entity;

public class NodeEntity {

    public int x;
    public int y;
    public int width;
    public int height;
    public int side;
}
