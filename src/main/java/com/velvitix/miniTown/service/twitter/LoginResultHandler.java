/*
 * Turns result codes from the login workers into UI actions: 1 and 2, sent by AccessTokenTask,
 * show the binding success or failure toast, and 3, sent by RequestTokenThread, loads the
 * authorization URL carried in obj into the dialog's WebView; other codes are ignored.
 */
package com.velvitix.miniTown.service.twitter;

import android.os.Handler;
import android.os.Message;

import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;
import com.velvitix.miniTown.utils.ToastUtils;

final class LoginResultHandler extends Handler {
	final TwitterLoginDialog owner;
    LoginResultHandler(TwitterLoginDialog owner) {
        this.owner = owner;
    }
    
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
		   	case 1:
		   		ToastUtils.showShortText(owner.activity, ResourceUtils.getString(owner.activity, R.string.binding_sina_success));
		   		break;
		   	case 2:
		   		ToastUtils.showShortText(owner.activity, ResourceUtils.getString(owner.activity, R.string.binding_sina_failed));
				break;
		   	case 3:
		   		owner.webView.loadUrl((String) msg.obj);
		   		break;
    	}
    }
}
