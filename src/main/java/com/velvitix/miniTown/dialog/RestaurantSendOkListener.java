/*
 * Sends the trade on OK only when the player's cash is strictly greater than work.cash; otherwise
 * the dialog stays open and nothing is sent. After dismissing the dialog, it refreshes the rent
 * sprites in the friend visit scene.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class RestaurantSendOkListener
        implements View.OnClickListener
{
    final RestaurantSendDialog dialog;

    RestaurantSendOkListener(RestaurantSendDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
	public final void onClick(View view)
    {
        if (this.dialog.activity.app.userStore.getCash() > this.dialog.work.cash)
        {
            this.dialog.dismiss();
            this.dialog.interactionService.requestTrade(this.dialog.userProperty, this.dialog.work, this.dialog.friend.fid);
            this.dialog.activity.friendVisitScene.updateRentSprites();
        }
    }
}
