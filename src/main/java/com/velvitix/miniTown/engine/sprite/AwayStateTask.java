package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.scene.OnCompleteCallback;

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
    this.listener.ship.N();
    // A ship already SHIPPING keeps that status; any other status becomes AWAY once the ship
    // leaves the sprite layer.
    if (this.listener.ship.state2 != ShipStatus.SHIPPING)
      this.listener.ship.setState(ShipStatus.AWAY);
  }
}
