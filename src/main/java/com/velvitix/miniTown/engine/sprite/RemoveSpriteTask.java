package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.scene.OnCompleteCallback;
import com.velvitix.miniTown.engine.scene.SceneLayer2;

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
    SceneLayer2.SPRITES.getLayer().remove(this.listener.ship);
    this.listener.ship.getTypeOrdinalMap();
  }
}
