package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.scene.OnCompleteCallback;
import com.velvitix.miniTown.engine.scene.SceneLayer2;

final class SkyAttachTask
  implements OnCompleteCallback
{
  final SkyTransitionListener listener;

  SkyAttachTask(SkyTransitionListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onComplete()
  {
    // The arriving ship flies in above the town, on the SKY layer; its ShipStatus is left unchanged.
    SceneLayer2.SKY.getLayer().b(this.listener.ship);
  }
}
