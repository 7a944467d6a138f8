/*
 * Static registry shared by every FacebookShare: listeners added here are called in the order they
 * were added whenever LoginDialogListener reports a login result.
 */
package com.velvitix.miniTown.service.facebook;

import java.util.LinkedList;

public final class LoginListeners {

    /**
     * Duplicates are kept, and a listener must not be added from inside a callback while the list
     * is being iterated.
     */
    private static LinkedList<LoginListener> loginListeners = new LinkedList<LoginListener>();
    private static LinkedList<SessionEvents.LogoutListener> logoutListeners = new LinkedList<SessionEvents.LogoutListener>();

    public static void notifyLoginSuccess() {
        for (LoginListener listener : LoginListeners.loginListeners) {
            listener.onLoginSuccess();
        }
    }

    public static void addLoginListener(LoginListener listener) {
        LoginListeners.loginListeners.add(listener);
    }

    public static void notifyLoginFailure() {
        for (LoginListener listener : LoginListeners.loginListeners) {
            listener.onLoginFailure();
        }
    }
}
