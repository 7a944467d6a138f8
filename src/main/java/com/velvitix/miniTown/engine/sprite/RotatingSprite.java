/*
 * Sprite created at the origin from a given region, with a GL-state hook that is skipped while af
 * is zero and otherwise surrounds a call with af by calls at (ag, ah) and at its negation.
 */
package com.velvitix.miniTown.engine.sprite;

final class RotatingSprite extends org.andengine.entity.sprite.a {
	public RotatingSprite(org.andengine.opengl.texture.region.e pT) {
		super(0,0,pT);
	}
	
	@Override
	protected void a(org.andengine.opengl.util.e pGLState) {
		if ((af!=0)) {
			float X=ag;
			float Y=ah;
			pGLState.a(X, Y);					
			pGLState.a(af, 1, 0);
			pGLState.a(-X, -Y);
		}
	}

}
