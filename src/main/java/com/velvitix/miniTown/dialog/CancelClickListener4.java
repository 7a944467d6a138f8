/*
 * Cancel-button handler for a TwitterSendPopup that cancels the popup.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class CancelClickListener4 implements View.OnClickListener {
    CancelClickListener4(TwitterSendPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        // Cleared before cancel so the closed popup reports that Send was not pressed.
        popup.confirmed = false;
        popup.cancel();
    }

    final TwitterSendPopup popup;
}
