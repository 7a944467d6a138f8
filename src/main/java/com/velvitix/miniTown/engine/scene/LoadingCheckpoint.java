/*
 * Four loading checkpoints that LoadingScene's progress waits on. Enum constants are single shared
 * instances, so their reached flags are global state.
 */
package com.velvitix.miniTown.engine.scene;

import com.velvitix.miniTown.main.papaya.R;

public enum LoadingCheckpoint {
    CHECK_POINT_1(R.string.loading_1),
    CHECK_POINT_2(R.string.loading_2),
    CHECK_POINT_3(R.string.loading_3),
    CHECK_POINT_4(R.string.loading_4);

    public String label;
    
    public boolean reached;
    
    private LoadingCheckpoint(final int resId){
        // The label is the resource id written as hex text, not the resolved string.
        this.label = "0x" + Integer.toHexString(resId);
        this.reached = false;
    }
    
    /**
     * LoadingScene calls this each frame once progress is full, so the next load begins with all
     * four flags cleared.
     */
    public static void resetCheckPoints(){
        LoadingCheckpoint.CHECK_POINT_1.reached = false;
        LoadingCheckpoint.CHECK_POINT_2.reached = false;
        LoadingCheckpoint.CHECK_POINT_3.reached = false;
        LoadingCheckpoint.CHECK_POINT_4.reached = false;
    }

}
