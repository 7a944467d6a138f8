/*
 * Supplies Gson the generic type List<Interaction> so the server reply is parsed into a typed list
 * of interactions.
 */
package com.velvitix.miniTown.service;

import com.google.gson.reflect.TypeToken;
import com.velvitix.miniTown.data.entity.Interaction;

import java.util.List;

final class ResponseInteractionListType extends TypeToken<List<Interaction>> {

	final InteractionSyncTask owner;

	ResponseInteractionListType(InteractionSyncTask t)
	{
		owner = t;
	}
}
