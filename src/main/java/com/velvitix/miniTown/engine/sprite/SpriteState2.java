/*
 * Value refreshState stores and returns: MOVING when A() is true, otherwise SLEEPING.
 */
package com.velvitix.miniTown.engine.sprite;

public enum SpriteState2
{
  SLEEPING,
  MOVING
}
