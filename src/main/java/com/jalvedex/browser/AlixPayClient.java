package com.jalvedex.browser;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.alipay.android.app.IAlixPay;

public final class AlixPayClient {
	ServiceConnection serviceConnection=null;
	IAlixPay payService=null;
	boolean paying=false;
	Integer resultCode=0;

	public AlixPayClient(){
		serviceConnection=new AlixServiceConnection(this);
	}
	/**
	 * Returns false and does nothing while a payment is in progress. Otherwise it starts PayTask
	 * on a new thread.
	 */
	public final boolean pay(final String info,final Context context){
		if(paying) return false;
		paying=true;
		// Binds only when no service is held yet. The task starts without waiting for the binding.
		if(payService==null){
			Intent intent=new Intent(IAlixPay.class.getName());
			// Android 5+ binds explicit intents only: name the package that serves the action.
			intent.setPackage(context.getPackageManager().resolveService(intent, 0).serviceInfo.packageName);
			context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
		(new Thread(new PayTask(this,info,context))).start();
		return true;
	}
	/**
	 * Starts a page's payment: the product and the page's two keys make the order info.
	 */
	public final void start(String production,String key1,String key2){
		pay(production+"&"+key1+"&"+key2,AppContextHolder.getApplicationContext());
	}
	public final void test(){
		try {
			payService.test();
		} catch (RemoteException e) {
		}
	}
}
