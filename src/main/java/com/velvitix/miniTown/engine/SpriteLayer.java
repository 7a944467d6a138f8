/*
 * Holds the town's sprite nodes with the land shape and the placement regions, and converts
 * between screen and grid coordinates. The constructor copies only scene size, camera and density,
 * so loadLand must run before land queries. nodes, decorationsByPos, occupied, blocked, frontNodes
 * and pendingNodes are never assigned here and must be set before addNode or any layout pass.
 * addNode merges each node's diamond footprint into occupied, and into blocked for blocking nodes,
 * and the overlap and buildability tests read those regions. Draw order is a parent/child tree,
 * built whole by rebuildOcclusion or patched per node by relayoutNode, whose depths are pushed to
 * each sprite's level.
 */
package com.velvitix.miniTown.engine;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;

import com.velvitix.miniTown.data.entity.Land;
import com.velvitix.miniTown.data.entity.UserDecoration;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.scene.TownMode;
import com.velvitix.miniTown.engine.scene.TownScene3;
import com.velvitix.miniTown.engine.sprite.DockingShipSprite;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.engine.texture.TextureManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.PriorityQueue;
import java.util.StringTokenizer;

public final class SpriteLayer {
	/**
	 * Cell size in grid units that nearestGridPoint snaps to; SpriteNode builds its footprints
	 * from the same 20 by 10 cells.
	 */
	private final static int XGrid = 20;
	private final static int YGrid = 10;

	/**
	 * Every placed node; each layout pass compares a node against all of these.
	 */
	public List<SpriteNode<?>> nodes;
	
	/**
	 * Node currently being moved; updateDecorationBubble skips it in map lookups and counts it at
	 * its live position instead.
	 */
	public SpriteNode<?> focusedNode;
	/**
	 * Keyed by "x|y" of a committed position, e.g. a node at (1500, 1000) is stored under
	 * "1500|1000".
	 */
	public HashMap<String, SpriteNode<?>> decorationsByPos;

	public TownScene3 scene;
	public Land land;
	/**
	 * Screen pixels per grid unit, taken from TextureManager.density once in the constructor.
	 */
	public float pixelScale;
	public float initialZoom, maxZoom, minZoom;
	public SmoothCamera camera;
	/**
	 * landRegion is an axis-aligned rectangle, while landOutline is the polygon read from the land
	 * coordinates.
	 */
	public Region landRegion, landOutline;
	// footprints of blocking nodes are also part of occupied
	public Region occupied;
	/**
	 * isBuildable is true only at points that are inside occupied and outside blocked.
	 */
	public Region blocked;
	public float sceneWidth;
	public float sceneHeight;
	public List<SpriteNode<?>> frontNodes;
	/**
	 * Shared scratch queue reused by rebuildOcclusion and updateStackOrder; its comparator decides
	 * the poll order.
	 */
	public PriorityQueue<SpriteNode<?>> pendingNodes;
	
	//====================region related

	public final float landTopY() {
		// Example: sceneHeight 1000, topoffset 100 and pixelScale 2 give 500 - 200 = 300.
		return sceneHeight / 2 - land.topoffset * pixelScale;
	}

	public final boolean isOutsideLand(SpriteNode<?> node) {
		// Region.op returns true when the result is non-empty, so any part of the footprint
		// outside the outline counts; the op changes only the fresh region that footprint()
		// builds.
		return node.footprint().op(landOutline, Region.Op.DIFFERENCE);
	}

	public final boolean isOutsideLandAt(SpriteNode<?> node, int x, int y) {
		return node.footprintAt(x, y).op(landOutline, Region.Op.DIFFERENCE);
	}

	/**
	 * Tests only the bounding rectangle, not the land polygon.
	 */
	public final boolean isInsideLandBounds(int x, int y) {
		return landRegion.contains(x, y);
	}

	public final float landOffsetX() {
		// Centres the land horizontally: sceneWidth 1080, land.width 400 and pixelScale 2 give 540
		// - 400 = 140.
		return sceneWidth / 2 - scaledWidth() / 2;
	}

	public final int scaledWidth() {
		return (int) (land.width * pixelScale);
	}

	public final boolean isBuildable(int x, int y) {
		return occupied.contains(x, y) && !blocked.contains(x, y);
	}

	public final boolean overlaps(SpriteNode<?> node) {
		boolean overlaps;
		// The XOR removes the node's own cells only because addNode or commitMove merged them into
		// occupied; if they are not in occupied, the XOR adds them instead.
		if (scene.mode == TownMode.FOCUS) {
			// leave out the node's own footprint at its committed position
			Region others = node.footprint();
			others.op(occupied, Region.Op.XOR);
			overlaps = node.footprintAt(node.position.x, node.position.y).op(others, Region.Op.INTERSECT);
		} else {
			// Outside FOCUS mode all of occupied is used, including this node's own footprint if
			// it was added.
			overlaps = node.footprintAt(node.position.x, node.position.y).op(occupied, Region.Op.INTERSECT);
		}
		return overlaps;
	}

	/**
	 * Same test as overlaps, but at (x,y) instead of position.
	 */
	public final boolean overlapsAt(SpriteNode<?> node, int x, int y) {
		boolean overlaps;
		if (scene.mode == TownMode.FOCUS) {
			// leave out the node's own footprint at its committed position
			Region others = node.footprint();
			others.op(occupied, Region.Op.XOR);
			overlaps = node.footprintAt(x, y).op(others, Region.Op.INTERSECT);
		} else {
			overlaps = node.footprintAt(x, y).op(occupied, Region.Op.INTERSECT);
		}
		return overlaps;
	}
	
	//================= constructors==========================

	public SpriteLayer(TownScene3 scene) {
		this.scene = scene;
		// The camera is taken from the scene's gameContext.
		camera = this.scene.gameContext;
		sceneWidth = this.scene.screenWidth;
		sceneHeight = this.scene.screenHeight;
		pixelScale = TextureManager.density;
	}

	//========================sprites related==============

	public final TownSprite findBuildingSprite(int pidToFind) {
		// Linear scan for the first node whose UserProperty entity has this pid; returns null when
		// none matches.
		TownSprite sprite = null;
		for (int i = 0, ALL = nodes.size(); i < ALL; ++i) {
			if (nodes.get(i).entity instanceof UserProperty) {
				if (((UserProperty) nodes.get(i).entity).pid == pidToFind) {
					return nodes.get(i).sprite;
				}
			}
		}
		return sprite;
	}
	
	/**
	 * Walks the children of the SPRITES scene layer rather than nodes, and matches only
	 * TownSprites whose gameWorld is an AIRSHIP holding a UserProperty with this pid; returns null
	 * when none matches.
	 */
	public static DockingShipSprite findAirshipSprite(int pidToFind) {
		DockingShipSprite sprite = null;
		for (int i = 0; i < SceneLayer2.SPRITES.getLayer().L(); ++i) {

			if (SceneLayer2.SPRITES.getLayer().getChild(i) instanceof TownSprite) {
				if (((TownSprite) SceneLayer2.SPRITES.getLayer().getChild(i)).gameWorld.entity instanceof UserProperty) {
					if (((TownSprite) SceneLayer2.SPRITES.getLayer().getChild(i)).gameWorld.type == SpriteType.AIRSHIP) {
						if (((UserProperty) ((TownSprite) SceneLayer2.SPRITES.getLayer()
								.getChild(i)).gameWorld.entity).pid == pidToFind) {
							return ((DockingShipSprite) SceneLayer2.SPRITES.getLayer().getChild(i));
						}
					}
				}
			}
		}
		return sprite;
	}

	//==================== touch/zoom related=======================

	public final float screenToSceneX(float x) {
		// With camera.o() at 1 and camera.i() at sceneWidth / 2 the result is x itself:
		// sceneWidth/2 - (sceneWidth/2 - x) - 0.
		return sceneWidth / 2 - ((sceneWidth / 2) - x)/ camera.o() - ((sceneWidth / 2) - camera.i());
	}

	public final float sceneXToScreen(int x) {
		// Grid x 1500, the middle of the 3000-wide land region, maps to the screen centre; with
		// sceneWidth 1080 and pixelScale 2, x = 1510 gives 540 + 20 = 560.
		return sceneWidth / 2 + (x - 1500) * pixelScale;
	}

	public final int screenToGridX(float x) {
		// Inverse of sceneXToScreen, truncated toward zero by the cast: 560 gives 1500 - (540 -
		// 560) / 2 = 1510.
		return (int) (1500 - ((sceneWidth / 2) - x) / pixelScale);
	}
	
	public final float screenToSceneY(float y) {
		// Vertical counterpart of screenToSceneX, using camera.j() in place of camera.i().
		return sceneHeight / 2 - ((sceneHeight / 2) - y)/ camera.o() - ((sceneHeight / 2) - camera.j());
	}

	public final float sceneYToScreen(int y) {
		// Grid y 1000, the middle of the 2000-high land region, maps to the vertical screen
		// centre.
		return sceneHeight / 2 + (y - 1000) * pixelScale;
	}

	public final int screenToGridY(float y) {
		// Inverse of sceneYToScreen, truncated the same way as screenToGridX.
		return (int) (1000 - ((sceneHeight / 2) - y) / pixelScale);
	}
	
	public final float gridToScreenY(float gridY) {

		// Uses the camera terms in place of pixelScale, unlike sceneYToScreen.
		return (gridY)* camera.o()+ ((sceneHeight -2 * camera.j()*camera.o()  ) / 2) ;
	}

	/**
	 * Snaps a screen point either to the nearest cell corner or to the cell centre, whichever is
	 * closer. Example: grid (1507, 1003) has corner (1500, 1000) at about 7.6 and centre (1510,
	 * 1005) at about 3.6, so the centre is returned.
	 */
	public final Point nearestGridPoint(float x, float y) {
		int xg = screenToGridX(x);
		int yg = screenToGridY(y);
		// Math.floor rather than integer division keeps cells aligned when grid values are
		// negative.
		int xl = (int) (Math.floor(xg / (double) XGrid)) * XGrid;
		int xr = ((int) (Math.floor(xg / (double) XGrid)) + 1) * XGrid;
		int yt = (int) (Math.floor(yg / (double) YGrid)) * YGrid;
		int yb = ((int) (Math.floor(yg / (double) YGrid)) + 1) * YGrid;
		int centerX = xl + (xr - xl) / 2;
		int centerY = yt + (yb - yt) / 2;
		int nx = xg + (Math.min(Math.abs(xl - xg), xr - xg) == Math.abs(xl - xg) ?  xl - xg :  xr - xg);
		int ny = yg + (Math.min(Math.abs(yt - yg), yb - yg) == Math.abs(yt - yg) ?  yt - yg :  yb - yg);
		double nrm1 = Math.sqrt((xg - nx) * (xg - nx) + (yg - ny) * (yg - ny));
		double nrm2 = Math.sqrt((xg - centerX) * (xg - centerX) + (yg - centerY) * (yg - centerY));
		return (nrm1 > nrm2) ? new Point(centerX, centerY) : new Point(nx, ny);
	}
	
	/**
	 * Only these three decoration ids get their neighbour mask recomputed here.
	 */
	public final void refreshDecorationBubbles() {
		for (SpriteNode<?> node : nodes) {
			if (node.type == SpriteType.DECORATION) {
				// Assumes every DECORATION node holds a UserDecoration.
				switch (((UserDecoration) node.entity).decorationid) {
				case 30019:
				case 30038:
				case 30039:
					updateDecorationBubble(node);
				}
			}
		}
	}

	//==================== node manipulations=======================

	public final void updateDecorationBubble(SpriteNode<?> node) {
		if (node.type == SpriteType.DECORATION) {
			int rotation = 0;
			SpriteNode<?> s = focusedNode;
			UserDecoration decoration = (UserDecoration)node.entity;
			// Half the footprint in grid units, e.g. width 2 and height 2 give offsets 20 and 10.
			int xHalf = decoration.width* 20 / 2;
			int yHalf = decoration.height * 10 / 2;

			// sibling on the top left
			SpriteNode<?> sibling = decorationsByPos.get((node.position.x - xHalf) + "|"
			+ (node.position.y - yHalf));
			if (sibling != null && sibling.type == SpriteType.DECORATION
			&& ((UserDecoration)sibling.entity).decorationid == decoration.decorationid
			&& ((UserDecoration)sibling.entity).did != decoration.did && (s == null || !s.equals(sibling))) {
				rotation = 1;
			}

			// sibling on the top right
			sibling = decorationsByPos.get((node.position.x + xHalf) + "|"
			+ (node.position.y - yHalf));
			if (sibling != null && sibling.type == SpriteType.DECORATION
			&& ((UserDecoration)sibling.entity).decorationid == decoration.decorationid
			&& ((UserDecoration)sibling.entity).did != decoration.did && (s == null || !s.equals(sibling))) {
				rotation += 2;
			}

			// sibling on the bottom right
			sibling = decorationsByPos.get((node.position.x + xHalf) + "|"
			+ (node.position.y + yHalf));
			if (sibling != null && sibling.type == SpriteType.DECORATION
			&& ((UserDecoration)sibling.entity).decorationid == decoration.decorationid
			&& ((UserDecoration)sibling.entity).did != decoration.did && (s == null || !s.equals(sibling))) {
				rotation += 4;
			}

			// sibling on the bottom left
			sibling = decorationsByPos.get((node.position.x - xHalf) + "|"
			+ (node.position.y + yHalf));
			if (sibling != null && sibling.type == SpriteType.DECORATION
			&& ((UserDecoration)sibling.entity).decorationid == decoration.decorationid
			&& ((UserDecoration)sibling.entity).did != decoration.did && (s == null || !s.equals(sibling))) {
				rotation += 8;
			}

			// the focused node counts at its current position
			if (s != null && s.type == SpriteType.DECORATION
			&& ((UserDecoration)s.entity).decorationid == decoration.decorationid
			&& ((UserDecoration)s.entity).did != decoration.did) {
				int xOff = s.position.x - node.position.x;
				int yOff = s.position.y - node.position.y;
				if (xOff == -xHalf && yOff == -yHalf) {
					rotation++;
				} else if (xOff == xHalf && yOff == -yHalf) {
					rotation += 2;
				} else if (xOff == xHalf && yOff == yHalf) {
					rotation += 4;
				} else if (xOff == -xHalf && yOff == yHalf) {
					rotation += 8;
				}
			}
			node.sprite.g(rotation);
		}
	}
	
	/**
	 * Parses "x,y;x,y;..." into a closed polygon clipped to the 3000 by 2000 scene area, then
	 * derives the bounds rectangle and the zoom limits.
	 */
	public final void loadLand(Land land) {
		this.land = land;
		StringTokenizer st = new StringTokenizer(this.land.coordinates, ";");
		Path p = new Path();
		boolean first = true;
		while (st.hasMoreElements()) {
			String current = st.nextToken();
			// Each token needs at least two comma-separated numbers, or parsing throws; any
			// further values are ignored.
			float x = Float.parseFloat(current.split(",")[0]);
			float y = Float.parseFloat(current.split(",")[1]);
			if (first) {
				p.moveTo(x, y);
				first = false;
			} else
				p.lineTo(x, y);
		}
		p.close();
		landOutline = new Region(0, 0, 3000, 2000);
		landOutline.setPath(p, landOutline);
		// Example: width 400, height 200 and topoffset 50 give the rectangle (1300, 950) to (1700,
		// 1150).
		landRegion = new Region(1500 - this.land.width / 2, 1000
				- (this.land.height / 2 - this.land.topoffset), this.land.width / 2
				+ 1500, this.land.height / 2 + 1000
				+ (this.land.height / 2 - this.land.topoffset));
		minZoom = .75f;
		maxZoom = 1.5f * pixelScale;
		// Fits the land to 85% of the scene width: 1080 * 0.85 / (400 * 2) is about 1.15.
		initialZoom = sceneWidth * .85f / (landRegion.getBounds().width() * pixelScale);
	}

	/**
	 * Rebuilds the whole draw-order tree from scratch: every node's links are cleared, then each
	 * polled node is tested against every other node, and overlapped ones are hung under it. The
	 * pass does quadratic work in the number of nodes.
	 */
	public final void rebuildOcclusion() {
		for(SpriteNode<?> node : nodes){
			node.parent = null;
			node.children.clear();
		}
		pendingNodes.clear();
		pendingNodes.addAll(nodes);
		while (pendingNodes.size() > 0) {
			SpriteNode<?> first = pendingNodes.poll();
			for (SpriteNode<?> second : nodes) {
				if (!first.equals(second)) {
					Point firstPoint = new Point(first.posX, first.posY);
					Point firstLC = first.leftCorner();
					Point firstRC = first.rightCorner();
					Point secondPoint = new Point(second.posX, second.posY);
					Point secondLC = second.leftCorner();
					Point secondRC = second.rightCorner();
					boolean overlap = false;
					// Three cases: first lies right of second (compare first's left corner with
					// second's right corner), same column (compare rows), or left of second
					// (compare first's right corner with second's left corner).
					if (firstPoint.x > secondPoint.x) {
						if (firstLC.y < secondRC.y) {
							overlap = firstLC.x < secondRC.x;
						}
					} else if (firstPoint.x >= secondPoint.x) {
						overlap = firstPoint.y < secondPoint.y;
					} else {
						if (firstRC.y < secondLC.y) {
							overlap = firstRC.x > secondLC.x;
						}
					}

					// 1.two points but different z-order, need re-calculate
					if (overlap && first.depth() + 100 > second.depth()) {
						// fix the childList, then put the child into its
						// parent's
						if (second.parent != null)
							second.parent.children.remove(second);
						first.addChild(second);
					}
				}
			}
		}
		// Levels are set only after the tree is complete, because reparenting changes the depth of
		// whole subtrees.
		for(SpriteNode<?> node : nodes){  
			node.sprite.setLevel(node.depth());
		}
	}

    /**
     * Mirrors the rebuildOcclusion test with node in the lower role: when node overlaps a
     * neighbour from the other side, node is reparented under that neighbour, one level deeper.
     */
    private void settleNeighbours(SpriteNode<?> node) {
		Point nodePoint, nodeLC, nodeRC, secondPoint, secondLC, secondRC;
		for (SpriteNode<?> second : nodes) {
			if (!node.equals(second)) {
				nodePoint = new Point(node.posX, node.posY);
				nodeLC = node.leftCorner();
				nodeRC = node.rightCorner();
				secondPoint = new Point(second.posX, second.posY);
				secondLC = second.leftCorner();
				secondRC = second.rightCorner();
				boolean overlap = false;
				if (nodePoint.x > secondPoint.x) {
					if (nodeLC.y > secondRC.y) {
						if (nodeLC.x < secondRC.x) {
							// upleft overlap
							overlap = true;
						}
					}
				} else if (nodePoint.x >= secondPoint.x) {
					if (nodePoint.y > secondPoint.y) {
						// right side overlap
						overlap = true;
					}
				} else {
					if (nodeRC.y > secondLC.y) {
						if (nodeRC.x > secondLC.x) {
							// upright overlap
							overlap = true;
						}
					}
				}

				// 1.two points but different z-order, need re-calculate
				if (overlap && second.depth() + 100 > node.depth()) {
					// fix the childList, then put the child into its
					// parent's
					if (node.parent != null)
						node.parent.children.remove(node);
					second.addChild(node);
				}
			}
		}
	}

    /**
     * First pass hangs node under the neighbours it overlaps, as settleNeighbours does, and
     * collects those on the opposite side. The second pass then adopts the collected neighbours as
     * children, using node's depth after all the reparenting of the first pass.
     */
    private void settleNode(SpriteNode<?> node) {
		List<SpriteNode<?>> upperNeighbours = new ArrayList<SpriteNode<?>>();
		Point nodePoint, nodeLC, nodeRC, secondPoint, secondLC, secondRC;
		for (SpriteNode<?> second : nodes) {
			if (!node.equals(second)) {
				nodePoint = new Point(node.posX, node.posY);
				nodeLC = node.leftCorner();
				nodeRC = node.rightCorner();
				secondPoint = new Point(second.posX, second.posY);
				secondLC = second.leftCorner();
				secondRC = second.rightCorner();
				boolean overlap = false;
				if (nodePoint.x > secondPoint.x) {
					if (nodeLC.y > secondRC.y) {
						if (nodeLC.x < secondRC.x) {
							// upleft overlap
							overlap = true;
						}
					} else {
						if (nodeLC.y < secondRC.y) {
							if (nodeLC.x < secondRC.x) {
								upperNeighbours.add(second);
							}
						}
					}
				} else if (nodePoint.x >= secondPoint.x) {
					if (nodePoint.y > secondPoint.y) {
						// right side overlap
						overlap = true;
					} else {
						if (nodePoint.y < secondPoint.y) {
							upperNeighbours.add(second);
						}
					}
				} else {
					if (nodeRC.y > secondLC.y) {
						if (nodeRC.x > secondLC.x) {
							// upright overlap
							overlap = true;
						}
					} else {
						if (nodeRC.y < secondLC.y) {
							if (nodeRC.x > secondLC.x) {
								upperNeighbours.add(second);
							}
						}
					}
				}

				// 1.two points but different z-order, need re-calculate
				if (overlap && second.depth() + 100 > node.depth()) {
					// fix the childList, then put the child into its
					// parent's
					if (node.parent != null)
						node.parent.children.remove(node);
					second.addChild(node);
				}
			}
		}

		// Uses the reversed comparisons, so each collected neighbour is checked for lying behind
		// node before it is adopted.
		for (SpriteNode<?> second : upperNeighbours) {
			if (!node.equals(second)) {
				nodePoint = new Point(node.posX, node.posY);
				nodeLC = node.leftCorner();
				nodeRC = node.rightCorner();
				secondPoint = new Point(second.posX, second.posY);
				secondLC = second.leftCorner();
				secondRC = second.rightCorner();
				boolean overlap = false;
				if (nodePoint.x > secondPoint.x) {
					if (nodeLC.y < secondRC.y) {
						if (nodeLC.x < secondRC.x) {
							// upleft overlap
							overlap = true;
						}
					}
				} else if (nodePoint.x >= secondPoint.x) {
					if (nodePoint.y < secondPoint.y) {
						// right side overlap
						overlap = true;
					}
				} else {
					if (nodeRC.y < secondLC.y) {
						if (nodeRC.x > secondLC.x) {
							// upright overlap
							overlap = true;
						}
					}
				}

				// 1.two points but different z-order, need re-calculate
				if (overlap && node.depth() + 100 > second.depth()) {
					// fix the childList, then put the child into its
					// parent's
					if (second.parent != null)
						second.parent.children.remove(second);
					node.addChild(second);
				}
			}
		}
	}

	/**
	 * Detaches node, orphans its former children and re-settles each of them, then settles node
	 * itself. All sprite levels are refreshed afterwards, because any reparenting shifts depth for
	 * whole subtrees.
	 */
	public final void relayoutNode(SpriteNode<?> node) {
		if (node.parent != null)
			node.parent.children.remove(node);
		node.parent = null;
		// Copied before clearing, because the loop needs the old children after node.children is
		// emptied.
		List<SpriteNode<?>> closeChildren = new ArrayList<SpriteNode<?>>(node.children);
		node.children.clear();
		for (SpriteNode<?> child : closeChildren) {
			child.parent = null;
			settleNeighbours(child);
		}
		settleNode(node);
		for(SpriteNode<?> current: nodes){
			current.sprite.setLevel(current.depth());
		}
		SceneLayer2.SPRITES.getLayer().P();
		SceneLayer2.BUBBLE.getLayer().P();
	}

	public final boolean containsNode(SpriteNode<?> node) {
        // A null node gives false; contains relies on SpriteNode.equals, which compares hash
        // codes.
        return (node != null) ? nodes.contains(node) : false;
	}

	/**
	 * Does not check for duplicates; a node added twice is listed twice and its footprint is
	 * merged again.
	 */
	public final void addNode(SpriteNode<?> node) {
		nodes.add(node);
		if(node.keyed){
			decorationsByPos.put(node.posX + "|" + node.posY, node);
		}
		occupied.op(node.footprint(), Region.Op.UNION);
		if (node.blocking) {
			blocked.op(node.footprint(), Region.Op.UNION);
		}
	}

	public final void addFrontNode(SpriteNode<?> node) {
		frontNodes.add(node);
	}

	/**
	 * Among non-focused, non-blocking nodes, finds the one with the smallest depth that covers
	 * node's position. The order sprite is then placed 50 below that depth, offset by node's rank
	 * among frontNodes.
	 */
	public final void updateStackOrder(SpriteNode<?> node) {
		node.nearestAbove = null;
		Point otherEdge, otherLC, otherRC;
		boolean overlap = false;
		for (SpriteNode<?> other : nodes) {
			// only consider unfocused nodes
			if (!(focusedNode != null && other.isFocused()) && !other.blocking) {
				// Top vertex of the other node's diamond: width 2 and height 2 give (posX, posY -
				// 20).
				otherEdge = new Point(other.posX + (other.height - other.width)
						* 20 / 2, other.posY - (other.width + other.height) * 10
						/ 2);
				otherLC = other.leftCorner();
				otherRC = other.rightCorner();
				// check if this unfocused node should be put behind
				if (node.posY <= otherEdge.y) {
					overlap = node.posX > otherLC.x && node.posX < otherRC.x;
				} else {
					if (node.posX < otherEdge.x) {
						overlap = node.posY < otherLC.y
								&& node.posY > otherEdge.y
								&& node.posX > otherLC.x
								&& node.posX < otherEdge.x;
					} else {
						overlap = node.posX > otherEdge.x
								&& node.posY < otherRC.y
								&& node.posY > otherEdge.y
								&& node.posX < otherRC.x
								&& node.posX > otherEdge.x;
					}
				}

				if (overlap) {
					if (node.nearestAbove == null) {
						node.nearestAbove = other;
						continue;
					}
					// Keeps the shallowest covering node.
					if (node.nearestAbove.depth() > other.depth()) {
						node.nearestAbove = other;
						continue;
					}
				}
			}
		}

		// Used when no node covers this one.
		int zIndexFront = 2147477652;
		// Levels are 100 apart, so subtracting 50 lands halfway between two levels.
		if(node.nearestAbove != null)zIndexFront = node.nearestAbove.depth() - 50;
		
		pendingNodes.clear();
		pendingNodes.addAll(frontNodes);
		
		// i is the 1-based poll rank; with nearestAbove at depth 300 and node polled second, the
		// result is 250 + 2 = 252. If node is not among frontNodes, the queue drains and nothing
		// is added.
		for(int i = 1; pendingNodes.size()>0 ;i++){
			if(pendingNodes.poll() == node){
				zIndexFront += i;break;
			}
		}
		
		node.orderSprite.setDepth(zIndexFront);
		
		SceneLayer2.SPRITES.getLayer().P();
	}
}
