package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.scene.OnCompleteCallback;
import com.velvitix.miniTown.engine.scene.SceneLayer2;

final class OffscreenTask
  implements OnCompleteCallback
{
  final DepartureListener listener;
  private final StateCallback callback;

  OffscreenTask(DepartureListener listener, StateCallback callback)
  {
    this.listener = listener;
    this.callback = callback;
  }

  @Override
  public final void onComplete()
  {
    // Keep this order: back to the sprite layer, then b(-10000, -10000), then the callback's
    // onExit, then h(0).
    SceneLayer2.SPRITES.getLayer().b(this.listener.ship);
    this.listener.ship.b(-10000.0F, -10000.0F);
    this.callback.onExit();
    this.listener.ship.h(0.0F);
  }
}
