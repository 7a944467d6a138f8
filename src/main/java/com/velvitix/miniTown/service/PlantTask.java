/*
 * Saves a property after a crop is planted on a background thread. Then, on the UI thread, it
 * deducts the work's cash and gem costs, signals FARMING_NUM, settles the FIRST_PLANT guide step
 * and triggers a sync.
 */
package com.velvitix.miniTown.service;

import android.os.AsyncTask;

import com.velvitix.miniTown.app.GuideStep;
import com.velvitix.miniTown.app.UserEvent;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.utils.CommonUtils;

final class PlantTask extends AsyncTask {

    private final PropertyService2 owner;
    private final UserProperty property;
    /**
     * The chosen work supplies the costs, while the property is what gets saved.
     */
    private final Work work;

    PlantTask(final PropertyService2 owner, final UserProperty property,
            final Work work) {
        super();
        this.owner = owner;
        this.property = property;
        this.work = work;
    }

    @Override
    protected final Object doInBackground(final Object... args) {
        return this.saveProperty();
    }

    @Override
    protected final void onPostExecute(final Object arg) {
        owner.app.userStore.setCash(owner.app.userStore.getCash()
                - work.cashcost);
        owner.app.userStore.setGem(owner.app.userStore.getGem() - work.gemcost);
        // This signal passes the bare event, without a count such as the one sent with FARM_NUM.
        owner.persistence.setChanged(UserEvent.FARMING_NUM);
        if (!owner.app.guidStore.isStepDone(GuideStep.FIRST_PLANT)) {
            owner.app.guidStore.markStepDone(GuideStep.FIRST_PLANT);
        }
        // The step is already marked done here; if the guide is at it, the guide advances and
        // signals the end, in the same order as the other tasks.
        if (owner.app.guidStore.currentStep() == GuideStep.FIRST_PLANT) {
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
