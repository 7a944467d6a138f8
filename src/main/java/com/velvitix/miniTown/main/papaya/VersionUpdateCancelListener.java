/*
 * Handles cancelling the version-too-low dialog that InitTask shows. When the dialog manager's
 * confirm dialog reports a confirmation, the GAME_NEW_VERSION_URL meta value is opened with an
 * ACTION_VIEW intent.
 */
package com.velvitix.miniTown.main.papaya;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class VersionUpdateCancelListener implements DialogInterface.OnCancelListener {
    final InitTask initTask;

    VersionUpdateCancelListener(InitTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Reads dialogManager.confirmDialog rather than the dialog passed to this method.
        if(initTask.activity.dialogManager.confirmDialog.consumeConfirmed()){
            Uri uri = Uri.parse(initTask.activity.app.getMetaString("GAME_NEW_VERSION_URL"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            initTask.activity.startActivity(intent);
        }

    }

}
