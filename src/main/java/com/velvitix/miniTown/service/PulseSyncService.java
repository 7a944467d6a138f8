/*
 * Holds the persistence, data proxy, retry count and app that its background tasks read and
 * update. flushPulseData starts PulseUploadTask and uploadPulseData starts InteractionSyncTask.
 * init must run first to fill these fields.
 */
package com.velvitix.miniTown.service;

import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.data.PersistanceManager;
import com.velvitix.miniTown.proxyfactory.DataProxy;
import com.velvitix.miniTown.proxyfactory.ProxyFactory;

public class PulseSyncService implements Initializer {
	PersistanceManager persistence;
	DataProxy proxy;
	int retryCount;
	APP app;

	public PulseSyncService() {
		retryCount = 0;
	}
	
	public final void flushPulseData() {
		(new PulseUploadTask(this)).execute();
	}
	
	public final void uploadPulseData() {
		 InteractionSyncTask uploadTask = new InteractionSyncTask(this);	        
		 uploadTask.execute();
	}

	
	@Override
	public void init(String dataProxy, APP app) {
		this.app = app;
		persistence = this.app.getPersistence();
		proxy = ProxyFactory.create(app, dataProxy);
	}
}
