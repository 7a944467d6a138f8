/*
 * Search node holding a position, its straight-line distance to the target, and the PathUtils
 * direction of the step that produced it.
 */
package com.velvitix.miniTown.utils;

import android.graphics.Point;

/**
 * 寻路节点
 */

public final class PathNode
{
	public Point position;
	public double cost;
	public int direction;
	public PathNode()
	{
	    this.cost = 0.0D;
	}
}
