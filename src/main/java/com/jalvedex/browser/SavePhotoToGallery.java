/*
 * Decodes the downloaded bytes into a bitmap and inserts it into the media store. Then, under the
 * saver's lock, it matches the request to its slot in the parallel requests, urls and names lists,
 * notifies the delegate and removes that slot.
 */
package com.jalvedex.browser;

import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.net.URL;

/**
 * Saves the downloaded bytes to the device gallery, then reports the request to the delegate as
 * saved (true) or not saved (false).
 */
final class SavePhotoToGallery implements Runnable {
  private PhotoSaver photoStore;
  private Connection result;

  SavePhotoToGallery(PhotoSaver photoSaver, Connection connection)
  {
    this.photoStore = photoSaver;
    this.result = connection;
  }

  public final void run()
  {
    byte[] data = this.result.getData();
    // insertImage returns the new image's URI, or null when the insert fails; a null here becomes
    // the false flag passed to the delegate.
    String savedUri = MediaStore.Images.Media.insertImage(this.photoStore.context.getContentResolver(), BitmapFactory.decodeByteArray(data, 0, data.length), "Title", "acme");
    synchronized (this.photoStore)
    {
      HttpRequest2 httpRequest = this.result.getRequest();
      int i = this.photoStore.requests.indexOf(httpRequest);
      if (i >= 0) {
        PhotoSaver.Delegate delegate = this.photoStore.getDelegate();
        if (delegate != null) {
          delegate.onPhotoSaved(httpRequest.getUrl(), this.photoStore.urls.get(i), this.photoStore.names.get(i), savedUri != null);
        }
        this.photoStore.requests.remove(i);
        this.photoStore.urls.remove(i);
        this.photoStore.names.remove(i);
      }
      return;
    }
  }
}
