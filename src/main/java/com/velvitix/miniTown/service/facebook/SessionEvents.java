package com.velvitix.miniTown.service.facebook;

/**
 * Facebook session events. LoginListeners keeps a list of logout listeners; none is registered
 * and no logout is reported.
 */
public final class SessionEvents {

    /**
     * Receives a logout of the Facebook session.
     */
    public interface LogoutListener {
    }
}
