/*
 * Orders sprite nodes by grid row (posY) and then by column (posX), so smaller rows sort first and
 * ties go to the smaller column.
 */
package com.velvitix.miniTown.engine;

import java.util.Comparator;

public final class DepthComparator implements Comparator {
	final SpriteLayer layout;

	public DepthComparator(SpriteLayer layout) {
		this.layout = layout;
	}

	@Override
	public final int compare(Object other, Object current) {
		SpriteNode<?> s1 = (SpriteNode<?>) other;
		SpriteNode<?> s2 = (SpriteNode<?>) current;
		return (s1.posY == s2.posY) ? s1.posX - s2.posX : s1.posY - s2.posY;
	}
}
