/*
 * AnimationBatch subclass whose GL-state hook does nothing while af is zero and otherwise
 * surrounds a call with af by calls at (ag, ah) and at its negation.
 */
package com.velvitix.miniTown.engine.sprite;

final class RotatingPositionedSprite extends AnimationBatch {
	RotatingPositionedSprite(float xPos, float yPos) {
		super(xPos, yPos);
	}

	@Override
	protected final void a(org.andengine.opengl.util.e pGLState) {
		if ((af!=0)) {
			float X=ag;
			float Y=ah;
			pGLState.a(X, Y);					
			pGLState.a(af, 1, 0);
			pGLState.a(-X, -Y);
		}
	}

}
