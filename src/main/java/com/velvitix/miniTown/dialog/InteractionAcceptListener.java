/*
 * Click handler for a HireAcceptDialog that closes it, resolves the accepted interaction with the
 * dialog's property, and then updates the affected sprite. It reads the owner's fields directly,
 * so the owner must have set the interaction, the property and any sprite before the click.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.engine.sprite.SpriteState;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.InteractionHandler;
import com.velvitix.miniTown.service.InteractionType;
import com.velvitix.miniTown.utils.ResourceUtils;

final class InteractionAcceptListener implements View.OnClickListener {
    
    final  HireAcceptDialog owner;
    InteractionAcceptListener(HireAcceptDialog owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.dismiss();
        ((InteractionHandler)ServiceType.INTERACTION_SERVICE.getService()).resolveInteraction(owner.interaction, owner.userProperty);
        // The type is read only after resolveInteraction. Only captain and manager accepts do
        // anything more, and any other type stops after resolving.
        InteractionType type = InteractionType.fromId(owner.interaction.type);
        int nameId;
        switch(type) {
            case HireCaptainAccept:
                if(owner.captainSprite != null) {
                    owner.captainSprite.onStart();
                }               
                break;              
            case HireManagerAccept:
                if(owner.managerSprite != null) {
                    // A manager sprite that is already working has its work duration reloaded.
                    // Otherwise a message pairing the building name with the work-complete text is
                    // shown.
                    if(owner.managerSprite.getState() == SpriteState.WORKING){
                        owner.managerSprite.reloadWorkDuration();
                    } else {
                        // The string name is built from the building's id. For example, id 7 looks
                        // up ":string/build_name_7".
                        nameId = ResourceUtils.getStringResId(owner.activity, ":string/build_name_"+owner.localDbService.getBuilding(owner.userProperty.buildingid).buildingid);
                        owner.activity.dialogManager.showTextPair(owner.activity.getResources().getString(nameId), owner.activity.getResources().getString(R.string.work_complete));
                    }
                    
                }               
                break;
        }
    }

}
