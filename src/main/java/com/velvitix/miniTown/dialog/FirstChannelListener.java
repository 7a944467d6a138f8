/*
 * Handles the first share button: with a saved Twitter access token it records channel 1 and
 * cancels the share dialog, otherwise it opens the login dialog and leaves shareChannel unchanged.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class FirstChannelListener
	implements View.OnClickListener
{
	final ScreenshotShareDialog dialog;

	FirstChannelListener(ScreenshotShareDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		if (this.dialog.twitterShare.hasAccessToken())
		{
			this.dialog.shareChannel = 1;
			this.dialog.cancel();
		}
		else
		{
			this.dialog.twitterShare.showLoginDialog();
		}
	}
}
