package com.velvitix.miniTown.facebook.source;

import android.os.Bundle;

/** Stand-in for the Facebook client's login dialog callback (a sign-in service). */
public interface DialogListener {

    void onComplete(Bundle values);

    void onDialogError(DialogError e);

    void onCancel();

    void onFacebookError(FacebookError e);
}
