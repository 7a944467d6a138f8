/*
 * Tracks tutorial progress with one preference flag per GuideStep plus a finished flag. The
 * constructor reads the flags and sets step to the 1-based position of the first undone step.
 * advanceStep, currentStep and markStepDone then move through the steps, and markStepDone writes
 * its flag on a background task. Finishing sets step to -1 and stores the finished flag, so later
 * reloads leave step alone.
 */
package com.velvitix.miniTown.app;

import java.util.Observable;

public final class UserGuideManager extends Observable {

    final Preferences prefs;
    private APP app;
    private GuideStep[] steps;

    private final String stateKey = "userguid_state";

    @SuppressWarnings("static-access")
    public UserGuideManager(APP app, String prefsName) {
        super();
        prefs = new Preferences(app, prefsName, 2);
        this.app = app;
        steps = GuideStep.values();
        reload();
    }

    /**
     * Sets step to the first step not yet done, or finishes the guide when every step is done.
     */
    public final void reload() {
        if (!prefs.getBoolean(stateKey)) {
            boolean b = true;
            for (int i = 0; i < steps.length; i++) {
                if (!prefs.getBoolean(steps[i].key)) {
                    b = false;
                    this.step = i + 1;
                    break;
                }
            }

            if (b) {
                finishGuide();
            }
        }
    }

    /**
     * 1-based position into steps, or -1 after finishGuide; any value outside 1 to steps.length
     * makes currentStep return null.
     */
    public int step = 1;

    public final void notifyGuideEnd() {
        UserEvent userevent = UserEvent.USERGUIDE;
        setChanged();
        notifyObservers(userevent);
    }

    public final boolean isStepDone(GuideStep guideStep) {
        return prefs.getBoolean(guideStep.key);
    }

    public final void markStepDone(GuideStep guideStep) {
        // The flag is written off the main thread, so isStepDone can still read false just after
        // this returns.
        new SaveGuideStepTask(this).execute(new GuideStep[]{guideStep});
    }

    public final boolean isGuideFinished() {
        boolean b = false;
        if (prefs.getBoolean(stateKey)) {
            b = true;
        } else {
            // check step and level. If we missed some steps, we should end the
            // guide immediately.
            if (step == 1) {
                b = (app.userStore.getLevel().levelid!=1 || app.userStore.getPoint()!=0);
            }
        }

        if (b) {
            finishGuide();
        }
        return b;
    }

    public final void advanceStep() {
        ++step;
    }

    public final GuideStep currentStep() {
        GuideStep guideStep = null;
        if (step > 0 && step <= steps.length && steps!= null) {
            guideStep = steps[step - 1];
        } else {
            app.guidStore.finishGuide();
        }
        return guideStep;
    }

    public final void resetGuide() {
        // With every flag removed, a later reload would start again from step 1.
        prefs.removeKey(stateKey);
        for (int i = 0; i < steps.length; i++) {
            prefs.removeKey(steps[i].key);
        }
        step = 1;
    }

    public final void finishGuide() {

        step = -1;
        prefs.setBoolean(stateKey, true);
    }

}
