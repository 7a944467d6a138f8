/*
 * Gson uses this subclass to recover the generic type List<Interaction> when loadProperties parses
 * a property's interaction list.
 */
package com.velvitix.miniTown.service;

import com.google.gson.reflect.TypeToken;
import com.velvitix.miniTown.data.entity.Interaction;

import java.util.List;

final class InteractionListToken3 extends TypeToken<List<Interaction>> {
	final PropertyService owner;

	InteractionListToken3(PropertyService propertyservice) {
		owner = propertyservice;
	}
}
