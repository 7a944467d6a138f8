/*
 * The CameraOverlay constructor runs this on the UI thread to create the overlay's TwitterManager;
 * before it runs, twitterService is null.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.service.twitter.TwitterManager;

final class TwitterInitTask
  implements Runnable
{
  final CameraOverlay ov;

  TwitterInitTask(CameraOverlay cameraoverlay)
  {
    ov = cameraoverlay;
  }

  @Override
  public final void run()
  {
    ov.twitterService = new TwitterManager(ov.activity);
  }
}
