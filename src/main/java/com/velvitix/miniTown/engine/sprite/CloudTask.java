/*
 * Empty interface, used only as the type of CloudController.pendingTask.
 */
package com.velvitix.miniTown.engine.sprite;

public interface CloudTask {
}
