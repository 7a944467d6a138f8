/*
 * Listener of the stopping spin. a_ sets locked so that SpinButtonSprite ignores releases. a
 * clears it, clears the show-lottery flag, turns targetSlot into resultIndex with findGroup, shows
 * the prize dialog with ResultDialogCancelListener attached, refreshes countText and plays a
 * sound.
 */
package com.velvitix.miniTown.engine.scene;

import com.velvitix.miniTown.engine.texture.SoundEffect;
import com.velvitix.miniTown.engine.texture.SoundPlayer;

final class SpinResultModifierListener implements org.andengine.entity.modifier.h {
	final SpinButtonSprite spinButton;

	SpinResultModifierListener(SpinButtonSprite spinButtonSprite) {
		this.spinButton = spinButtonSprite;
	}

	@Override
	public final void a_(Object pItem) {
		spinButton.locked = true;
	}

	@Override
	public final void a(org.andengine.util.modifier.e pItem, Object pItem2) {
		spinButton.scene.activity.app.userStore.clearShowLottery();

		spinButton.locked = false;
		spinButton.scene.resultIndex = spinButton.scene.findGroup(spinButton.scene.targetSlot);

		// Example: targetSlot 7 is in the slotGroups row {7, 8}, so resultIndex is 4,
		// prizeOrder[3] is 7, and the name shown is prizeNames[6].
		spinButton.scene.activity.dialogManager.showMessageDialog(spinButton.scene.prizeOrder[spinButton.scene.resultIndex - 1],
				spinButton.scene.prizeNames[spinButton.scene.prizeOrder[spinButton.scene.resultIndex - 1] - 1], new ResultDialogCancelListener(this));

		if (!(spinButton.scene.activity.app.userStore.getGem() > 0)) {
			spinButton.scene.countText.a(1, 0, 0);
		} else {
			spinButton.scene.countText.a(0, 0, 0);
		}

		SoundPlayer.play(SoundEffect.BUILDING_FINISH);
	}

}
