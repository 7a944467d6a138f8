/*
 * A placed entity on the town grid that keeps a committed spot (posX/posY) apart from a tentative
 * one (position) used while moving. Its parent link gives its depth, and its diamond footprint of
 * 20 by 10 cells feeds the layer's occupied and blocked regions. commitMove writes the tentative
 * spot into the layer regions, the decoration map and the entity, then asks the layer to relayout;
 * cancelMove and confirmPlacement return to the committed spot, and rotate swaps width and height.
 */
package com.velvitix.miniTown.engine;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;

import com.velvitix.miniTown.data.entity.NodeEntity;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.sprite.BaseShipSprite;
import com.velvitix.miniTown.engine.sprite.TownSprite;

import java.util.ArrayList;
import java.util.List;

public final class SpriteNode<T extends NodeEntity> {
	
    /**
     * Only keyed nodes are entered into decorationsByPos by addNode.
     */
    public boolean keyed;

	public T entity;
	public SpriteNode<? extends NodeEntity> parent;
	public SpriteNode<? extends NodeEntity> nearestAbove;
	public List<SpriteNode<?>> children;
	public SpriteType type;
	public SpriteLayer layout;
	public int posX, posY;
	public int width, height;
	public Point position;
	public int side;
	public TownSprite sprite;
	public BaseShipSprite orderSprite;
	
	public boolean blocking;

	public boolean outsideLand;
	public boolean overlapping;
	
	/**
	 * Leaves children, position and entity null, so methods that use them fail on such a node.
	 */
	public SpriteNode(SpriteLayer l) {
		width = height = 0;
		layout = l;
		posX = posY = 0;
	}

	public SpriteNode(T e, SpriteLayer l) {
		this(e, l,null);
	}

	public SpriteNode(T e, SpriteLayer l, SpriteType type) {
		this.posX = e.x;
		this.posY = e.y;
		this.width = e.width;
		this.height = e.height;
		this.side = e.side;
		this.entity = e;
		this.layout = l;
		this.children = new ArrayList<SpriteNode<?>>();
		if(type == null){
			// With no explicit type the entity must be a UserProperty; codes 1 to 8 map to types,
			// and any other code leaves type null.
			switch (((UserProperty)e).type) {
			case 6:
				this.type = SpriteType.UNIQUE;
				break;
			case 7:
				this.type = SpriteType.AIRSHIP;
				break;
			case 5:
				this.type = SpriteType.SHOP;
				break;
			case 3:
				this.type = SpriteType.RENT;
				break;
			case 2:
				this.type = SpriteType.STORAGE;
				break;
			case 4:
				this.type = SpriteType.RESTAURANT;
				break;
			case 1:
				this.type = SpriteType.FARM;
				break;
			case 8:
				this.type = SpriteType.UPGRADE;
				break;
			default:
				this.type = null;
				break;
			}
		}else{
			this.type = type;
		}
				
		this.position = new Point(posX, posY);
		// The layer's landOutline, occupied and scene must already be set.
		outsideLand = layout.isOutsideLand(this);
		overlapping = layout.overlaps(this);
	}

	@Override
	public final boolean equals(Object another){
		// Compares hash codes only; a null argument throws NullPointerException.
		return this.hashCode() == another.hashCode();
	}

	public final float screenXFor(int x) {
		// Shifts left by half the footprint width, e.g. width 2 gives 20.
		return layout.sceneXToScreen(x - width * 10);
	}

	public final float screenYFor(float y) {
		return screenYAt(posY, y);
	}

	public final float screenYAt(int y, float offset) {
		return layout.sceneYToScreen(y) - offset;
	}

	public final Region footprint() {
		return footprintAt(posX, posY);
	}

	/**
	 * Width 2, height 2 at (1500, 1000) give vertices (1500, 997), (1482, 990), (1500, 983) and
	 * (1518, 990): a diamond inset a few units from the full cell.
	 */
	public final Region footprintAt(int x, int y) {
		Region fp = new Region(0, 0, 3000, 2000);
		Path p = new Path();
		int XGrid = 20;
		int YGrid = 10;
		p.moveTo(x, y - 3);
		p.lineTo(x - width * XGrid / 2 + 2, y - width * YGrid / 2);
		p.lineTo(x - width * XGrid / 2 + 2 + height * XGrid / 2 - 2, y - width * YGrid / 2 - height
				* YGrid / 2 + 3);
		p.lineTo(x - width * XGrid / 2 + 2 + height * XGrid / 2 - 2 + width * XGrid / 2 - 2, y
				- width * YGrid / 2 - height * YGrid / 2 + 3 + width * YGrid / 2 - 3);
		p.close();
		fp.setPath(p, fp);
		return fp;
	}

	public final void addChild(SpriteNode<?> node) {
		node.parent = this;
		children.add(node);
	}

	public final int depth() {
		// Each ancestor adds 100, so a root is 100 and its child is 200.
		return (parent != null) ? parent.depth() + 100 : 100;
	}

	public final Point leftCorner() {
		// posX 1500, posY 1000 and width 2 give (1480, 990).
		return new Point(posX - width * 20 / 2, posY - width * 10 / 2);
	}

	public final Point rightCorner() {
		return new Point(posX + height * 20 / 2, posY - height * 10 / 2);
	}
	
	public final boolean containsPoint(float x, float y) {
		// Converts screen to scene to grid, then tests the footprint at the tentative position.
		int xg = layout.screenToGridX(layout.screenToSceneX(x));
		int yg = layout.screenToGridY(layout.screenToSceneY(y));
		return footprintAt(position.x, position.y).contains(xg, yg);
	}
	
	public final void commitMove() {
		SpriteLayer g = this.layout;
		if (type == SpriteType.DECORATION) {
			g.decorationsByPos.remove(posX + "|" + posY);
			g.decorationsByPos.put(position.x + "|" + position.y, this);
		}

		int newx = position.x;
		int newy = position.y;

		// The old footprint is built from the entity's stored size, because rotate may have
		// swapped this node's width and height.
		int w = width;
		int h = height;
		width = this.entity.width;
		height = this.entity.height;
		Region oldFootprint = footprint();
		width = w;
		height = h;
		// XOR removes the old cells only when they are still in occupied.
		g.occupied.op(oldFootprint, Region.Op.XOR);
		g.occupied.op(footprintAt(newx, newy), Region.Op.UNION);
		if (blocking) {
			g.blocked.op(oldFootprint, Region.Op.XOR);
			g.blocked.op(footprintAt(newx, newy), Region.Op.UNION);
		}

		posX = position.x;
		posY = position.y;

		this.entity.x = posX;
		this.entity.y = posY;
		this.entity.width = width;
		this.entity.height = height;
		this.entity.side = side;

		layout.relayoutNode(this);
	}

	public final void cancelMove() {
		// Restores the committed spot and re-adds the node to the layer.
		posX = position.x;
		posY = position.y;
		this.entity.x = posX;
		this.entity.y = posY;
		layout.addNode(this);
		layout.relayoutNode(this);
	}

	public final void confirmPlacement() {
		// If the side differs from the entity's side, rotating back also moves position; otherwise
		// position is reset directly.
		if (side != this.entity.side) {
			rotate();
		} else {
			position.x = posX;
			position.y = posY;
			outsideLand = layout.isOutsideLand(this);
			overlapping = layout.overlaps(this);
		}
		layout.relayoutNode(this);
	}

	public final void rotate() {
		// Shifts position.x so the new diamond keeps its place: width 3 and height 1 give -30 + 10
		// = -20.
		if (width != height) {
			position.x -= this.width * 10;
			position.x += height * 10;
			int temp = width;
			width = height;
			height = temp;
			outsideLand = layout.isOutsideLandAt(this, position.x, position.y);
			overlapping = layout.overlapsAt(this, position.x, position.y);
			sprite.flipHitArea();
		}
		// side toggles between 0 and 1.
		side = 1 - side;
		if (sprite.gameWorld.side == 0)
			sprite.d(0.0F);
		else
			sprite.d(180.0F);
	}
	
	public final boolean isFocused() {
		// Throws when no node is focused.
		return this.layout.focusedNode.equals(this);
	}

	public final void setFocused() {
		this.layout.focusedNode = this;
	}

	public final void clearFocused() {
		this.layout.focusedNode = null;
	}
	
	public final float screenX() {
		return screenXFor(posX);
	}
}
