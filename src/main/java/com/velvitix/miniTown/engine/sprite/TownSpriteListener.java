/*
 * Callbacks that a TownSprite reports to through its listener field. TownSprite's own touch
 * handling calls onTapped, onDropped and onMoved, each with the sprite itself.
 */
package com.velvitix.miniTown.engine.sprite;

public interface TownSpriteListener {
	
	public void onTapped(TownSprite s);
	
	public void onDropped(TownSprite s);
	
	public void onCollect(TownSprite s);
	
	public void onCollectAll();
	
	public void onCancelAll();
	
	public void onBuildStart(TownSprite s);
	
	public void onMoved(TownSprite s);
	
	public void onMove(TownSprite s);
	
	public void onSell(TownSprite s);
	
	public void onUpgrade(TownSprite s);
	
}
