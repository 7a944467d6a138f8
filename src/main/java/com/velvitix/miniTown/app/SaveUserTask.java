/*
 * Background task that writes the session's current userDetail through its persistence manager.
 * Any failure goes to CommonUtils.handleError, and the task returns null either way.
 */
package com.velvitix.miniTown.app;

import android.os.AsyncTask;

import com.velvitix.miniTown.utils.CommonUtils;

final class SaveUserTask extends AsyncTask {

    final UserSession owner;

    SaveUserTask(UserSession session) {
        owner = session;
    }

    private Void saveUserDetail() {
        try {
            owner.persistence.update(owner.userDetail);
        } catch (Exception e) {
            CommonUtils.handleError(e, null);
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return saveUserDetail();
    }
}
