/*
 * Runs a greedy walk from a start point toward a target on a lattice of diagonal steps of 10 by 5.
 * Each round, buildPath scores the unoccupied neighbours of the current node by straight-line
 * distance to the target, drops the one at the previous position, and moves to the cheapest. Each
 * node moved to is appended to closedNodes. When the current node lands exactly on the target,
 * closedNodes becomes a waypoint list and pathModifier is filled. The constructor runs the whole
 * search, so a builder is used once and its pathModifier read afterwards; it stays null if the
 * walk failed.
 */
package com.velvitix.miniTown.utils;

import android.graphics.Point;

import com.velvitix.miniTown.engine.sprite.BaseShipSprite;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.modifier.q;

public final class PathBuilder {
    /**
     * Stays null unless buildPath reaches the target; PathUtils.createPathModifier returns it as
     * is.
     */
    q pathModifier;
    private com.velvitix.miniTown.engine.SpriteNode<?> sceneMap;
    private BaseShipSprite sprite;
    /**
     * Candidates for the current round only; cleared after each move.
     */
    private List<PathNode> openNodes = new ArrayList<PathNode>();
    /**
     * Nodes in the order they were moved to; the waypoint list is rebuilt from them.
     */
    private List<PathNode> closedNodes = new ArrayList<PathNode>();
    private int currentX;
    private int currentY;
    private PathNode current;
    private PathNode previous;
    private Point target;
    /**
     * Counts consecutive moves onto positions already in closedNodes; any new position resets it.
     */
    private int stuckCount = 0;

    /**
     * cost -1 keeps the first round from taking the start as arrival, because cost 0 means the
     * target is reached and PathNode defaults cost to 0.
     */
    PathBuilder(Point startLoc, Point toLoc, BaseShipSprite citizenShip) {
        target = toLoc;
        sceneMap = citizenShip.item;
        current = new PathNode();
        current.position = startLoc;
        current.cost = -1;
        previous = new PathNode();
        previous.position = startLoc;
        sprite = citizenShip;
        buildPath();
    }

    private void buildPath() {
        for (;;) {
            currentX = current.position.x;
            currentY = current.position.y;
            // cost is the Euclidean distance to target, so it is 0 only when both differences are
            // 0. The target is hit only if it lies on the step lattice from the start. Start (0,0)
            // reaches (20,10) by two south-east steps, but (15,0) is never hit exactly, and the
            // search then ends by one of the other exits.
            if (current.cost == 0) {
                List<Point> wayPointsList = new ArrayList<Point>();
                int mIterator = closedNodes.size();
                for (int i = 0; i < mIterator; i++) {
                    Point aPoint = new Point();
                    int x; int y;
                    // Each offset undoes the step that created the node. A north-west node,
                    // reached by (-10,-5) with direction 3, falls to default and gets (+10,+5). So
                    // each waypoint is the position the node was reached from.
                    switch (closedNodes.get(i).direction)
                    {
                        case 0:
                            y = -5;
                            x = -10;
                            break;
                        case 1:
                            y = -5;
                            x = 10;
                            break;
                        case 2:
                            y = 5;
                            x = -10;
                            break;
                        default:
                            y = 5;
                            x = 10;
                            break;
                    }
                    aPoint.x = closedNodes.get(i).position.x + x;
                    aPoint.y = closedNodes.get(i).position.y + y;
                    // Point compares by coordinates, so a position visited more than once is
                    // listed once.
                    if (!wayPointsList.contains(aPoint)) {
                        wayPointsList.add(aPoint);
                    }
                }
                // current.position equals target here, so the list ends with that point twice.
                wayPointsList.add(current.position);
                wayPointsList.add(target);

                // The q is given one less than the list size, and the loop passes every entry but
                // the last, so the doubled target point goes in once.
                pathModifier = new q(wayPointsList.size() - 1);
                for (int m = 0; m < wayPointsList.size() - 1; m++) {
                    pathModifier.a(wayPointsList.get(m).x, wayPointsList.get(m).y);
                }
                return;
            }
            PathNode pathNorthWest = new PathNode();
            pathNorthWest.position = new Point();
            pathNorthWest.position.x = currentX - 10;
            pathNorthWest.position.y = currentY - 5;
            pathNorthWest.direction = PathUtils.DIRECTION_NORTH_WEST;
            // Example with current (0,0) and target (20,10): north-west scores 33.5, north-east
            // 18.0, south-west 30.4 and south-east 11.2, so south-east is chosen.
            pathNorthWest.cost = Math.sqrt((target.x - pathNorthWest.position.x) *
                    (target.x - pathNorthWest.position.x) + (target.y - pathNorthWest.position.y)
                    * (target.y - pathNorthWest.position.y));

            PathNode pathNorthEast = new PathNode();
            pathNorthEast.position = new Point();
            pathNorthEast.position.x = currentX + 10;
            pathNorthEast.position.y = currentY - 5;
            pathNorthEast.direction = PathUtils.DIRECTION_NORTH_EAST;
            pathNorthEast.cost = Math.sqrt((target.x - pathNorthEast.position.x) *
                    (target.x - pathNorthEast.position.x) + (target.y - pathNorthEast.position.y) *
                    (target.y - pathNorthEast.position.y));

            PathNode pathSouthWest = new PathNode();
            pathSouthWest.position = new Point();
            pathSouthWest.position.x = currentX - 10;
            pathSouthWest.position.y = currentY + 5;
            pathSouthWest.direction = PathUtils.DIRECTION_SOUTH_WEST;
            pathSouthWest.cost = Math.sqrt((target.x - pathSouthWest.position.x) *
                    (target.x - pathSouthWest.position.x) + (target.y - pathSouthWest.position.y) *
                    (target.y - pathSouthWest.position.y));

            PathNode pathSouthEast = new PathNode();
            pathSouthEast.position = new Point();
            pathSouthEast.position.x = currentX + 10;
            pathSouthEast.position.y = currentY + 5;
            pathSouthEast.direction = PathUtils.DIRECTION_SOUTH_EAST;
            pathSouthEast.cost = Math.sqrt((target.x - pathSouthEast.position.x) *
                    (target.x - pathSouthEast.position.x) + (target.y - pathSouthEast.position.y) *
                    (target.y - pathSouthEast.position.y));
            // Only neighbours outside the occupied area become candidates. Any exception from the
            // test is rethrown as IllegalStateException listing the four probed points.
            try {
                if (!sceneMap.layout.occupied.contains(pathNorthWest.position.x, pathNorthWest.position.y)) {
                    addOpenNode(pathNorthWest);
                }
                if (!sceneMap.layout.occupied.contains(pathNorthEast.position.x, pathNorthEast.position.y)) {
                    addOpenNode(pathNorthEast);
                }
                if (!sceneMap.layout.occupied.contains(pathSouthWest.position.x, pathSouthWest.position.y)) {
                    addOpenNode(pathSouthWest);
                }
                if (!sceneMap.layout.occupied.contains(pathSouthEast.position.x, pathSouthEast.position.y)) {
                    addOpenNode(pathSouthEast);
                }
            } catch (Exception ex)
            {
                throw new IllegalStateException("pathUtil conllisionTest pointNorthWest:"
                        + pathNorthWest.position.x + "+" + pathNorthWest.position.y
                        + "pointNorthEast:" + pathNorthEast.position.x + "+" +
                        pathNorthEast.position.y + "pointSouthWest:" +
                        pathSouthWest.position.x + "+" + pathSouthWest.position.y + "pointSouthEast:" +
                        pathSouthEast.position.x + "+" + pathSouthEast.position.y);
            }

            // Removes the first candidate on the previous position so the walk does not step
            // straight back. On the first round previous is the start, which no neighbour matches.
            for (int j = 0; j < openNodes.size(); j++) {
                if ((openNodes.get(j).position.x == previous.position.x)
                        && (openNodes.get(j).position.y == previous.position.y)) {
                    openNodes.remove(j);
                    break;
                }
            }

            previous = current;
            // Null means no free neighbour. pickBestOpenNode has already called removeFromScene, and
            // pathModifier stays null.
            current = pickBestOpenNode();
            if (current == null) {
                return;
            }
            boolean contained = false;
            // Compares by position, because a revisit always arrives as a newly built PathNode.
            for (int i = 0; i < closedNodes.size(); i++) {
                if ((closedNodes.get(i).position.x == current.position.x)
                        && (closedNodes.get(i).position.y == current.position.y)) {
                    contained = true;
                    break;
                }
            }
            if (contained) {
                stuckCount = stuckCount + 1;
            } else {
                stuckCount = 0;
            }
            // give up after revisiting closed nodes too many times in a row
            if (stuckCount > 4) {
                // The fifth revisit in a row ends the search with pathModifier still null and
                // without calling removeFromScene.
                break;
            }
            PathNode closeNode = current;
            // PathNode does not override equals, so this is an identity check. current was built
            // this round and is never found, so a revisited position is appended again.
            if (!closedNodes.contains(closeNode)) {
                closedNodes.add(closeNode);
            }
            // The next round chooses only among the new node's neighbours; candidates not chosen
            // are dropped.
            openNodes.clear();
        }
    }
    private void addOpenNode(PathNode paramPathNode) {
        openNodes.add(paramPathNode);
    }
    /**
     * Lowest cost wins, and the earliest wins on ties because the comparison is strict. An empty
     * list calls removeFromScene and returns null.
     */
    private PathNode pickBestOpenNode() {
        int openNodesSize = openNodes.size();
        PathNode localPather = null;
        if (openNodesSize == 0) {
            sprite.removeFromScene();
        } else {
            localPather = openNodes.get(0);
            double pathCost = openNodes.get(0).cost;
            int pickIndex = 0;
            for (int i = 0; i < openNodesSize; i++) {
                if (pathCost > openNodes.get(i).cost) {
                    pathCost = openNodes.get(i).cost;
                    pickIndex = i;
                }
            }
            localPather = openNodes.get(pickIndex);
        }
        return localPather;
    }
}
