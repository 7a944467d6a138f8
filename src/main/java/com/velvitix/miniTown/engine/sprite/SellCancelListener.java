/*
 * Finishes a sell after the confirm dialog closes: the dialog must be a ConfirmDialog, and only
 * when consumeConfirmed() returns true does the button's listener get onCollect with the focused
 * node's sprite.
 */
package com.velvitix.miniTown.engine.sprite;

import android.content.DialogInterface;

import com.velvitix.miniTown.dialog.ConfirmDialog;

final class SellCancelListener implements DialogInterface.OnCancelListener{

	final ActionButtonSprite button;
	
	SellCancelListener(ActionButtonSprite button){
		this.button = button;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		ConfirmDialog cd = (ConfirmDialog) dialog;
		if(cd.consumeConfirmed()){
			button.listener.onCollect(button.scene.townMap.focusedNode.sprite);
		}
	}
	
}
