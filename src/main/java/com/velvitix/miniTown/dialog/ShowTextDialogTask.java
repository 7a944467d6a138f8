/*
 * Posted by showTextDialog, on the UI thread it creates the shared ConfirmDialog once, sets its
 * title, text and cancel listener, and shows it.
 */
package com.velvitix.miniTown.dialog;

import android.content.DialogInterface.OnCancelListener;

final class ShowTextDialogTask implements Runnable {
    
	final DialogManager manager;
	private final String title;
    private final String text;
    private final OnCancelListener cancelListener;
            
    ShowTextDialogTask(DialogManager manager, String title, String text, OnCancelListener listener) {
        this.manager = manager;
        this.title = title;
        this.text = text;
        this.cancelListener = listener;
    }
    
    public final void run() {
    	 if (manager.confirmDialog == null) {
             manager.confirmDialog = new ConfirmDialog(manager.activity);
         }
         // The listener is handed over with the text on every run, null included, unlike the
         // progress-dialog tasks, which skip a null listener.
         manager.confirmDialog.setContent(title, text, cancelListener);
         manager.confirmDialog.show();
    }
}
