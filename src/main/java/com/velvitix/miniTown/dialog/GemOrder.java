/*
 * Holds the gem and server order id of the purchase in progress, shared through ShopDialog.holder
 * by GemOrderTask and PaymentVerifyTask.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.data.entity.Gem;

public final class GemOrder {

    public String orderId;
    public Gem gem;
    final ShopDialog dialog;

    public GemOrder(ShopDialog shopDialog) {
        dialog = shopDialog;
    }

}
