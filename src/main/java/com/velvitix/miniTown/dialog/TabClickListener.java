/*
 * Switches the ShopDialog to the clicked tab and empties the adapter of the tab that was current.
 * It then stores the new tab index in configStore.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

    private final int tabIndex;
    final ShopDialog dialog;

    TabClickListener(ShopDialog shopDialog, int tabIndex) {
        dialog = shopDialog;
        this.tabIndex = tabIndex;
    }
    
    @Override
    public final void onClick(View v) {
        dialog.showTab(tabIndex);

        // currentTab is reassigned only below, so this switch sees the tab recorded before the
        // click. Tabs 0 to 2 share buildingAdapter.
        switch (dialog.currentTab) {
        case 0:
            if (dialog.buildingAdapter != null) {
                dialog.buildingAdapter.setItems(null);
            }
            break;
        case 1:
            if (dialog.buildingAdapter != null) {
                dialog.buildingAdapter.setItems(null);
            }
            break;
        case 2:
            if (dialog.buildingAdapter != null) {
                dialog.buildingAdapter.setItems(null);
            }
            break;
        case 3:
            if (dialog.decorationAdapter != null) {
                dialog.decorationAdapter.setItems(null);
            }
            break;
        case 4:
            if (dialog.buildingGridAdapter != null) {
                dialog.buildingGridAdapter.setItems(null);
            }
            break;
        case 5:
            if (dialog.gemAdapter != null) {
                dialog.gemAdapter.setItems(null);
            }
            break;
        }
        // currentTab is updated after selectTab and then written to configStore.
        dialog.selectTab(tabIndex);
        dialog.currentTab = tabIndex;
        dialog.activity.app.configStore.setShopTab(dialog.currentTab);
    }

}
