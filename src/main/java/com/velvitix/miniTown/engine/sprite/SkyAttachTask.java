package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.scene.OnCompleteCallback;

final class SkyAttachTask
  implements OnCompleteCallback
{
  final SkyTransitionListener listener;

  SkyAttachTask(SkyTransitionListener paramSkyTransitionListener)
  {
    this.listener = paramSkyTransitionListener;
  }

  @Override
  public final void onComplete()
  {
    // This only detaches the ship from the sky layer; its ShipStatus is left unchanged.
    this.listener.ship.N();
  }
}
