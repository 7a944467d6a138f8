/*
 * Saves an updated property on a background thread, then on the UI thread adds 2 to the user's
 * points and triggers a sync.
 */
package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.utils.CommonUtils;

final class ExpBonusTask extends AsyncTask {

    ExpBonusTask(final PropertyService2 owner, final UserProperty property) {
        super();
        this.owner = owner;
        this.property = property;
    }

    private final PropertyService2 owner;
    private final UserProperty property;

    @Override
    protected final Object doInBackground(final Object... args) {
        return this.saveProperty();
    }

    @Override
    protected final void onPostExecute(final Object arg) {
        // As elsewhere, setPoint receives the current total plus 2, not the bonus alone.
        owner.app.userStore.setPoint(owner.app.userStore.getPoint()
                + 2);

        owner.app.userStore.syncPulseAsync();
    }

    /**
     * Returns null because onPostExecute only needs completion; a failed update goes to
     * CommonUtils.handleError, and the point gain still follows.
     */
    private Void saveProperty() {
        try {
            owner.persistence.update(property);
        } catch (final Exception e) {
            CommonUtils.handleError(e, owner.app);
        }
        return null;
    }

}
