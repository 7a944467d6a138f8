/*
 * Turns the authorization dialog's callbacks into broadcasts on LoginListeners: completion reports
 * success, while a dialog error, a cancel or a Facebook error each report failure.
 */
package com.velvitix.miniTown.service.facebook;

import android.os.Bundle;
import android.util.Log;

import com.velvitix.miniTown.facebook.source.DialogError;
import com.velvitix.miniTown.facebook.source.DialogListener;
import com.velvitix.miniTown.facebook.source.FacebookError;

final class LoginDialogListener implements DialogListener {

    final FacebookShare share;

    LoginDialogListener(FacebookShare share) {
        this.share = share;
    }

    @Override
    public final void onComplete(Bundle values) {
        // Success is broadcast before logging, so listeners such as ShareLoginListener store the
        // new token at once.
        LoginListeners.notifyLoginSuccess();
        Log.d("Facebook-Example", "LoginDialogListener,Response: "
                + values.toString());
    }

    @Override
    public final void onDialogError(DialogError e) {
        e.getMessage();
        LoginListeners.notifyLoginFailure();
    }

    @Override
    public final void onCancel() {
        LoginListeners.notifyLoginFailure();
    }

    @Override
    public final void onFacebookError(FacebookError e) {
        e.getMessage();
        LoginListeners.notifyLoginFailure();
    }
}
