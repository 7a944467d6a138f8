/*
 * Implements both callbacks of the listener interface with empty bodies, so registering it
 * produces no reaction to either event.
 */
package com.velvitix.miniTown.engine.sprite;

final class EmptyModifierListener implements org.andengine.entity.modifier.h {
	EmptyModifierListener() {}
	
	@Override
    public final void a(final org.andengine.util.modifier.e modifier, final Object item) {}
	
	@Override
	public final void a_(final Object item) {}
	}
