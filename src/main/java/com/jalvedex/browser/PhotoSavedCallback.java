/*
 * Reports a photo request to the saver's delegate as not saved, then drops that request's entry.
 * The saver keeps requests, urls and names as parallel lists that share one index per request.
 */
package com.jalvedex.browser;

import java.net.URL;

final class PhotoSavedCallback implements Runnable {
  private PhotoSaver photoStore;
  private Connection request;

  PhotoSavedCallback(PhotoSaver photoSaver, Connection connection)
  {
    this.photoStore = photoSaver;
    this.request = connection;
  }

  public final void run()
  {
    // Holding the saver's lock keeps the three lists in step while the entry is found and removed.
    synchronized (this.photoStore)
    {
      HttpRequest2 httpRequest = this.request.getRequest();
      int i = this.photoStore.requests.indexOf(httpRequest);
      if (i >= 0) {
        PhotoSaver.Delegate delegate = this.photoStore.getDelegate();
        if (delegate != null) {
          delegate.onPhotoSaved(httpRequest.getUrl(), this.photoStore.urls.get(i), this.photoStore.names.get(i), false);
        }
        this.photoStore.requests.remove(i);
        this.photoStore.urls.remove(i);
        this.photoStore.names.remove(i);
      }
      return;
    }
  }
}
