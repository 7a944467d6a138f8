/*
 * Drives a citizen along a two-leg route from its spawner: path[0] is the start, path[1] the first
 * stop and path[2] the second. isMovable builds the route and starts the first leg, and
 * onMoveStart records the current target's coordinates. onStep restarts the walk when
 * PathUtils.findClearPoint returns a point or the target node has moved. onArrive advances phase
 * and picks a per-type action, and the update method counts time for the types that pause at the
 * first stop before walking on or fading out.
 */
package com.velvitix.miniTown.engine.sprite;

import android.graphics.Point;

import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.SpriteSpawner;
import com.velvitix.miniTown.utils.PathUtils;

import java.util.List;

public final class PhaseSprite extends BaseShipSprite {
	public SpriteSpawner context;
	public List<SpriteNode<?>> path;	
    private float elapsed;
    /**
     * Counts arrivals: 0 on the first leg, 1 after reaching path[1], 2 once FAMER starts the
     * second leg, and 3 after that leg ends; values below 2 target path[1], the rest path[2].
     */
    private int phase;
    /**
     * Set on arrival for LITTLEGIRL, CLOWN and BARMAN, and cleared when their wait ends so the
     * fade-out step runs only once.
     */
    private boolean waiting;
    
	/**
	 * Target node coordinates as last recorded, compared in onStep to tell whether the node has
	 * moved.
	 */
	private int lastX;
	private int lastY;
	
	public PhaseSprite(SpriteSpawner context, CharacterType ship) {
		super(context, CitizenManager.loadTiledRegion(ship));
		phase=0;
		elapsed=0;
		this.context = context;
        this.ship = ship;
	}
	
	@Override
	protected final void a(float deltaTime) {
		super.a(deltaTime);
		// Only FAMER acts in phase 1 here. Its elapsed is still 0 at arrival because nothing adds
		// to it earlier; once it passes 5, phase becomes 2 and the leg from path[1] to path[2]
		// begins.
		if (phase==1) {
			switch (ship) {
			case FAMER:
				elapsed+=deltaTime;
				if (elapsed>5) {
					phase++;
					ac();
					walkTo(SpriteSpawner.toPoint(path.get(1)), SpriteSpawner.toPoint(path.get(2)));
				}				
				break;
			default:
				break;
			}
		}
		// onArrive reset elapsed for the waiting types, so this branch fires once elapsed passes
		// 5. Side 0 of path[1] passes 13 to al().c and any other side passes 5.
		if (waiting) {
			elapsed+=deltaTime;
			if (elapsed>5) {
				ac();
				fadeOut(true);
				if (path.get(1).side==0){
		            al().c(13);
		        }
		        else {
		        	al().c(5);  
		        }
				waiting=false;
			}
		}
	}

	@Override
	public void onStep(int step) {
		// Both route nodes must still be in the layout; otherwise the sprite fades out with false.
		if ((item.layout.containsNode(path.get(1)))&&(item.layout.containsNode(path.get(2)))) {
    		// Moves the item to the next step's coordinates so findClearPoint judges from there.
    		// When it returns a point, pathModifier goes to b and a new walk starts from that
    		// point toward the target for the current phase.
    		item.posX = (int) pathPoints.a()[step+1];
    		item.posY = (int) pathPoints.b()[step+1];
		    Point freeTile = PathUtils.findClearPoint(this);
	        if (freeTile!=null) {
	        	b(pathModifier);
	        	item.layout.updateStackOrder(item);
	        	if (phase<2)
	        		walkTo(freeTile, SpriteSpawner.toPoint(path.get(1)));
	        	else
	        		walkTo(freeTile, SpriteSpawner.toPoint(path.get(2)));
	        }
	        // Restores the current step, then restarts from here if the target's position differs
	        // from lastX/lastY, updating them first so each move triggers only one restart.
	        item.posX = (int) pathPoints.a()[step];
    		item.posY = (int) pathPoints.b()[step];
    		if (phase<2) {
	    		if ((lastX!=path.get(1).posX)||(lastY!=path.get(1).posY)){
	    			lastX=path.get(1).posX;
	    			lastY=path.get(1).posY;
	    			b(pathModifier);
	     			Point p = new Point(); p.x = item.posX;  p.y = item.posY;
	        		walkTo(p, SpriteSpawner.toPoint(path.get(1)));	        		
	    		}
    		}
    		else {
	    		if ((lastX!=path.get(2).posX)||(lastY!=path.get(2).posY)){
	    			lastX=path.get(2).posX;
	    			lastY=path.get(2).posY;
	    			b(pathModifier);
	     			Point p = new Point(); p.x = item.posX;  p.y = item.posY;
	        		walkTo(p, SpriteSpawner.toPoint(path.get(2)));	        		
	    		}   			
    		}
		} else {
			fadeOut(false);
		}		
	}
	
	@Override
	public void onArrive() {
		// Arrivals are ignored unless the spawner is still placed.
		if (context.placed) {
			if ((item.layout.containsNode(path.get(1)))&&(item.layout.containsNode(path.get(2)))) {
				// The first arrival makes phase 1; any later arrival fades out using path[2]'s
				// side.
				phase++;
				if (phase==1) {
					switch (ship) {
					case LITTLEGIRL:
					case CLOWN:
						elapsed=0;
						waiting=true;
						// The duration array length matches the index span: four entries for
						// 16..19 or for 20..23, chosen by path[1].side.
						if (path.get(1).side==0)
							a(new long[]{frameDuration,
		            						frameDuration,
		            						frameDuration,
		            						frameDuration,
		            						}, 0+16, 3+16);
						else 
							a(new long[]{frameDuration,
		            						frameDuration,
		            						frameDuration,
		            						frameDuration,
		            						}, 4+16, 7+16);						
						break;
					case FAMER:
						// FAMER uses 16..19 on either side, with durations shrinking to a half, a
						// third and a quarter of frameDuration; its wait is handled in the update
						// method.
						a(new long[]{frameDuration,
	            						frameDuration/2,
	            						frameDuration/3,
	            						frameDuration/4,
	            						}, 0+16, 3+16);
						break; 
					case BARMAN:
						elapsed=0;
						waiting=true;
						// BARMAN spans six indices, 16..21 for side 0 and 22..27 otherwise.
						if (path.get(1).side==0)
							a(new long[]{frameDuration,frameDuration,
                						frameDuration,frameDuration,
                						frameDuration,frameDuration,
                						}, 0+16, 5+16);
						else
							a(new long[]{frameDuration,frameDuration,
                						frameDuration,frameDuration,
                						frameDuration,frameDuration,
                						}, 6+16, 11+16);
						break;
					case PORTER:
	        			// PORTER does not wait and fades out at the first stop.
	        			fadeOut(true);
				        if (path.get(1).side==0){
				            al().c(13);
				        }
				        else {
				        	al().c(5);  
				        }						
						break;
					// Other types take no action and stay in phase 1.
					default:
						break;
					}
				}
				else
				{
					fadeOut(true);
			        if (path.get(2).side==0){
			            al().c(13);
			        }
			        else {
			        	al().c(5);  
			        }					
				}
			} else {
				fadeOut(false);
			}
		}
	}

	@Override
	public boolean isMovable() {
		// Despite its name, this places the spawner and fetches the route. On success it calls
		// c(true) and starts the first leg; otherwise it removes the sprite and returns false.
		context.placeOnMap();
		path = context.collectSprites();		
		if (context.placed) {
			c(true);
			walkTo(SpriteSpawner.toPoint(path.get(0)), SpriteSpawner.toPoint(path.get(1)));				
			return true;
		} else {
			removeFromScene();
			return false;
		}
	}

	@Override
	public void onMoveStart() {
		// Records the target for the current phase so onStep can detect later moves.
		if ((item.layout.containsNode(path.get(1)))&&(item.layout.containsNode(path.get(2)))) {
			if (phase<2) {
				lastX = path.get(1).posX;
				lastY = path.get(1).posY;
			}
			else {
				lastX = path.get(2).posX;
				lastY = path.get(2).posY;				
			}
		} else {
			fadeOut(false);
		}		
	}

}
