/*
 * Offers three ways to share a screenshot: two channels that require a login, and saving it. Each
 * button's listener writes shareChannel and cancels the dialog. getShareChannel reads the choice
 * afterwards, and clearShareChannel resets it to 0.
 */
package com.velvitix.miniTown.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.service.twitter.TwitterManager;

public final class ScreenshotShareDialog extends BasePopupDialog
{
	private View view;
	// 0 = none chosen, 1 = first channel, 2 = second channel, 3 = save
    int shareChannel = 0;
	private Button firstChannelButton;
	private Button secondChannelButton;
	private Button saveButton;
	TwitterManager twitterShare;

	public ScreenshotShareDialog(GameActivity gameActivity)
	{
		super(gameActivity, true);
		// One Twitter manager is created per dialog; the first channel listener uses it to check
		// the token and to show the login dialog.
		twitterShare = new TwitterManager(gameActivity);
	}

	@Override
	public final void initView()
	{
		this.view = LayoutInflater.from(this.activity).inflate(R.layout.pop_send_screenshot, this.getContentLayout());

		this.firstChannelButton = (Button)this.view.findViewById(R.id.first_channel);
		this.secondChannelButton = (Button)this.view.findViewById(R.id.second_channel);
		this.saveButton = (Button)this.view.findViewById(R.id.save);

		this.firstChannelButton.setOnClickListener(new FirstChannelListener(this));

		// The click listener is set after setShareButton, so it is the one in place on the button
		// when initView returns.
		this.activity.facebookService.setShareButton(this.secondChannelButton);
		this.secondChannelButton.setOnClickListener(new SecondChannelListener(this));

		this.saveButton.setOnClickListener(new SaveChannelListener(this));
	}

    public final int getShareChannel()
    {
    	return this.shareChannel;
    }
    public final void clearShareChannel()
    {
      this.shareChannel = 0;
    }
}
