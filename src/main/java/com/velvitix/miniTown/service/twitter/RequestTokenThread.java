package com.velvitix.miniTown.service.twitter;

final class RequestTokenThread extends Thread {
	final TwitterLoginDialog owner;
    RequestTokenThread(TwitterLoginDialog owner) {
        this.owner = owner;
    }
    
    public final void run() {
        try {
			String url = owner.provider.retrieveRequestToken(owner.consumer, "x-oauthflow-twitter://callback");
        	// The WebView may be called only on the UI thread, where the dialog's handler runs.
        	owner.handler.obtainMessage(3, url).sendToTarget();
        } catch (Exception e) {
        }
    }
}
