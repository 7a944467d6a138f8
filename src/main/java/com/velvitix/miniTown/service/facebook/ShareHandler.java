/*
 * Turns result codes into short toasts on the Looper of the thread that created FacebookShare.
 * Code 1 is share success and 2 is share failure; 3 and 4 show the binding_sina success and
 * failure strings. Any other code is ignored.
 */
package com.velvitix.miniTown.service.facebook;

import android.os.Handler;
import android.os.Message;

import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;
import com.velvitix.miniTown.utils.ToastUtils;

final class ShareHandler extends Handler {

    final FacebookShare share;

    ShareHandler(FacebookShare share) {
        super();
        this.share = share;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 2 comes from PhotoUploadListener, and codes 3 and 4 come from ShareLoginListener.
        switch (msg.what) {
            case 1:
                ToastUtils.showShortText(share.activity, ResourceUtils.getString(share.activity, R.string.share_success));
                break;
            case 2:
                ToastUtils.showShortText(share.activity, ResourceUtils.getString(share.activity, R.string.share_failed));
                break;
            case 3:
                ToastUtils.showShortText(share.activity, ResourceUtils.getString(share.activity, R.string.binding_sina_success));
                break;
            case 4:
                ToastUtils.showShortText(share.activity, ResourceUtils.getString(share.activity, R.string.binding_sina_failed));
                break;
            default:
                break;
        }
    }
}
