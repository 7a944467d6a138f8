/*
 * Background task that marks one guide step done. The params array is cast to GuideStep[], so it
 * must be passed one, as markStepDone does.
 */
package com.velvitix.miniTown.app;

import android.os.AsyncTask;

final class SaveGuideStepTask extends AsyncTask {

    final UserGuideManager owner;

    SaveGuideStepTask(UserGuideManager manager) {
        owner = manager;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        GuideStep[] guidesteps = (GuideStep[]) params;
        owner.prefs.setBoolean(guidesteps[0].key, true);
        return null;
    }
}
