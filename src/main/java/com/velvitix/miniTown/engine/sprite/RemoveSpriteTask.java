package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.scene.OnCompleteCallback;
import com.velvitix.miniTown.engine.scene.SceneLayer2;

final class RemoveSpriteTask
  implements OnCompleteCallback
{
  final RemoveSpriteListener listener;

  RemoveSpriteTask(RemoveSpriteListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onComplete()
  {
    // Unlike AwayStateTask, this leaves the ShipStatus to the arrival, which the ship, back on the
    // sprite layer, starts at once.
    SceneLayer2.SPRITES.getLayer().b(this.listener.ship);
    this.listener.ship.startArrival();
  }
}
