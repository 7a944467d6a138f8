package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.scene.OnCompleteCallback;
import com.velvitix.miniTown.engine.scene.SceneLayer2;

final class AwayStateTask
  implements OnCompleteCallback
{
  final AwayTransitionListener listener;

  AwayStateTask(AwayTransitionListener paramAwayTransitionListener)
  {
    this.listener = paramAwayTransitionListener;
  }

  @Override
  public final void onComplete()
  {
    SceneLayer2.SPRITES.getLayer().remove(this.listener.ship);
    // A ship already SHIPPING keeps that status; any other status becomes AWAY once the ship
    // leaves the sprite layer.
    if (this.listener.ship.state2 != ShipStatus.SHIPPING)
      this.listener.ship.setShipStatus(ShipStatus.AWAY);
  }
}
