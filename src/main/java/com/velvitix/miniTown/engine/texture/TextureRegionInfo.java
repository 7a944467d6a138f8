package com.velvitix.miniTown.engine.texture;

import com.velvitix.miniTown.annotation.Transfer;

/**
 * Small class for keeping texture region info in a central location.
 *
 */
public final class TextureRegionInfo {

	@Transfer(toServer=true, fromServer=true)
	public org.andengine.opengl.texture.a texture;
	/**
	 * Pixel position and size of the region inside texture.
	 */
	public int x, y, width, height;

	@Transfer(toServer=true, fromServer=true)
	public final org.andengine.opengl.texture.region.d toTextureRegion(boolean flipped) {
		return new org.andengine.opengl.texture.region.d(
				texture, x, y, width, height, flipped);
	}
}
