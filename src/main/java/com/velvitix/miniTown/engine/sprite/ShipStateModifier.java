package com.velvitix.miniTown.engine.sprite;

/**
 * Callback for a DockingShipSprite. Each call to a stops the effect holder's animation and
 * advances the ship's status.
 */
final class ShipStateModifier
  implements org.andengine.entity.modifier.h
{
  final DockingShipSprite owner;

  ShipStateModifier(DockingShipSprite owner)
  {
    this.owner = owner;
  }

  @Override
  public void a(org.andengine.util.modifier.e paramModifier, Object paramObject)
  {
    if (this.owner.effectHolder != null) {
      this.owner.effectHolder.reset();
    }
    switch (this.owner.getState())
    {
    case DEFAULT:
      switch (this.owner.shipStatus)
      {
      // An arriving ship in DEFAULT shows the anchor bubble, becomes IDLE and moves to OFFLOAD.
      case ARRIVING:
        this.owner.getPrimaryOverlay().showItem(BubbleIcon.ANCHOR);
        this.owner.setState(SpriteState.IDLE);
        this.owner.setState(ShipStatus.OFFLOAD);
        break;
      default:
        break;
      }
      break;
    // A visible overlay is hidden before the goods notice is shown, and the ship is marked DOCKED.
    case WAITING_FOR_COLLECT:
      if (this.owner.getPrimaryOverlay().showing) {
        this.owner.getPrimaryOverlay().hide();
      }
      this.owner.showNotice(BubbleIcon.GOODS);
      this.owner.setState(ShipStatus.DOCKED);
      break;
    default:
      break;
    }
    // Runs for every state, including ones not handled above, so the next arrival can start.
    this.owner.arrivalStarted = false;
  }

  @Override
  public void a_(Object paramObject)
  {
  }
}
