/*
 * Animates a port ship through arrival, docking, departure and an off-screen wait, and shows item
 * bubbles for its goods. setDockPosition computes the dock, arrival, intermediate and exit points
 * that startArrival, dockAt, onStart and playVisit read. onStart loads the work start time and
 * duration from the UserProperty and switches to WORKING. Each WORKING frame then recomputes the
 * seconds left, and at zero it docks, restarts the arrival or removes the sprite, depending on
 * shipStatus. shipSprite is a second sprite on the SPRITES layer that follows the ship while it
 * departs.
 */
package com.velvitix.miniTown.engine.sprite;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.FloatMath;

import com.velvitix.miniTown.app.PropertyBonuses;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.Work;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.scene.TownScene3;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.Calendar;

/**
 * Ship sprite driven by two states: the inherited SpriteState in state and the ShipStatus in
 * shipStatus. The update step dispatches on both.
 */
public final class DockingShipSprite extends TownSprite {

	private PointF dockPoint;
	private PointF arrivalPoint;
	private PointF intermediatePoint;
	private PointF exitPoint;
	/**
	 * Seconds left of the current work, recomputed in onStart and on each WORKING frame;
	 * workDuration is in seconds, while workStartMillis and nowMillis are in milliseconds.
	 */
	private long remainingSeconds;
	private Calendar calendar;
	private long workStartMillis;
	private long workDuration;
	private long nowMillis;
	private org.andengine.entity.sprite.f shipSprite;
	
	/**
	 * The ship's current ShipStatus. It can be null until the ship
	 * is given a status for the first time.
	 */
	public ShipStatus shipStatus;	
	/**
	 * Set by the first startArrival call, so later calls skip the whole arrival sequence while it
	 * stays true.
	 */
	boolean arrivalStarted;
	/**
	 * Told when a visit's wait begins and ends; it may be null.
	 */
	StateCallback stateCallback;
	
	/**
	 * The entity's status sets the starting states. Status 0 leaves shipStatus null, so the first
	 * DEFAULT frame starts the arrival. Status 1 shows the hirer and needs a non-empty
	 * interactionList. Status 2 leaves shipStatus null, so the first IDLE frame docks with the
	 * anchor bubble. Status 3 goes AWAY and reloads the work timer, and any other status sets
	 * neither state here.
	 */
	public DockingShipSprite(org.andengine.opengl.texture.region.e region, SpriteNode<?> node,
			TownScene3 scene, TownSpriteListener listener) {
		super(0, 0, region, node, scene, listener);
		gameWorld = node;		
		calendar = Calendar.getInstance();

		e(0, 0);		
		shipSprite = new org.andengine.entity.sprite.f(0, 0, region.n());
		shipSprite.g(region.b() - 1);
		shipSprite.c(2147478647);
		shipSprite.h(0.0f);
		SceneLayer2.SPRITES.getLayer().b(shipSprite);
		SceneLayer2.SPRITES.getLayer().P();
		
		//set up initial graphics based on entity state
		if(node.entity instanceof UserProperty){
			switch(((UserProperty)gameWorld.entity).status){
			case 0:
				state = SpriteState.DEFAULT;				
				break;
			case 1:
				setState(SpriteState.IDLE);
				setState(ShipStatus.HIRING);
				break;
			case 2:
				setState(SpriteState.IDLE);				
				break;
			case 3:
				// onStart skips its departure steps while AWAY, so it can run here before
				// setDockPosition has set the points those steps read.
				setState(ShipStatus.AWAY);
				onStart();
				break;				
			}
		}else{
			state = SpriteState.DEFAULT;
			shipStatus = ShipStatus.SHIPPING;
		}		
	}

	/**
	 * Convenience method to calculate how long it should take to "travel"
	 * between two points, based on a set speed of 50px/sec.
	 * @param p1 Point 1.
	 * @param p2 Point 2.
	 * @return The total duration in seconds of the transition.
	 */
	private static float travelDuration(PointF p1, PointF p2) {
		// From (0, 0) to (30, 40) the distance is 50, giving 1.0 second.
		float x = p2.x - p1.x;
		float y = p2.y - p1.y;
		float distance = FloatMath.sqrt((x * x) + (y * y));
		return distance / 50f;
	}
	
	/**
	 * Reads dockPoint, so setDockPosition must have run first. Sets shipStatus to DOCKED before the
	 * icon is added.
	 */
	private void dockAt(BubbleIcon type) {

		if (primaryOverlay != null && primaryOverlay.showing) {
			primaryOverlay.hide();
		}
		

		// Show dock bubble.		
		c(true);
        h(1.0f);
        setState(ShipStatus.DOCKED);
        b(dockPoint.x, dockPoint.y);        
        getPrimaryOverlay().showItem(type);        
	}

	/**
	 * Begins the chain of transition animations through which the ship passes
	 * as it goes from its arrival point
	 * and ends up docked at its dock point.
	 */
	final void startArrival() {
		// A SHIPPING ship keeps that status instead of switching to ARRIVING. A sprite in the
		// DEFAULT state then gets g(0), after setState(ARRIVING) has passed it 1.
		if (arrivalStarted == false) {
			if (effectHolder != null) {
				effectHolder.c(false);
			}
			arrivalStarted = true;
			c(true);
	        g(TextureManager.getScale());
	        b(arrivalPoint.x, arrivalPoint.y);
	        
	        if(shipStatus != ShipStatus.SHIPPING)
	        	setState(ShipStatus.ARRIVING);
	        
	        if(state == SpriteState.DEFAULT)
	        	g(0);
	        // Focus the camera on the port.
	        scene.gameContext.a(scene.portSprite.E() + scene.portSprite
	                .W()
	                / 2.0f, scene.portSprite.F() + scene.portSprite.X());
            // The arrival-to-dock step is given the distance between those points at 50 px/s as
            // its duration, along with ShipStateModifier.
            a(new org.andengine.entity.modifier.t(new org.andengine.entity.modifier.a(1.0F, 0.0F, 1.0F), new org.andengine.entity.modifier.j(
    		travelDuration(arrivalPoint, dockPoint), arrivalPoint.x,
			dockPoint.x, arrivalPoint.y, dockPoint.y, new ShipStateModifier(this))));
        
		}
	}
	
	public final ShipStatus getShipStatus(){
		return shipStatus;
	}
	
	@Override
	protected final void a(float timeElapsed) {
		super.a(timeElapsed);		
		
		switch(state){
		case DEFAULT:
			// On its first call, startArrival sets shipStatus to ARRIVING, so the switch below gets a
			// non-null value.
			if(shipStatus == null) {
				startArrival();
			}
			switch(shipStatus){
			case DEPARTING:
				// shipSprite is placed at this sprite's x and at y plus Z(), and the land test
				// converts that point, offset by half of Y() and Z(), to grid cells. A new
				// modifier is started only when shipSprite.J() is exactly 0.0 inside the land
				// bounds or exactly 1.0 outside them, so frames with any other J() value add none.
				float x = E();
				float y = F() + Z();
				
				shipSprite.b(x, y);
				
				if (scene.townMap.isInsideLandBounds(
						scene.townMap.screenToGridX(x + Y()/2), 
						scene.townMap.screenToGridY(y + Z()/2))) {
					if (shipSprite.J() == 0.0f) {
						shipSprite.a(new org.andengine.entity.modifier.a(1.0f, 0.0f, 1.0f));
					}
				}
				else {
					if (shipSprite.J() == 1.0f) {
						shipSprite.a(new org.andengine.entity.modifier.a(0.2f, 1.0f, 0.0f));						
					}					
				}
				break;
			}
			break;
		case WORKING:
			switch(shipStatus){				
			case DEPARTING:
				// Same shipSprite tracking as in the DEFAULT branch.
				float x = E();
				float y = F() + Z();
				
				shipSprite.b(x, y);
				
				if (scene.townMap.isInsideLandBounds(
						scene.townMap.screenToGridX(x + Y()/2), 
						scene.townMap.screenToGridY(y + Z()/2))) {
					if (shipSprite.J() == 0.0f) {
						shipSprite.a(new org.andengine.entity.modifier.a(1.0f, 0.0f, 1.0f));
					}
				}
				else {
					if (shipSprite.J() == 1.0f) {
						shipSprite.a(new org.andengine.entity.modifier.a(0.2f, 1.0f, 0.0f));						
					}					
				}
				break;				
			}
			
			nowMillis = CommonUtils.getOffsetCalendar(scene.activity.app).getTimeInMillis();
			// With workDuration 60 and nowMillis 30,500 ms after workStartMillis, 60 - 30 leaves
			// 30 seconds; the division drops the partial second.
			remainingSeconds = workDuration - (int)((nowMillis - workStartMillis) / 1000L);
			
			if (remainingSeconds <= 0) {
				// Moving to WAITING_FOR_COLLECT first makes this expiry branch run once, since
				// that state does nothing per frame.
				setState(SpriteState.WAITING_FOR_COLLECT);	                 
				if(shipStatus == ShipStatus.DOCKED){
					setState(ShipStatus.DOCKED);					
					dockAt(BubbleIcon.GOODS);
				}else if(shipStatus == ShipStatus.AWAY){
					startArrival();
				}else if(shipStatus == ShipStatus.DEPARTING){
					// For DEPARTING, removal goes through RemoveSpriteListener, and shipSprite
					// gets its own 1.0-to-0.0 modifier only when J() is not already 0.
					R();
					a(new org.andengine.entity.modifier.a(1.0f, 1.0f, new RemoveSpriteListener(this)));					
					if(shipSprite.J() != 0){
						org.andengine.entity.modifier.a fade = new org.andengine.entity.modifier.a(1.0f, 1.0f, 0.0f);
						fade.f();
						shipSprite.a(fade);
					}					
				}
			}
			
			break;
		case IDLE:
			// dockAt sets shipStatus to DOCKED, so this anchor docking runs on one frame only
			// while shipStatus stays non-null.
			if(shipStatus == null) {
				this.dockAt(BubbleIcon.ANCHOR);
				break;
			}
			// The HIRING check stops this from repeating on every frame while interactions exist.
			if (((UserProperty)gameWorld.entity).interactionList != null && ((UserProperty)gameWorld.entity).interactionList.size() > 0 && shipStatus != ShipStatus.HIRING){
				setState(ShipStatus.HIRING);
			}
			break;
		case BUILDING:
			break;
		case BUILD_COMPLETE:
			break;
		case INSUFFICIENT_POP:
			break;
		case INTERACTION_WORKING:
			break;
		case WAITING_FOR_COLLECT:
			break;
		default:
			break;
		}
    }

	@Override
	public final void onActivate() {
		
	}

	@Override
	public final void onStart() {
        // workcreatetime is parsed through the shared calendar to get workStartMillis, and
        // workduration is kept as seconds.
        calendar.setTime(CommonUtils.parseDateTime(((UserProperty)gameWorld.entity).workcreatetime));
        workStartMillis = calendar.getTimeInMillis();
        workDuration = ((UserProperty)gameWorld.entity).workduration;        	
        if(this.primaryOverlay != null){
        	primaryOverlay.remove();
        }        	
        setState(SpriteState.WORKING);
        
        // The departure chain runs only when the ship is not AWAY; a SHIPPING ship keeps its
        // status. The chain reads dockPoint, intermediatePoint and exitPoint, so setDockPosition
        // must have run.
        if(shipStatus != ShipStatus.AWAY){
        	if (effectHolder != null) {
				effectHolder.c(false);
			}
			c(true);
			if (shipStatus != ShipStatus.SHIPPING) {
				setState(ShipStatus.DEPARTING);
			}
			a(new org.andengine.entity.modifier.t(
					new org.andengine.entity.modifier.l(new org.andengine.entity.modifier.s(2.5f, H(),
							H() * 1.4f), new org.andengine.entity.modifier.j(2.5f, dockPoint.x,
							intermediatePoint.x, dockPoint.y,
							intermediatePoint.y)), new org.andengine.entity.modifier.j(travelDuration(
							intermediatePoint, exitPoint), intermediatePoint.x,
							exitPoint.x, intermediatePoint.y, exitPoint.y,
							new BubbleHideListener(this)), new org.andengine.entity.modifier.a(1.0f, 1.0f,
							new AwayTransitionListener(this))));
		}        
		nowMillis = CommonUtils.getOffsetCalendar(scene.activity.app).getTimeInMillis();
		remainingSeconds = workDuration - (int)((nowMillis - workStartMillis) / 1000L);
		// If the work has already run out, shipStatus is set directly rather than through
		// setState, so DOCKED's effect-holder step is skipped here. The next WORKING frame then
		// takes the DOCKED path and docks with the goods bubble.
		if (remainingSeconds <= 0) {			           	            
			shipStatus = ShipStatus.DOCKED;
		}        
	}
	
	@Override
	public final void setLevel(int level) {
		c(level);
		if (hasOverlays()) {
			getPrimaryOverlay().updatePosition();
		}
	}
	
	@Override
	public final void onStop() {
		// The work is looked up by the property's workid in the local database service. Only
		// element 2 of the array returned by applyBonus is shown as the goods value, before the
		// anchor item and IdleOffloadCallback are set.
		if(getPrimaryOverlay().showing){
			getPrimaryOverlay().hide();
		}		
		int mworkid = ((UserProperty)gameWorld.entity).workid;			
		Work mwork = ((GameDataService)ServiceType.LOCALDB_SERVICE.getService()).getWork(mworkid);
		int[] product_num = PropertyBonuses.applyBonus((UserProperty)gameWorld.entity, false, 0, 0, mwork.goods);
		getPrimaryOverlay().showItemValue(BubbleIcon.GOODS, product_num[2]);

		getPrimaryOverlay().showItem(BubbleIcon.ANCHOR);
	    getPrimaryOverlay().setCallback(new IdleOffloadCallback(this));
	}
	
	@Override
	public final void onUpdate() {
	}
	
	@Override
	public final void onRelease() {
		// Restarts the timer from now with a three-second duration, so a WORKING ship reaches the
		// expiry branch about three seconds later.
		workStartMillis = CommonUtils.getOffsetCalendar(scene.activity.app).getTimeInMillis();
		workDuration = 3;
	}
	
	public final void setDockPosition(Point coord) {
        // Only the y coordinate is stored on the node; x serves just to compute the screen point.
        gameWorld.position.y = coord.y;
        float x = gameWorld.screenXFor(coord.x);
        float y = gameWorld.screenYAt(coord.y, X() * TextureManager.getScale());
        dockPoint = new PointF(x, y);
        
        // Arrival x is random between arrivalX1 - 400 and arrivalX1. With the land sprite at E() =
        // 100 on an 800-wide screen, arrivalX1 is -300 and x falls in (-700, -300]. Arrival y lies
        // between arrivalY1 and arrivalY1 plus half of the land sprite's Z().
        float arrivalX1 = scene.landSprite.E() - scene.screenWidth / 2f; 
        float arrivalX2 = arrivalX1 - 400f; 
                
        float arrivalY1 = scene.landSprite.F() + scene.screenHeight / 2f;
        float arrivalY2 = arrivalY1 + scene.landSprite.Z() / 2f;
        
        float rndX = arrivalX1 + ((arrivalX2 - arrivalX1) * (float)Math.random());
        float rndY = arrivalY1 + ((arrivalY2 - arrivalY1) * (float)Math.random());        
        arrivalPoint = new PointF(rndX, rndY);
        
        // The intermediate point is 0.2 × W() less than the dock in x and X() less in y.
        float midX = dockPoint.x - W() * 0.2f;
        float midY = dockPoint.y - X();        
        intermediatePoint = new PointF(midX, midY);
        
        // Exit x is random in [departX1, departX1 + 400), and exit y in [F() - Z()/2, F()) of the
        // land sprite; every call redraws all three random points.
        float departX1 = scene.landSprite.E() + scene.landSprite.Y() + scene.screenWidth / 2f;
        float departX2 = departX1 + 400f;
                
        float departY1 = scene.landSprite.F() - scene.landSprite.Z() / 2f;
        float departY2 = departY1 + scene.landSprite.Z() / 2f;
        
        float rndX2 = departX1 + ((departX2 - departX1) * (float)Math.random());
        float rndY2 = departY1 + ((departY2 - departY1) * (float)Math.random());
        exitPoint = new PointF(rndX2, rndY2);
        
        // Only a DOCKED or OFFLOAD ship moves to the new dock point at once; other statuses keep
        // their position.
        if (shipStatus != null) {        
	        switch (shipStatus) {
	        case DOCKED:
	        case OFFLOAD:
	            b(dockPoint.x, dockPoint.y);
	        }
        }
    }
	
	public final void refreshHirerPhoto() {
		if(shipStatus == ShipStatus.HIRING){
			// Any exception, including one from an empty interactionList, is caught and ignored.
			try{
					
				showEffect(
						((UserProperty)gameWorld.entity).interactionList.get(0).info.userid, ((UserProperty)gameWorld.entity).interactionList.get(0).info.photover);
			} catch (Exception ex) {
			}
		}
		
	}

	public final void setState(ShipStatus state) {
		// The field is assigned before the side effects, so the switch dispatches on the new
		// value. HIRING reads the first element of interactionList, so it needs a non-empty list.
		this.shipStatus = state;
		
		switch (shipStatus) {		
		
	    case ARRIVING:
	        g(1);
	        if(effectHolder != null)
	        	effectHolder.c(false);
	        break;
	    case DOCKED:
	    	if(effectHolder != null)
	        	effectHolder.c(true);	    	
	        break;
	    case AWAY:
	    	b(-10000, -10000);
            h(0.0f);
	    	break;
	    case HIRING:	    	
	    	showEffect(((UserProperty)gameWorld.entity).interactionList.get(0).info.userid,
	    			((UserProperty)gameWorld.entity).interactionList.get(0).info.photover);
	    	break;
	    case DEPARTING:
	    	if(effectHolder != null)
	        	effectHolder.c(false);    
	    	break;
	    case SHIPPING:
	    	break;
	    case OFFLOAD:
	    	g(0);
	    	break;
		}
	}

	/**
	 * Sails the ship in from its arrival point to its dock point, then
	 * on through the intermediate point to its exit point.
	 */
	public final void playVisit(StateCallback callback) {
		// Setting DEPARTING lets the frame update move shipSprite along with this sprite in the
		// DEFAULT and WORKING states. The arrival duration equals travelDuration(arrivalPoint,
		// dockPoint). TransitionCallbackListener and DepartureListener both receive callback, and
		// the six steps are run in array order by one modifier.
		setState(ShipStatus.DEPARTING);
		g(TextureManager.getScale());
		b(arrivalPoint.x, arrivalPoint.y);
		org.andengine.entity.modifier.g[] steps = new org.andengine.entity.modifier.g[6];
		steps[0] = new org.andengine.entity.modifier.a(1.0f, 0.0f, 1.0f);
		float arrivalDuration = FloatMath.sqrt((float) (Math.pow(arrivalPoint.y - dockPoint.y, 2.0)
				+ Math.pow(arrivalPoint.x - dockPoint.x, 2.0))) / 50f;
		steps[1] = new org.andengine.entity.modifier.j(arrivalDuration, arrivalPoint.x, dockPoint.x,
				arrivalPoint.y, dockPoint.y, new SkyTransitionListener(this));
		steps[2] = new org.andengine.entity.modifier.b(10.0f, new TransitionCallbackListener(this, callback));
		org.andengine.entity.modifier.g[] leaveSteps = new org.andengine.entity.modifier.g[2];
		leaveSteps[0] = new org.andengine.entity.modifier.s(2.5f, H(), H() * 1.4f);
		leaveSteps[1] = new org.andengine.entity.modifier.j(2.5f, dockPoint.x, intermediatePoint.x,
				dockPoint.y, intermediatePoint.y);
		steps[3] = new org.andengine.entity.modifier.l(leaveSteps);
		steps[4] = new org.andengine.entity.modifier.j(travelDuration(intermediatePoint, exitPoint),
				intermediatePoint.x, exitPoint.x, intermediatePoint.y, exitPoint.y);
		steps[5] = new org.andengine.entity.modifier.a(1.0f, 1.0f, new DepartureListener(this, callback));
		a(new org.andengine.entity.modifier.t(steps));
	}
}
