/*
 * Saves a property after a gem speed-up on a background thread. Then, on the UI thread, it charges
 * gems according to how much work time is left, settles the USE_GEM_SPEED_PLANT guide step and
 * triggers a sync.
 */
package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.app.GuideStep;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.utils.CommonUtils;

final class GemSpeedTask extends AsyncTask {

    private final PropertyService2 owner;
    private final UserProperty property;

    GemSpeedTask(final PropertyService2 owner, final UserProperty property) {
        super();
        this.owner = owner;
        this.property = property;
    }

    @Override
    protected final Object doInBackground(final Object... args) {
        return this.saveProperty();
    }

    @Override
    protected final void onPostExecute(final Object arg) {
        // Remaining seconds are the duration minus the seconds elapsed since workcreatetime on the
        // offset clock: a duration of 600 with 240 s elapsed gives 360.
        final int remainingTime = (int) (property.work.duration - (CommonUtils
                .getOffsetCalendar(owner.app).getTimeInMillis() - CommonUtils
                .parseDateTime(property.workcreatetime).getTime()) / 1000L);

        // The gem cost comes from CommonUtils.scaleByTime, using the full duration, the remaining
        // seconds and work.speed.
        final int gemcost = CommonUtils.scaleByTime(property.work.duration,
                remainingTime, property.work.speed);

        owner.app.userStore
                .setGem(owner.app.userStore.getGem() - gemcost);

        if (!owner.app.guidStore.isStepDone(GuideStep.USE_GEM_SPEED_PLANT)) {
            owner.app.guidStore
                    .markStepDone(GuideStep.USE_GEM_SPEED_PLANT);
        }

        // The step is already marked done at this point; if the guide is at it, the guide advances
        // and signals the end.
        if (owner.app.guidStore.currentStep() == GuideStep.USE_GEM_SPEED_PLANT) {
            owner.app.guidStore.advanceStep();
            owner.app.guidStore.notifyGuideEnd();
        }

        owner.app.userStore.syncPulseAsync();
    }

    private Void saveProperty() {
        try {
            owner.persistence.update(property);
        } catch (final Exception e) {
            CommonUtils.handleError(e, owner.app);
        }
        return null;
    }

}
