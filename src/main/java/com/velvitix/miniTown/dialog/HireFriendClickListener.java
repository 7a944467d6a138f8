/*
 * Handles a tap on the hire button of the work progress dialog. It hires a public staff member for
 * the shown property, refreshes the building sprite's work duration, and rebinds the dialog so it
 * redraws from the updated property.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.engine.sprite.BuildingSprite2;

final class HireFriendClickListener  implements View.OnClickListener {

    final WorkProgressDialog dialog;

    HireFriendClickListener(WorkProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog.hireEnabled) {
            // Disabled before hiring so further taps are ignored until bindBuilding re-checks the
            // gem balance.
            this.dialog.setHireEnabled(false);

            // hire public
            Friend friend = new Friend();
            friend.fid = -1;
            this.dialog.activity.mainGameScene.interactionService.hireStaff(this.dialog.userProperty, friend, this.dialog.staff,
                    this.dialog.work);

            // update sprite
            BuildingSprite2 factorySprite =
                    (BuildingSprite2) this.dialog.activity.mainGameScene.townMap
                            .findBuildingSprite(this.dialog.userProperty.pid);
            factorySprite.reloadWorkDuration();
            this.dialog.bindBuilding(factorySprite);
        }
    }
}
