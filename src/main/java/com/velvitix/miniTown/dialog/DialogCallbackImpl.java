/*
 * Error dialog's action callback, which reaches the app through the manager's activity to
 * broadcast an alert.
 */
package com.velvitix.miniTown.dialog;

final class DialogCallbackImpl implements ActionCallback {

    final DialogManager manager;

    DialogCallbackImpl(DialogManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAction() {
        manager.activity.app.broadcastAlert();
    }
    
}
