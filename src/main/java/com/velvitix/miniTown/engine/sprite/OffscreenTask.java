package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.scene.OnCompleteCallback;

final class OffscreenTask
  implements OnCompleteCallback
{
  final DepartureListener listener;
  private final StateCallback callback;

  OffscreenTask(DepartureListener paramDepartureListener, StateCallback paramStateCallback)
  {
    this.listener = paramDepartureListener;
    this.callback = paramStateCallback;
  }

  @Override
  public final void onComplete()
  {
    // Keep this order: detach from the sprite layer, then b(-10000, -10000), then the callback's
    // onExit, then h(0).
    this.listener.ship.N();
    this.listener.ship.b(-10000.0F, -10000.0F);
    this.callback.onExit();
    this.listener.ship.h(0.0F);
  }
}
