package com.velvitix.miniTown.service.twitter;

final class RequestTokenThread extends Thread {
	final TwitterLoginDialog owner;
    RequestTokenThread(TwitterLoginDialog owner) {
        this.owner = owner;
    }
    
    public final void run() {
        try {
			String url = owner.provider.retrieveRequestToken(owner.consumer, "x-oauthflow-twitter://callback");
        	owner.webView.loadUrl(url);
        } catch (Exception e) {
        }
    }
}
