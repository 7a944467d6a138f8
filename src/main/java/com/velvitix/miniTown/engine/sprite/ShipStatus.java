/*
 * AwayStateTask sets AWAY unless the status is SHIPPING, and IdleOffloadCallback sets OFFLOAD.
 */
package com.velvitix.miniTown.engine.sprite;

public enum ShipStatus
{
  SHIPPING,
  ARRIVING,
  DOCKED,
  HIRING,
  OFFLOAD,
  DEPARTING,
  AWAY
}
