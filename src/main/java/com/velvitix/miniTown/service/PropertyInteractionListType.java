/*
 * Gives Gson the generic type List<Interaction> for parsing a property's stored interaction list,
 * which a plain Class token cannot express.
 */
package com.velvitix.miniTown.service;

import com.google.gson.reflect.TypeToken;
import com.velvitix.miniTown.data.entity.Interaction;

import java.util.List;

final class PropertyInteractionListType extends TypeToken<List<Interaction>> {

	final InteractionSyncTask owner;

	PropertyInteractionListType(InteractionSyncTask t)
	{
		this.owner = t;
	}

}
