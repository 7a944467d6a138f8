/*
 * Citizen that appears at its spawner, stays for a while, then walks one leg to path[1], where it
 * either fades out or performs a per-type wait. isMovable places the sprite, calls startWandering
 * and sets active. After moveDelay, the update method waits for wanderModifier.b(), then fetches
 * the route and starts the walk. onMoveStart and onStep track the target node as the other walkers
 * do, and onArrive chooses the ending by type.
 */
package com.velvitix.miniTown.engine.sprite;

import android.graphics.Point;

import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.SpriteSpawner;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.utils.PathUtils;

import java.util.List;

public final class TimedWalkSprite extends BaseShipSprite {
	public SpriteSpawner context;
	/**
	 * Shared timer that counts toward moveDelay while active and toward waitDelay while waiting.
	 * It is reset to 0 when the walk starts and nothing adds to it during the walk, so the wait
	 * counts from arrival.
	 */
	private float elapsed;
    private int moveDelay;
    private int waitDelay;
	private boolean waiting;
    /**
     * True from isMovable until the walk toward path[1] begins.
     */
    public boolean active;
	public List<SpriteNode<?>> path;
	
	private int lastX;
	private int lastY;
	
	public TimedWalkSprite(SpriteSpawner context, CharacterType type) {
		super(context, CitizenManager.loadTiledRegion(type));
		active = false;
		elapsed=0;
		moveDelay = 20;
        waitDelay = 5;
		this.context = context;
        this.ship = type;
	}
	
	@Override
	protected final void a(float deltaTime) {
		super.a(deltaTime);
		if (active) {
			elapsed += deltaTime;
			if (elapsed>moveDelay) {
				// Set on every update past moveDelay, including those before the walk can start.
				paused = true;
				// The path is rebuilt only once wanderModifier.b() is true; until then this check
				// repeats each update.
				if (wanderModifier.b()) {
					// select src, dst and draw path to dst
					path = context.collectSprites();
					// The walk starts from the sprite's current tile, not from path[0]; if the
					// spawner is no longer placed, the sprite fades out with false.
					if (context.placed) {
						Point p = new Point(); p.x = item.posX; p.y = item.posY;
						walkTo(p, SpriteSpawner.toPoint(path.get(1)));
						elapsed=0;
						active=false;
					} else {
						fadeOut(false);
					}
				}
			}			
		} 
		// Only types that set waiting in onArrive reach this branch; once elapsed passes waitDelay
		// (5), the sprite fades out with true.
		if (waiting) {
			elapsed+=deltaTime;
			if (elapsed>waitDelay) {
				fadeOut(true);
			}
		}
			
	}


	@Override
	public void onStep(int step) {
		// Only path[1] must still be in the layout, since this walker has a single leg.
		if ((item.layout.containsNode(path.get(1)))) {
    		// Probes the next step with findClearPoint, restarts toward path[1] from any point it
    		// returns, then restores the current step.
    		item.posX = (int) pathPoints.a()[step+1];
    		item.posY = (int) pathPoints.b()[step+1];
		    Point freeTile = PathUtils.findClearPoint(this);
	        if (freeTile!=null) {
	        	b(pathModifier);
	        	item.layout.updateStackOrder(item);
	        	walkTo(freeTile, SpriteSpawner.toPoint(path.get(1)));
	        }
	        item.posX = (int) pathPoints.a()[step];
    		item.posY = (int) pathPoints.b()[step];
    		// A moved target restarts the walk from the current tile, once per change of its
    		// coordinates.
    		if ((lastX!=path.get(1).posX)||(lastY!=path.get(1).posY)){
    			lastX=path.get(1).posX;
    			lastY=path.get(1).posY;
    			b(pathModifier);
     			Point p = new Point(); p.x = item.posX;  p.y = item.posY;
        		walkTo(p, SpriteSpawner.toPoint(path.get(1)));	        		
    		}
		} else {
			fadeOut(false);
		}		
	}
	
	@Override
	public void onArrive() {
			// Unlike onStep, this does no layout check. The first group fades out at once, passing
			// 13 to al().c for side 0 of path[1] and 5 otherwise.
			switch (ship) {
			case STUDENT:
            case PRINCESS:
            case BATMAN:
            case SPIDER_MAN:
            case SCIENCE_WEIRDO:
            case BUNNY:
            case PUMPKINHEAD:            	            	
            case MUMMY:
            case CATWOMEN:
            case SANTA_CLAUS:
    			fadeOut(true);
    			if (path.get(1).side==0){
    				al().c(13);
    			}
    			else {
    				al().c(5);  
    			}
    			break;
			// The second group sets waiting and calls a with a duration array whose length equals
			// the index span, choosing the span by path[1].side.
			case PINK_FEMALE:
            case RED_SCARF:
            case MYOPIA:
            case FAN_MALE:				
            case TOURIST_FEMALE:
            case TOURIST_MALE:
    			waiting=true;
            	switch (ship) {
        			case PINK_FEMALE:
        				// PINK_FEMALE uses two entries, 16..17 or 18..19.
        				if (path.get(1).side==0)
    						a(new long[]{frameDuration,frameDuration}, 0+16, 1+16);
    					else 
    						a(new long[]{frameDuration,frameDuration}, 2+16, 3+16);
        				break;
                    case RED_SCARF:
    					// RED_SCARF uses three entries, 16..18 or 20..22, skipping 19.
    					if (path.get(1).side==0)
    						a(new long[]{frameDuration,frameDuration,frameDuration}, 0+16, 2+16);
    					else
    						a(new long[]{frameDuration,frameDuration,frameDuration}, 4+16, 6+16);                            	
                        break;
                    case MYOPIA:
                    case FAN_MALE:
    					if (path.get(1).side==0)
    						a(new long[]{frameDuration,frameDuration,frameDuration,frameDuration}, 0+16, 3+16);
    					else
    						a(new long[]{frameDuration,frameDuration,frameDuration,frameDuration}, 4+16, 7+16);
                        break;
                    case TOURIST_MALE:
                    case TOURIST_FEMALE: {
                    	// Tourists also get a second sprite from the PICTURE region, which is
                    	// passed to this sprite's b. Its b arguments are (14, -8) times the scale
                    	// on side 0 and (-14, -8) otherwise, for example (28, -16) at scale 2, and
                    	// it gets three durations for 0..2.
                    	org.andengine.entity.sprite.a camera = new org.andengine.entity.sprite.a(0,0,
                    			TextureManager.getTiledRegion(SpriteSheet.PICTURE));
    					if (path.get(1).side==0) {
    						a(new long[]{frameDuration,frameDuration,frameDuration,frameDuration,}, 0+16, 3+16);
    						camera.b(14*TextureManager.getScale(),-8*TextureManager.getScale());
    					}
    					else {
    						// The other side uses 20..23.
    						a(new long[]{frameDuration,frameDuration,frameDuration,frameDuration,}, 0+16+4, 3+16+4);
    						camera.b(-14*TextureManager.getScale(),-8*TextureManager.getScale());
    					}
    					camera.a(new long[]{frameDuration,frameDuration,frameDuration}, 0, 2);                    	
                        b(camera);
                    }
        				break;
        			default:
        				break;
            	}
				break;
			default:
				break;
			}    		
	}
	
	@Override
	public boolean isMovable() {
		context.placeOnMap();
		path = context.collectSprites();		
		if (context.placed) {
			c(true);
	    	// Gives b an x of sceneXToScreen(posX) minus half of W() times scale, and a y of
	    	// screenYAt(posY, X() times scale) plus 5 times scale. For example, screen x 100 with
	    	// W() 32 at scale 1.5 gives 76.
	    	b( 
	    			(int)(item.layout.sceneXToScreen(item.posX) - W()*TextureManager.getScale()/2), 
	    			item.screenYAt(item.posY, X()*TextureManager.getScale())+5*TextureManager.getScale());
	        // Stack order is refreshed after the call, then startWandering runs and active starts
	        // the moveDelay countdown.
	        item.layout.updateStackOrder(item);
	        startWandering();
	        active = true;
			return true;
		} else {
			removeFromScene();
			return false;
		}
	}
	
	@Override
	public void onMoveStart() {
		if ((item.layout.containsNode(path.get(1)))) {
			lastX = path.get(1).posX;
			lastY = path.get(1).posY;
		} else {
			fadeOut(false);
		}		
	}
}
