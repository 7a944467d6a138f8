/*
 * Runs on the UI thread with a parsed upload reply and shows a long success or failure toast.
 */
package com.velvitix.miniTown.service.facebook;

import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ToastUtils;

import org.json.JSONObject;

final class ShareResultTask implements Runnable {

    final PhotoUploadListener listener;
    private final JSONObject response;

    ShareResultTask(PhotoUploadListener photoUploadListener, JSONObject json) {
        listener = photoUploadListener;
        response = json;

    }

    @Override
    public final void run() {
        // Success depends only on the presence of "owner"; a reply without error fields but
        // without "owner", such as {value : true}, still shows the failure toast.
        if (response.has("owner")) {
            ToastUtils.showLongToast(listener.share.activity,
                    R.string.share_success);
        } else {
            ToastUtils
                    .showLongToast(listener.share.activity, R.string.share_failed);
        }
    }
}
