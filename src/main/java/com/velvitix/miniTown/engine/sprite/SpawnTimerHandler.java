/*
 * On each timer tick, reactivates at most one sleeping citizen. If none was reactivated and fewer
 * than 30 exist, it instead spawns one sprite for every configured citizen type not yet present.
 * The first pass rebuilds owner.extraTypes from the existing sprites. The second builds a node and
 * spawner per missing type and registers any sprite created with the owner, the town map and the
 * sprite layer.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.SpriteSpawner;
import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.texture.TextureManager;

final class SpawnTimerHandler implements org.andengine.engine.handler.timer.a {
	final CitizenManager owner;
	
	SpawnTimerHandler(CitizenManager owner) {
		this.owner=owner;
	}

	@Override
    public final void a() {
		boolean sleepState = false;
		SpriteSpawner spawner;
		BaseShipSprite citizen;
		
		// Cleared on each tick, so the list reflects only the sprites now in owner.sprites.
		owner.extraTypes.clear();		
		for (int i = 0; i < owner.sprites.size(); i++) {					
            switch ((owner.sprites.get(i)).ship) {
            case FAMER:
            case PORTER:
            case PRINCESS:
            case BATMAN:
            case SPIDER_MAN:
            case SCIENCE_WEIRDO:
            case BUNNY:
            case PUMPKINHEAD:            	            	
            case MUMMY:
            case CATWOMEN:
            case SANTA_CLAUS:
            case PINK_FEMALE:
            case MYOPIA:
            case FAN_MALE:
            case CLOWN:
            case LITTLEGIRL:
            case RED_SCARF:
            case STUDENT:
            case BARMAN:
            case TOURIST_FEMALE:
            case TOURIST_MALE:
    			owner.extraTypes.add(owner.sprites.get(i).ship);
    			// isMovable runs only for a sleeping sprite because && short-circuits. The break
    			// below leaves only the switch, so the loop keeps collecting types while later
    			// sprites skip this check.
    			if (!sleepState) {
	    			sleepState = owner.sprites.get(i).refreshState()==SpriteState2.SLEEPING 
	    			&& owner.sprites.get(i).isMovable();
	    			if (sleepState) break; 
    			}
    			break;
    		default:
    			break;
    		}
		}
		
		// The cap is checked once before spawning, so a single tick can overshoot it: with 29
		// sprites and three missing types that place, the count reaches 32.
		if (!sleepState && owner.sprites.size()<30) {
			for (int i = 0; i < owner.citizenTypes.size(); i++) {
				if (owner.extraTypes.contains(owner.citizenTypes.get(i))) continue;
				final CharacterType type = owner.citizenTypes.get(i);
				final SpriteNode node = new SpriteNode(owner.scene.townMap);				
				spawner = new SpriteSpawner(node, type); citizen=null;
		        switch (type) {
		        case PORTER:
		        case CLOWN:
		        case LITTLEGIRL:
		        case BARMAN:
		        case FAMER:
		            // No sprite is built when the spawner could not be placed; types outside both
		            // lists get none either.
		            if (spawner.placed) citizen = new PhaseSprite(spawner, type);
		            break;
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
	            case RED_SCARF:
	            case MYOPIA:
	            case FAN_MALE:				
	            case TOURIST_FEMALE:
	            case TOURIST_MALE:
	            case PINK_FEMALE:
		            if (spawner.placed) citizen = new TimedWalkSprite(spawner, type);
					break;
				default:
					break;
				}	
		        // Registration order: scale, owner list, the node's back-reference, the map node,
		        // then the sprite layer.
		        if (citizen!=null) {
		        	citizen.g(TextureManager.getScale());
		        	owner.sprites.add(citizen);
		        	node.orderSprite = citizen;
		        	owner.scene.townMap.addFrontNode(node);
		        	SceneLayer2.SPRITES.getLayer().b(citizen);			
		        }
	        }
		}
	}
}
