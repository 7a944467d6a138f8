/*
 * Handles the second share button: with a valid Facebook session it records channel 2 and cancels
 * the dialog, otherwise it starts the Facebook login.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class SecondChannelListener
	implements View.OnClickListener
{
	final ScreenshotShareDialog dialog;

	SecondChannelListener(ScreenshotShareDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		if (this.dialog.activity.facebookService.isSessionValid())
		{
			this.dialog.shareChannel = 2;
			this.dialog.cancel();
		}
		else
		{
			this.dialog.activity.facebookService.login();
		}
	}
}
