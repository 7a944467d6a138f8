/*
 * Turns touches on a scene button into listener calls, chosen by the button's ButtonType and the
 * scene's current mode. Event code 0 arms the button, and code 1 acts only if the button was
 * armed, then disarms it. In BUY and FOCUS modes, OK and CANCEL pass the focused node's sprite to
 * the listener. FOCUS also handles ROTATE and SELL, and SELL opens a confirm dialog whose
 * SellCancelListener finishes the sale later.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.data.entity.UserDecoration;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.scene.TownScene2;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ResourceUtils;

/**
 * Represents a simple sprite which is just a button. This button has a
 * texture which is defined by its ButtonType, and performs an action
 * when pressed that is also defined by the ButtonType.
 *
 */
final class ActionButtonSprite extends org.andengine.entity.sprite.f {

	public ActionButtonSprite(ButtonType type, org.andengine.opengl.texture.region.e region, TownScene2 scene, TownSpriteListener listener) {
		super(0, 0, region);
		
		this.listener = listener;
		this.type = type;
		this.scene = scene;
		
		g(type.ordinal());
	}
	

	/**
	 * These fields are package-visible so SellCancelListener can reach the listener and the
	 * scene's focused node after the dialog closes.
	 */
	TownSpriteListener listener;
	TownScene2 scene;
	private ButtonType type;
	/**
	 * Starts false, so ROTATE does nothing until setRotatable(true) is called.
	 */
	private boolean rotatable;
	
	private boolean pressed = false;
	
	public final void setListener(TownSpriteListener listener){
		this.listener = listener;
	}
	
	public final void setRotatable(boolean isAllowed){
		this.rotatable = isAllowed;
	}
	
	/**
	 * Returns true only when a listener call ran or the sell dialog was shown. Any other event
	 * code, a code 1 without a prior code 0, or a mode and type pair with no case returns false.
	 */
	@Override
	public final boolean a(org.andengine.input.touch.a pTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		boolean handled = false;
		
		switch(pTouchEvent.e()) {
		case 0:
			pressed = true;			
			break;
		case 1:
			if (pressed) {	
				pressed = false;
				// In any mode other than BUY or FOCUS, a code 1 only clears the armed flag.
				switch(scene.mode) {
				case BUY:	
					switch(type) {
					case CANCEL:						
						this.listener.onMove(scene.townMap.focusedNode.sprite);
						handled = true;
						break;
					case OK:
						this.listener.onBuildStart(scene.townMap.focusedNode.sprite);
						handled = true;
						break;
					default:
						break;
					}
					break;
				case FOCUS:
					switch(type) {
					case CANCEL:						
						this.listener.onMove(scene.townMap.focusedNode.sprite);
						handled = true;
						break;
					case OK:
						this.listener.onBuildStart(scene.townMap.focusedNode.sprite);
						handled = true;
						break;
					case ROTATE:
		                if(rotatable){
		                	this.listener.onUpgrade(scene.townMap.focusedNode.sprite);
		                	handled = true;
		                }	                
	                	break;
					case SELL:

						// If the focused entity is neither a UserProperty nor a UserDecoration,
						// the name and cost keep these starting values in the message.
						String buildname = "";
						int cost = 0;
						if(scene.townMap.focusedNode.entity instanceof UserProperty){
							UserProperty us = (UserProperty)scene.townMap.focusedNode.entity;						
		                	// The string resource is looked up by name: building id 7 gives
		                	// ":string/build_name_7", and decorations use the decoration_name_
		                	// prefix the same way.
		                	int nrid = ResourceUtils.getResourceId(this.scene.activity, ":string/build_name_" + us.building.buildingid);
		                	buildname = scene.activity.getResources().getString(nrid);
		                	cost = us.value;
						}else if(scene.townMap.focusedNode.entity instanceof UserDecoration){
							UserDecoration ds = (UserDecoration)scene.townMap.focusedNode.entity;
		                	int nrid = ResourceUtils.getResourceId(this.scene.activity, ":string/decoration_name_" + ds.decoration.decorationid);
		                	buildname = scene.activity.getResources().getString(nrid);
		                	cost = ds.value;
						}
						
						String cinfo = scene.activity.getResources().getString(R.string.sell_confirminfo).replace("{buildingname}", buildname).replace("{coin}", String.valueOf(cost));
						
						scene.activity.dialogManager.showTextDialog(scene.activity.getResources().getString(R.string.confirmation), cinfo, new SellCancelListener(this));						
						// Nothing is sold here; onCollect waits for the dialog's cancel callback,
						// yet handled is already true once the dialog is shown.
						handled = true;
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
			}
			break;
		}
		
		return handled;
	}
}
