/*
 * Places a character sprite on the town map according to its CharacterType and gathers the sprites
 * linked to it. The constructor stores sprite and type and runs placeOnMap at once. placeOnMap
 * calls findSpawnPoint, which gets a start point from PathUtils or from a partner sprite picked in
 * the scene's decorSprite, and it sets placed when a further target is also available.
 * partnerSprite, set during that search, carries the choice into collectSprites, which builds a
 * fresh list headed by the sprite, adds targets by type and sets placed again.
 */
package com.velvitix.miniTown.engine;

import android.graphics.Point;

import com.velvitix.miniTown.engine.sprite.CharacterType;
import com.velvitix.miniTown.utils.PathUtils;

import java.util.ArrayList;
import java.util.List;

public final class SpriteSpawner {
	public static int MAP_WIDTH = 1340;
	public static int MAP_HEIGHT = 1100;

	public SpriteNode<?> sprite;
	private List<SpriteNode<?>> linkedSprites;

	/**
	 * findSpawnPoint overwrites this for every non-citizen type it lists; citizen types leave it
	 * as it was, which is null unless it is assigned elsewhere.
	 */
	public SpriteNode<?> partnerSprite;

	private CharacterType type;
	/**
	 * Written by placeOnMap and again by collectSprites, so whichever of them ran last decides its
	 * value.
	 */
	public boolean placed; //the model is placed on the map

	public SpriteSpawner(SpriteNode<?> sprite, CharacterType type) {
		this.sprite = sprite;
		this.type = type;

		// Placement runs inside the constructor, so sprite.layout.scene and its decorSprite must
		// already be reachable.
		placeOnMap();
	}

	/**
	 * Returns null for a null sprite; otherwise it shifts the position by half the width when side
	 * is 0, or by half the height for any other side, at ten units per step in x and five in y.
	 */
	public static Point toPoint(SpriteNode<?> sprite) {
		Point dest = null;
		if (sprite != null) {
			dest = new Point();
			if (sprite.side == 0) {
				// Integer division truncates first: posX 400, posY 300 and width 5 give 5 / 2 = 2,
				// so the point is (380, 290).
				dest.x = sprite.posX - sprite.width/2 * 10;
				dest.y = sprite.posY - sprite.width/2 * 5;
			} else {
				dest.x = sprite.posX + sprite.height/2 * 10;
				dest.y = sprite.posY - sprite.height/2 * 5;
			}
		}
		return dest;
	}

	private Point findSpawnPoint() {

		Point dest = null;
		// Citizen types ask PathUtils.findMiniPoint; every other listed type stores a decorSprite
		// pick in partnerSprite and returns its toPoint, which is null when the pick is null. A
		// type with no case returns null, and a null type throws NullPointerException at the
		// switch.
		switch (type) {
		case CITYZEN_FEMALE: //found a point for cityzen
			dest = PathUtils.findMiniPoint(CharacterType.CITYZEN_FEMALE, sprite.layout.scene.activity);
			break;
			case CITYZEN_MALE: //found a point for cityzen
						dest = PathUtils.findMiniPoint(CharacterType.CITYZEN_MALE, sprite.layout.scene.activity);
						break;
		case BACKPACKER: //found a point for cityzen
			dest = PathUtils.findMiniPoint(CharacterType.BACKPACKER, sprite.layout.scene.activity);
			break;
		case FAMER:
			partnerSprite = sprite.layout.scene.decorSprite.pickRandomTarget(sprite.layout, type);
			dest = toPoint(partnerSprite);
			break;

		case PORTER:
            partnerSprite = sprite.layout.scene.decorSprite.pickRandomTarget(sprite.layout, type);
            dest = toPoint(partnerSprite);
            break;

        case BARMAN:
			partnerSprite = sprite.layout.scene.decorSprite.pickRandomTarget(sprite.layout, type);
            dest = toPoint(partnerSprite);
			break;
		case CLOWN:
		case PRINCESS:
		case STUDENT:
			partnerSprite = sprite.layout.scene.decorSprite.pickRandomTarget(sprite.layout, type);
			dest = toPoint(partnerSprite);
			break;
		case PINK_FEMALE:
		case RED_SCARF:
		case MYOPIA:
		case FAN_MALE:
		case TOURIST_MALE:
		case TOURIST_FEMALE:
		case LITTLEGIRL:
		case BATMAN:
		case SPIDER_MAN:
		case SCIENCE_WEIRDO:
		case BUNNY:
		case PUMPKINHEAD:
		case MUMMY:
		case CATWOMEN:
		case SANTA_CLAUS:
			partnerSprite = sprite.layout.scene.decorSprite.pickRandomTarget(sprite.layout, type);
            dest = toPoint(partnerSprite);

			break;
		}
    	return dest;
    }

    public void placeOnMap() {

        switch (type) {
            case BACKPACKER:
            case CITYZEN_FEMALE:
            case CITYZEN_MALE:
                // origin is dereferenced without a check here, so findMiniPoint must return a
                // point for citizen types.
                Point origin = findSpawnPoint();
                sprite.posX = origin.x;
                sprite.posY = origin.y;
                // no break: citizens also run the porter placement below
            case PORTER:
            	// For citizens this is a second findSpawnPoint call; the position written above is
            	// replaced only when this origin and the target pick are both non-null, and
            	// otherwise it stays with placed unchanged.
            	origin = findSpawnPoint();
            	if (origin != null) {
            		// dest is not stored; it only confirms that another target exists, with
            		// partnerSprite passed as the one to exclude, and placed becomes true only
            		// when such a target is found.
            		SpriteNode<?> dest = sprite.layout.scene.decorSprite.pickRandomTargetExcluding(sprite.layout, type, partnerSprite);
            		if (dest != null) {
            			sprite.posX = origin.x;
            			sprite.posY = origin.y; 
            			placed = true;
            		}
            	}
            	break;
            case FAMER:
                origin = findSpawnPoint();
                if (origin != null) {
                    SpriteNode<?> dest =
                            sprite.layout.scene.decorSprite.pickRandomTargetExcluding(sprite.layout, type, null);
                    if (dest != null) {
                        sprite.posX = origin.x;
                        sprite.posY = origin.y;
                        placed = true;
                    }
                }
                break;
            case BARMAN:
            case CLOWN:
            case PRINCESS:
            case STUDENT:
            case PINK_FEMALE:
            case RED_SCARF:
            case MYOPIA:
            case FAN_MALE:
            case TOURIST_MALE:
            case TOURIST_FEMALE:
            case LITTLEGIRL:
            case BATMAN:
            case SPIDER_MAN:
            case SCIENCE_WEIRDO:
            case BUNNY:
            case PUMPKINHEAD:
            case MUMMY:
            case CATWOMEN:
            case SANTA_CLAUS:
            	origin = findSpawnPoint();
            	if (origin != null) {
            		SpriteNode<?> dest = sprite.layout.scene.decorSprite.pickRandomTargetExcluding(sprite.layout, type, null);
            		if (dest != null) {
            			sprite.posX = origin.x;
                        sprite.posY = origin.y;
                        placed = true;
            		}
            	}
                break;
        }
    }

	public List<SpriteNode<?>> collectSprites() {
		linkedSprites = new ArrayList<SpriteNode<?>>();

        // The list is rebuilt on every call, and the sprite moves to PathUtils.findFreePoint's
        // result first when isBuildable is true at its position; that result is dereferenced
        // without a check.
        if (sprite.layout.isBuildable(sprite.posX, sprite.posY))
        {
            Point dest = PathUtils.findFreePoint(sprite);
            sprite.posX = dest.x;
            sprite.posY = dest.y;
        }
        // The sprite is always the first entry.
        linkedSprites.add(sprite);

        // Entry counts by type: FAMER, PORTER, BARMAN, LITTLEGIRL and CLOWN give three, and
        // citizens and the last group give two. A failed pick leaves only the sprite with placed
        // false, and a type with no case leaves only the sprite with placed unchanged.
        switch (type) {
            case FAMER:
                SpriteNode<?> dest = sprite.layout.scene.decorSprite
                        .pickRandomTargetExcluding(sprite.layout, type, null);
                if (dest != null) {
                    linkedSprites.add(dest);
                    // partnerSprite comes from the placement pick, so if that pick was null, a
                    // null entry is added here.
                    linkedSprites.add(partnerSprite);
                    placed = true;
                } else {
                    placed = false;
                }
                break;
            case PORTER:
            	SpriteNode<?> destp = sprite.layout.scene.decorSprite
            			.pickRandomTargetExcluding(sprite.layout, type, partnerSprite);
            	if (destp != null) {
            		linkedSprites.add(destp);
                    linkedSprites.add(partnerSprite);
                    placed = true;
            	} else {
            		placed = false;
            	}
            	break;
            case BACKPACKER:
            case CITYZEN_FEMALE:
            case CITYZEN_MALE:
                SpriteNode<?> pid = sprite.layout.scene.decorSprite
                        .findPidSprite();
                if (pid != null) {
                    linkedSprites.add(pid);
                    placed = true;
                } else {
                    placed = false;
                }
                break;
            case BARMAN:
            	SpriteNode<?> readyBar = sprite.layout.scene.decorSprite
            	    			.pickRandomTargetExcluding(sprite.layout, type, null);
            	if (readyBar != null) {
            		// The same target is added twice, so the last two entries are the same object.
            		linkedSprites.add(readyBar);
            		linkedSprites.add(readyBar);
            		placed = true;
            	} else {
            		placed = false;
            	}
            	break;
            case LITTLEGIRL:
	        case CLOWN:
	        		SpriteNode<?> spwdest = sprite.layout.scene.decorSprite
        			.pickRandomTargetExcluding(sprite.layout, type, null);
	        	if (spwdest != null) {
	        		linkedSprites.add(spwdest);
	        		linkedSprites.add(spwdest);
	                placed = true;
	        	} else {
	        		placed = false;
	        	}
	            break;
          	case PINK_FEMALE:
  			case RED_SCARF:
  			case MYOPIA:
  			case FAN_MALE:
  			case TOURIST_MALE:
  			case TOURIST_FEMALE:
  			case BATMAN:
  			case SPIDER_MAN:
  			case SCIENCE_WEIRDO:
  			case PRINCESS:
  			case BUNNY:
  			case PUMPKINHEAD:
  			case MUMMY:
  			case CATWOMEN:
  		case SANTA_CLAUS:
  			case STUDENT:
  		    	SpriteNode<?> dest2 = sprite.layout.scene.decorSprite
  	                    .pickRandomTargetExcluding(sprite.layout, type, null);
  	            if (dest2 != null) {
  	                linkedSprites.add(dest2);
  	                
  	                placed = true;
  	            } else {
  	                placed = false;
  	            }
  	            break;
        }
		return linkedSprites;
    }
}
