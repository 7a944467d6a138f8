/*
 * Callback pair that LoginListeners invokes after each authorization attempt.
 */
package com.velvitix.miniTown.service.facebook;

public interface LoginListener {
    public void onLoginSuccess();

    public void onLoginFailure();
}
