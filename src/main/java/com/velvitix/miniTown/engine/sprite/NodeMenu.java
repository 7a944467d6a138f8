package com.velvitix.miniTown.engine.sprite;

import android.util.Log;

import com.velvitix.miniTown.engine.SpriteType;
import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.scene.TownMode;
import com.velvitix.miniTown.engine.scene.TownScene2;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;

public final class NodeMenu {
	private	TownSpriteListener	target;			// callback target
	private	TownScene2			scene;			// current scene.
	private	org.andengine.entity.a	root;		// root for all pop node.
	private ActionButtonSprite	cancelButton;	// cancel button
	private ActionButtonSprite	rotateButton;	// rotate button
	private ActionButtonSprite	okButton;		// ok button
	private ActionButtonSprite	sellButton;		// sell button
	private	float				zoom;			// zoom for popnode.
	private	boolean				visible;		// visible or hidden

	/**
	 * Constructor for NodeMenu. Create all action buttons, but hide them
	 * by default.
	 * 
	 * @param target target sprite for NodeMenu
	 * @param scene scene to popup NodeMenu.
	 */
	public NodeMenu(TownSpriteListener target, TownScene2 scene) {
		org.andengine.opengl.texture.region.e	buttonRegion;
		
		this.target			= target;
		this.scene			= scene;
		// Baseline before any setZoom call. It matches setZoom with a zoomFactor of 1.
		this.zoom			= 0.97f;
		buttonRegion		= TextureManager.getTiledRegion(SpriteSheet.MENU);

		this.root 			= new org.andengine.entity.a();
		this.sellButton		= new ActionButtonSprite(ButtonType.SELL, buttonRegion.n(), scene, target);
			this.sellButton.g(TextureManager.getScale());
			this.sellButton.e(TextureManager.getScale(),
					TextureManager.getScale());
			this.sellButton.c(2);
			this.root.b(this.sellButton);
		this.cancelButton	= new ActionButtonSprite(ButtonType.CANCEL, buttonRegion.n(), scene, target);
			this.cancelButton.g(TextureManager.getScale());
			this.cancelButton.e(TextureManager.getScale(),
					TextureManager.getScale());
			this.cancelButton.c(2);
			this.root.b(this.cancelButton);
		this.rotateButton	= new ActionButtonSprite(ButtonType.ROTATE, buttonRegion.n(), scene, target);
			this.rotateButton.g(TextureManager.getScale());
			this.rotateButton.e(TextureManager.getScale(),
					TextureManager.getScale());
			this.rotateButton.c(2);
			this.root.b(this.rotateButton);
		this.okButton		= new ActionButtonSprite(ButtonType.OK, buttonRegion.n(), scene, target);
			this.okButton.g(TextureManager.getScale());
			this.okButton.e(TextureManager.getScale(),
					TextureManager.getScale());
			this.okButton.c(2);
			this.root.b(this.okButton);
		// Touch areas are registered even though hide() runs next, so hidden buttons stay
		// registered.
		this.attach();
		SceneLayer2.MENU.getLayer().b(this.root);
		this.hide();
	}

	/**
	 * Attach the menu buttons to the scene as touch areas.
	 */
	public void attach()
	{
		this.scene.attachScenes(new org.andengine.entity.scene.e[]{this.sellButton, this.cancelButton, this.rotateButton, this.okButton});
	}

	/**
	 * Update zoom factor for scene. All popup item will be
	 * zoomed in/out. And relocate each PopupItems.
	 * 
	 * @param zoomFactor current zoom factor of the scene
	 */
	public void setZoom(float zoomFactor) {
		// A zero factor would divide 0.97 by zero. Instead the error is logged and the previous
		// zoom is kept. Negative values are not checked.
		if (zoomFactor != 0.0f) {
			// For example, a zoomFactor of 2 gives 0.485, and a zoomFactor of 0.5 gives 1.94.
			this.zoom	= 0.97f / zoomFactor;
			
			this.sellButton.g(this.zoom);
			this.okButton.g(this.zoom);
			this.cancelButton.g(this.zoom);
			this.rotateButton.g(this.zoom);
			// A hidden menu is not laid out here; show() lays it out again when it next appears.
			if (this.visible == true)
			{
				this.layoutButtons();
			}
		}
		else
		{
			Log.e("Error in NodeMenu", "zoomFactor is zero");
		}
	}

	/**
	 * Update target for popup menu items.
	 * 
	 * @param target target sprite.
	 */
	public void setTarget(TownSpriteListener target) {
		this.target	= target;
		this.cancelButton.setListener(target);
		this.rotateButton.setListener(target);
		this.okButton.setListener(target);
		this.sellButton.setListener(target);
	}

	/**
	 * Hide popup item menu.
	 */
	public void hide()
	{
		this.visible = false;
		this.sellButton.c(false);
		this.cancelButton.c(false);
		this.rotateButton.c(false);
		this.okButton.c(false);
	}

	/**
	 * Show popup item menu.
	 */
	public void show()
	{
		this.visible = true;
		this.cancelButton.c(true);
		this.rotateButton.c(true);
		this.okButton.c(true);

		// Sell appears only outside BUY mode, the same split layoutButtons uses.
		if (scene.mode != TownMode.BUY)
		{
			this.sellButton.c(true);
		}
		this.layoutButtons();
	}

	/**
	 * Place the popup menu items.
	 */
	public void layoutButtons()
	{
		// Assumes a selection with a sprite exists whenever the menu is laid out.
		TownSprite	townSprite	= this.scene.townMap.focusedNode.sprite;
		float		yMenu		= townSprite.F() + townSprite.X();
		float		padding;
		float		width		= 0.0f;		// x position of the next button
		float		totalWidth	= 0.0f;		// width of the whole menu
		
		// For example, a density of 2 gives a padding of 7.
		padding	= (float) (3.5 * TextureManager.density);
		
		
		// Check if Menu would be off screen
		if (scene.townMap.gridToScreenY(this.okButton.X() + yMenu) > scene.screenHeight)
		{
			// This leaves yMenu at townSprite.F() minus okButton.X(), moving the row from below
			// the sprite to above it.
			yMenu	-= townSprite.X() + this.okButton.X();
		}
		
		// Outside BUY mode the order is sell, cancel, the optional rotate, then ok. width is the
		// next button's x and totalWidth is used to center the row.
		if (scene.mode != TownMode.BUY)
		{
			// Place Sell Button
			this.sellButton.b(0.0f, 0.0f);
			width		+= (this.sellButton.W() + padding) * this.zoom;
			totalWidth	+= this.sellButton.W() * this.zoom;

			// Place Cancel Button
			this.cancelButton.b(width, 0.0f);
			width		+= (this.cancelButton.W() + padding) * this.zoom;
			totalWidth	+= (this.cancelButton.W() + padding) * this.zoom;

			// Place Rotate Button
			if (townSprite.gameWorld.type != SpriteType.FARM
					&& townSprite.getState() != SpriteState.BUILDING
					&& this.scene.mode == TownMode.FOCUS
					&& townSprite.gameWorld.keyed != true)
			{
				this.rotateButton.b(width, 0.0f);
				width		+= (this.rotateButton.W() + padding) * this.zoom;
				totalWidth	+= (this.rotateButton.W() + padding) * this.zoom;
				// Overrides the visibility show() just set, since show() turns rotate on before
				// calling this method.
				this.rotateButton.c(true);
				this.rotateButton.setRotatable(true);
			}
			else
			{
				// if object isn't rotatable disable the button
				this.rotateButton.c(false);
				this.rotateButton.setRotatable(false);
			}

			// Place OK Button
			this.okButton.b(width, 0.0f);
			totalWidth	+= (this.okButton.W() + padding) * this.zoom;
		}
		else
		{
			// Place Cancel Button
			this.cancelButton.b(0.0f, 0.0f);
			width		+= (this.cancelButton.W() + padding) * this.zoom;
			totalWidth	+= this.cancelButton.W() * this.zoom;

			// Place Rotate Button
			if (townSprite.gameWorld.type != SpriteType.FARM
					&& townSprite.getState() != SpriteState.BUILDING
					&& this.scene.mode == TownMode.FOCUS
					&& townSprite.gameWorld.keyed != true)
			{
				width		+= (this.rotateButton.W() + padding) * this.zoom;
				this.rotateButton.b(width, 0.0f);
				totalWidth	+= (this.rotateButton.W() + padding) * this.zoom;
				this.rotateButton.c(true);
				this.rotateButton.setRotatable(true);
			}
			else
			{
				this.rotateButton.c(false);
				this.rotateButton.setRotatable(false);
			}

			// Place OK Button
			this.okButton.b(width, 0.0f);
			totalWidth	+= (this.okButton.W() + padding) * this.zoom;
		}
		
		// Centers the row on the sprite: x is the sprite's E() plus half of the leftover width.
		this.root.b(townSprite.E() + (townSprite.W() - totalWidth) / 2.0f, yMenu);
	}
}
