package com.velvitix.miniTown.dialog;

import android.view.View;

/**
 * Marks the popup confirmed before cancelling it, so the close handler sees that Send was pressed.
 */
final class SendClickListener implements View.OnClickListener {
    SendClickListener(TwitterSendPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.confirmed = true;
        popup.cancel();
    }

    final TwitterSendPopup popup;
}
