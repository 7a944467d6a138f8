package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.scene.OnCompleteCallback;
import com.velvitix.miniTown.engine.scene.SceneLayer2;

final class AwayStateTask
  implements OnCompleteCallback
{
  final AwayTransitionListener listener;

  AwayStateTask(AwayTransitionListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onComplete()
  {
    // Back on the sprite layer, hidden, the ship keeps counting its work down until it returns.
    SceneLayer2.SPRITES.getLayer().b(this.listener.ship);
    // A ship already SHIPPING keeps that status; any other status becomes AWAY.
    if (this.listener.ship.shipStatus != ShipStatus.SHIPPING)
      this.listener.ship.setState(ShipStatus.AWAY);
  }
}
