/*
 * Saves a harvested property on a background thread. Then, on the UI thread, it credits goods and
 * points from the work's yield after PropertyBonuses adjusts them, moves the guide past the gem
 * speed-up and first-harvest steps, and triggers a sync.
 */
package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.app.GuideStep;
import com.velvitix.miniTown.app.PropertyBonuses;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.utils.CommonUtils;

final class HarvestTask extends AsyncTask {

    HarvestTask(final PropertyService2 owner, final UserProperty property) {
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
        // The returned array is read by index: element 2 is the goods gain and element 1 the point
        // gain, while element 0 is not used here.
        final int[] retPoint = PropertyBonuses.applyBonus(property, true, 0,
                property.work.point, property.work.goods);

        owner.app.userStore
                .setGoods(owner.app.userStore.getGoods() + retPoint[2]);
        // setPoint is passed the current point total plus the gain, not the gain alone.
        owner.app.userStore.setPoint(owner.app.userStore.getPoint()
                + retPoint[1]);

        // The two checks run in order, so if advancing from USE_GEM_SPEED_PLANT lands on
        // FIRST_HARVEST, the guide advances again and ends in the same call.
        if (owner.app.guidStore.currentStep() == GuideStep.USE_GEM_SPEED_PLANT) {
            owner.app.guidStore.advanceStep();
        }
        if (owner.app.guidStore.currentStep() == GuideStep.FIRST_HARVEST) {
            owner.app.guidStore.advanceStep();
            owner.app.guidStore.notifyGuideEnd();
        }
        // Both steps are then marked done wherever the guide stood, so a harvest completes them
        // even if they were skipped.
        if (!owner.app.guidStore
                .isStepDone(GuideStep.USE_GEM_SPEED_PLANT)) {
            owner.app.guidStore
                    .markStepDone(GuideStep.USE_GEM_SPEED_PLANT);
        }
        if (!owner.app.guidStore.isStepDone(GuideStep.FIRST_HARVEST)) {
            owner.app.guidStore.markStepDone(GuideStep.FIRST_HARVEST);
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
