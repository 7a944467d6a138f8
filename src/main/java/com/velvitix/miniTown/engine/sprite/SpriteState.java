package com.velvitix.miniTown.engine.sprite;

/**
 * all state of TownSprite
 * 
 */
public enum SpriteState {
    /** default state. */
    DEFAULT,
    /** mini building state. */
    BUILDING,
    /** build state. */
    BUILD_COMPLETE, 
    /** waitfor use state */
    IDLE, 
    /** working state */
    WORKING, 
    /** waitfor collect state */
    WAITING_FOR_COLLECT, 
    /** village use state */
    INTERACTION_WORKING,
    /** insufficient population state */
    INSUFFICIENT_POP,
}
