/*
 * Builds a new farm property. doInBackground gives it the next pid, stores it and counts every
 * farm-type property. onPostExecute then runs on the UI thread with that count as the task result:
 * it charges the building's cash cost, adds one to the farm count, settles the BUILD_FARM guide
 * step, publishes the farm total and triggers a sync.
 */
package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.app.GuideStep;
import com.velvitix.miniTown.app.Holder;
import com.velvitix.miniTown.app.UserEvent;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.UserProperty.PropertyType;
import com.velvitix.miniTown.utils.CommonUtils;

final class BuildFarmTask extends AsyncTask {

    BuildFarmTask(final PropertyService2 owner, final UserProperty property) {
        super();
        this.owner = owner;
        this.property = property;
    }

    private final PropertyService2 owner;
    private final UserProperty property;

    @Override
    protected final Object doInBackground(final Object... args) {
        return this.createFarm();
    }

    @Override
    protected final void onPostExecute(final Object arg) {
        // The cast holds because createFarm returns a boxed int, which is never null; after a
        // persistence error it is 0.
        final Integer total = (Integer) arg;
        owner.app.userStore.setCash(owner.app.userStore.getCash()
                - property.building.cashcost);
        owner.app.userStore
                .setFarmCount(owner.app.userStore.getFarmCount() + 1);
        // If the guide is at this step, it is marked done and advanced here; the next check marks
        // it done even when the guide stood elsewhere.
        if (owner.app.guidStore.currentStep() == GuideStep.BUILD_FARM) {
            owner.app.guidStore.markStepDone(GuideStep.BUILD_FARM);
            owner.app.guidStore.advanceStep();
            owner.app.guidStore.notifyGuideEnd();
        }
        if (!owner.app.guidStore.isStepDone(GuideStep.BUILD_FARM)) {
            owner.app.guidStore.markStepDone(GuideStep.BUILD_FARM);
        }
        owner.persistence.setChanged(new Holder(UserEvent.FARM_NUM, total));

        owner.app.userStore.syncPulseAsync();
    }

    private Integer createFarm() {
        int total = 0;
        try {
            // The new pid is the current maximum plus one, so a maximum of 7 gives pid 8.
            property.pid = owner.persistence.getMax(UserProperty.class,
                    "pid", null) + 1;
            owner.persistence.create(property);
            total = owner.persistence.getAll(UserProperty.class, "type="
                    + PropertyType.FARM.type, null, null).size();
        } catch (final Exception e) {
            CommonUtils.handleError(e, owner.app);
        }
        return total;
    }

}
