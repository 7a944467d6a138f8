package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.scene.OnCompleteCallback;

final class RemoveSpriteTask
  implements OnCompleteCallback
{
  final RemoveSpriteListener listener;

  RemoveSpriteTask(RemoveSpriteListener paramRemoveSpriteListener)
  {
    this.listener = paramRemoveSpriteListener;
  }

  @Override
  public final void onComplete()
  {
    // Unlike AwayStateTask, this removes the ship without touching its ShipStatus.
    this.listener.ship.N();
    this.listener.ship.startArrival();
  }
}
