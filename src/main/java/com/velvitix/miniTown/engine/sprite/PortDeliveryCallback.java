/*
 * Delivery hooks for one property sent from a PortSprite. Entering rebuilds that property's work,
 * and exiting clears the port's deliveryPending so the next queued property may depart.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.data.entity.UserProperty;

final class PortDeliveryCallback
  implements StateCallback
{
  final PortSprite owner;
  private final UserProperty property;

  PortDeliveryCallback(PortSprite o, UserProperty p)
  {
    this.owner = o;
    this.property = p;
  }

  public void onEnter() {
    this.owner.scene2.propertyService.rebuildWork(this.property);
  }

  public void onExit() {
    this.owner.deliveryPending = false;
  }
}
