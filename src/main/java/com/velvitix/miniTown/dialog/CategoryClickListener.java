/*
 * Switches ShopDialog2 to one tab when tapped. It marks the tab, empties the list, loads that
 * category, then records and saves the tab as the shop's current one.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class CategoryClickListener implements View.OnClickListener {
    final ShopDialog2 shopDialog;
    private final int tab;

    CategoryClickListener(ShopDialog2 shopDialog, int tab) {
        this.shopDialog = shopDialog;
        this.tab = tab;
    }

    public final void onClick(View paramView) {
        this.shopDialog.switchTab(this.tab);
        this.shopDialog.categoryList.setAdapter(null);
        this.shopDialog.loadCategory(this.tab);
        this.shopDialog.currentTab = this.tab;
        this.shopDialog.activity.app.configStore.setShopTab(this.shopDialog.currentTab);
    }
}
