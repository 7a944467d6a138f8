package com.velvitix.miniTown.facebook.source;

/** Stand-in for the Facebook client's request callback (a sign-in service). */
public interface RequestListener {

    void onIOException();

    void onFileNotFound();

    void onComplete(String response);

    void onCancel();
}
