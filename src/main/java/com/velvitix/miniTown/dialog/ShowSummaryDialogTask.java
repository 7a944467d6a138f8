/*
 * Posted by showHelp, it builds the LevelUpDialog once, refreshes its content on every run, then
 * shows it.
 */
package com.velvitix.miniTown.dialog;

final class ShowSummaryDialogTask implements Runnable {
    
	final DialogManager manager;
	
	 ShowSummaryDialogTask(DialogManager manager) {
        this.manager = manager;
    }
    
    public final void run() {
        if (manager.summaryDialog == null) {
            manager.summaryDialog = new LevelUpDialog(manager.activity);
        }
        manager.summaryDialog.refresh();
        manager.summaryDialog.show();
    }

}
