/*
 * Uploads queued PulseData rows in the background. Rows are marked saving=1, sent through the
 * owner's data proxy with the session key, and then deleted on success or unmarked on failure. The
 * task reads and changes the owner's persistence, proxy and retryCount, and does nothing while
 * app.initialized is true.
 */
package com.velvitix.miniTown.service;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.app.ErrorCode;
import com.velvitix.miniTown.data.entity.PulseData;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

final class PulseUploadTask extends AsyncTask {
	final PulseSyncService owner;
	
	PulseUploadTask(PulseSyncService owner) {
		this.owner = owner;
	}
		
	@Override
	protected final Object doInBackground(Object... object){
		return uploadPulses(); 
	}
	
	private Void uploadPulses() {
	    if (!owner.app.initialized) {
	        List<PulseData> pulses = new ArrayList<PulseData>();
	        
	        try {
	        	pulses = owner.persistence.getAll(PulseData.class, null, null, null);
	            if (pulses.size() > 0) {
	                ContentValues values = new ContentValues();
	                values.put("saving", 1);
	 
	                // Builds an SQL id list by appending each id and a comma, then swapping the
	                // last comma for ")"; ids 3 and 7 give "(3,7)". This runs only for a non-empty
	                // list, so a comma is always there to drop.
	                String ids = "(";
	                for (PulseData p : pulses) {
	                	ids +=  p.id + ",";
	                }
	               
	                ids = ids.substring(0, ids.length() - 1) + ")";
	                owner.persistence.update(PulseData.class, values, "id in " + ids);
	            }
	        } catch (Exception ex) {
	            CommonUtils.handleError(ex, owner.app);
	        }
	        
	        if (pulses.size() > 0) {
	            BaseResponse resp = owner.proxy.saveData(pulses, owner.app.userStore.getSessionKey());
	            try
	            {
	                if (resp.success) {
	                	// Deletes only rows marked for this upload, so rows queued after the
	                	// marking stay for the next run.
	                	owner.persistence.delete(PulseData.class, "saving = 1");
	                } else {
	                    ContentValues values = new ContentValues();
	                    values.put("saving", 0);
	                    // A null condition clears the mark on every row, returning them all to the
	                    // queue.
	                    owner.persistence.update(PulseData.class, values, null);
	                    
	                    // Up to three timeouts are counted silently; after that, or on any other
	                    // error, a status broadcast goes out. retryCount is not reset here.
	                    if (resp.code == ErrorCode.TIMEOUT.code && owner.retryCount < 3) {
	                        owner.retryCount++;
	                    } else {
	                        owner.app.sendStatusBroadcast(ErrorCode.fromCode(resp.code));
	                    }
	                }
	            } catch (Exception ex) {
	                CommonUtils.handleError(ex, owner.app);
	            }
	        }
	    }
	    
	    return null;
	}
}
