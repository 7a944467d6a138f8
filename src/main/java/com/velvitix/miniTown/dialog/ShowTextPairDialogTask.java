/*
 * Posted by showTextPair, on the UI thread it creates the ShopInfoDialog once, sets the title and
 * text on it, and shows it.
 */
package com.velvitix.miniTown.dialog;

final class ShowTextPairDialogTask implements Runnable {
    
	final DialogManager manager;
	private final String title;
    private final String text;
            
    ShowTextPairDialogTask(DialogManager manager, String title, String text) {
        this.manager = manager;
        this.title = title;
        this.text = text;
    }
    
    public final void run() {
            // The field is typed as Dialog, so the info is set through a cast to ShopInfoDialog.
            if (manager.shopInfoDialog == null) {
                manager.shopInfoDialog = new ShopInfoDialog(manager.activity);
            }
            ((ShopInfoDialog)manager.shopInfoDialog).setInfo(title, text);
            manager.shopInfoDialog.show();
    }
    
}
