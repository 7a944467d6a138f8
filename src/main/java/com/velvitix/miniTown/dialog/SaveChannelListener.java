/*
 * Handles the save button: it records channel 3 and cancels the share dialog, with no login check.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class SaveChannelListener
	implements View.OnClickListener
{
    final ScreenshotShareDialog dialog;
	
	SaveChannelListener(ScreenshotShareDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		this.dialog.shareChannel = 3;
		this.dialog.cancel();
	}
}
