/*
 * Citizen that waits spawnDelay, then walks from path[0] to path[1] and fades out on arrival.
 * While active, the update method counts time; once the delay passes it fetches the route, calls
 * setSleeping(false) and starts the walk. onMoveStart, onStep and onArrive keep the same target
 * tracking and layout checks as the other walkers.
 */
package com.velvitix.miniTown.engine.sprite;

import android.graphics.Point;

import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.SpriteSpawner;
import com.velvitix.miniTown.utils.PathUtils;

import java.util.List;

public final class WanderSprite extends BaseShipSprite {
	public SpriteSpawner context;
	private float elapsed;
    private int spawnDelay;
    public boolean active;
	public List<SpriteNode<?>> path;
	
	private int lastX;
	private int lastY;
	
	/**
	 * Unlike the other walkers, the item comes from the spawner's sprite, and counting starts at
	 * once because active is true.
	 */
	public WanderSprite(SpriteSpawner context, CharacterType type, int spawnDelay) {
		super(context, CitizenManager.loadTiledRegion(type));
		active = true;
		elapsed=0;
		this.item = context.sprite;		
		this.context = context;
        this.ship = type;
        this.spawnDelay = spawnDelay;
	}
	
	@Override
	protected final void a(float deltaTime) {
		super.a(deltaTime);
		if (active) {
			elapsed += deltaTime;
			// Whether or not the spawner is placed, active ends, so the route is fetched only
			// once. On success, spawnDelay becomes 0 and the early return skips showStatusIcon.
			if (elapsed>spawnDelay) {				
				// select src, dst and draw path to dst
				path = context.collectSprites();					
				if (context.placed) {
					setSleeping(false);						
					Point p = new Point(); p.x = path.get(0).posX;  p.y = path.get(0).posY;
					walkTo(p, SpriteSpawner.toPoint(path.get(1)));
					active = false;
					spawnDelay = 0;
					elapsed = 0;
					return;
				}
				active = false;
				elapsed = 0;
			}
			// Runs on each active update before the delay ends, and once more after a failed
			// placement.
			showStatusIcon();
		}
	}


	@Override
	public void onStep(int step) {
		// Probes the next step with findClearPoint and restarts toward path[1] from any point it
		// returns, then restores the current step.
		if ((item.layout.containsNode(path.get(1)))) {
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
    		// Restarts from the current tile when path[1] has moved since its coordinates were
    		// last recorded.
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
		// Fades out with true on arrival, passing 13 to al().c for side 0 and 5 otherwise; if
		// path[1] has left the layout, it fades out with false.
		if ((item.layout.containsNode(path.get(1)))) {
			fadeOut(true);
	        if (path.get(1).side==0){
	            al().c(13);
	        }
	        else {
	        	al().c(5);  
	        }
		} else {
			fadeOut(false);
		}
	}
	
	@Override
	public boolean isMovable() {
        // Always true with no side effects, unlike the other walkers, whose isMovable places the
        // spawner.
        return true;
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
