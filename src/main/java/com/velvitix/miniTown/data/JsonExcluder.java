/*
 * Gson exclusion rule that never skips whole classes and skips a field only when its Transfer
 * annotation has fromServer set to true; fields without Transfer are kept.
 */
package com.velvitix.miniTown.data;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.velvitix.miniTown.annotation.Transfer;

public class JsonExcluder implements ExclusionStrategy {

	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		return false;
	}

	@Override
	public boolean shouldSkipField(FieldAttributes f) {
		boolean result = false;
		if(f.getAnnotation(Transfer.class)!=null)
		{
			result = f.getAnnotation(Transfer.class).fromServer();
		}
		return result;
	}

}
