/*
 * Background task that saves the user row and then replaces its PulseData copy. It deletes any row
 * with the same type and id before creating the new one.
 */
package com.velvitix.miniTown.app;

import android.os.AsyncTask;

import com.velvitix.miniTown.data.entity.PulseData;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.GameDataCodec;

final class SyncPulseTask extends AsyncTask {

    final UserSession owner;

    SyncPulseTask(UserSession pulseData) {
        this.owner = pulseData;
    }

    private Void syncPulseData() {
        try {
            owner.persistence.update(owner.userDetail);
            PulseData pulseData = GameDataCodec.toPulseData(owner.userDetail);
            // Deleting first means create never leaves two rows with the same type and id.
            owner.persistence.delete(PulseData.class, (new StringBuilder("type=")).append(pulseData.type).append(" and id=").append(pulseData.id).toString());
            owner.persistence.create(pulseData);
        } catch (Exception e) {
            CommonUtils.handleError(e, null);
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return syncPulseData();
    }
}
