/*
 * Click handler that only cancels the given ShopDialog and, unlike CloseClickListener, runs no
 * callback.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class CancelClickListener3 implements android.view.View.OnClickListener {

    final ShopDialog dialog;

    CancelClickListener3(ShopDialog shopDialog) {
        dialog = shopDialog;
    }
    
    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }
    
}
