/*
 * Point helpers for moving citizen sprites in diagonal steps of 10 by 5. They find a free spot
 * near an item, read a citizen's start point from the island's land data, take one random-walk
 * step, and build a path through PathBuilder. findFreeStepPoint and findClearPoint move the
 * sprite's item while searching, so they change its posX and posY. findFreePoint only reads them.
 */
package com.velvitix.miniTown.utils;

import android.graphics.Point;

import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.sprite.BaseShipSprite;
import com.velvitix.miniTown.engine.sprite.CharacterType;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.service.DecorationService;

import java.util.StringTokenizer;

import org.andengine.entity.modifier.q;
import org.andengine.util.math.a;

public final class PathUtils {
    /**
     * Values stored in PathNode.direction; PathBuilder's waypoint switch reads them back as plain
     * 0 to 3.
     */
    public static int DIRECTION_SOUTH_EAST = 0;
    public static int DIRECTION_SOUTH_WEST = 1;
    public static int DIRECTION_NORTH_EAST = 2;
    public static int DIRECTION_NORTH_WEST = 3;
    /**
     * Redraws from a.a until the result differs from direction, so the caller always gets a new
     * direction.
     */
    private static int randomDirectionOtherThan(int direction) {
        int result;
        do {
            result = a.a.nextInt(4);
        } while (result == direction);
        return result;
    }

    /**
     * Walks from the item's position in steps of (+10,-5) until a point lies outside the occupied
     * area, without moving the item. Example: if (100,200) is occupied and (110,195) is free, it
     * returns (110,195).
     */
    public static Point findFreePoint(SpriteNode<?> item) {
        Point findClearPoint = new Point();
        findClearPoint.x = item.posX;
        findClearPoint.y = item.posY;
        while (item.layout.occupied.contains(findClearPoint.x, findClearPoint.y)) {
            findClearPoint.x = findClearPoint.x + 10;
            findClearPoint.y = findClearPoint.y - 5;
        }
        return findClearPoint;
    }

    /**
     * minis holds entries separated by ';', each an x,y pair of floats cast to int by truncation
     * toward zero, so "12.7,30.2" becomes (12,30). The first three entries serve male, female and
     * backpacker citizens in that order. Other types get null, as does a type whose entry is
     * missing.
     */
    public static Point findMiniPoint(CharacterType citizenType, GameActivity activity) {
        Point citizenShipPoint = null;
        Point[] miniPosition = new Point[3];
        int i = 0;
        final DecorationService mes = (DecorationService) ServiceType.DECORATION_SERVICE.getService();
        final String minis = mes.loadLand(activity.app.userStore.getIsland()).minis;
        final StringTokenizer mainToken = new StringTokenizer(minis, ";");
        while (mainToken.hasMoreElements()) {
            final String token = mainToken.nextToken();
            final String[] point = token.split(",");
            final float x = Float.parseFloat(point[0]);
            final float y = Float.parseFloat(point[1]);
            miniPosition[i] = new Point();
            miniPosition[i].x = (int) x;
            miniPosition[i].y = (int) y;
            i++;
        }

        switch (citizenType)
        {
            case CITYZEN_MALE:
                citizenShipPoint = miniPosition[0];
                break;
            case CITYZEN_FEMALE:
                citizenShipPoint = miniPosition[1];
                break;
            case BACKPACKER:
                citizenShipPoint = miniPosition[2];
                break;
        }

        return citizenShipPoint;
    }

    public static Point findFreeStepPoint(BaseShipSprite citizenShip) {
        Point findClearPoint;
        int stepX;
        int stepY;
        while (true) {
            final SpriteNode<?> item = citizenShip.item;
            findClearPoint = new Point();
            // animFrame picks the step: 0 gives (-10,-5), 1 gives (+10,-5), 2 gives (-10,+5) and
            // any other value gives (+10,+5).
            switch (citizenShip.animFrame) {
                case 0:
                    stepY = -5;
                    stepX = -10;
                    break;
                case 1:
                    stepY = -5;
                    stepX = 10;
                    break;
                case 2:
                    stepY = 5;
                    stepX = -10;
                    break;
                default:
                    stepY = 5;
                    stepX = 10;
                    break;
            }
            item.posX = item.posX + stepX;
            item.posY = item.posY + stepY;
            findClearPoint.x = item.posX;
            findClearPoint.y = item.posY;
            // The step is kept only when both layout checks pass. Otherwise it is undone and a
            // different random direction is tried, so animFrame ends as the direction actually
            // taken.
            if (!item.layout.overlapsAt(item, item.posX, item.posY) && !item.layout.occupied.contains(item.posX, item.posY)) {
                break;
            }
            item.posX = item.posX - stepX;
            item.posY = item.posY - stepY;
            citizenShip.animFrame = randomDirectionOtherThan(citizenShip.animFrame);
        }
        return findClearPoint;
    }

    /**
     * The whole search runs in the PathBuilder constructor. The result is null when the target was
     * not hit exactly or the walk got stuck. If no neighbour was free, the sprite has also already
     * been removed from the scene.
     */
    public static q createPathModifier(Point fromLoc,
                                                           Point toLoc, BaseShipSprite citizenShip) {
        final PathBuilder mPathBuilder = new PathBuilder(fromLoc, toLoc, citizenShip);
        return mPathBuilder.pathModifier;
    }

    /**
     * Returns null and moves nothing when the item's position is free. Otherwise it steps the
     * item, opposite to findFreeStepPoint's step for the same animFrame, until the position is
     * free, and returns that point. For example, frame 0 steps (-10,-5) there and (+10,+5) here.
     */
    public static Point findClearPoint(BaseShipSprite citizenShip) {
        Point _ShipArrivalPoint = null;
        final SpriteNode<?> item = citizenShip.item;
        if (item.layout.occupied.contains(item.posX, item.posY)) {
            switch (citizenShip.animFrame) {
                case 0:
                    while (item.layout.occupied.contains(item.posX, item.posY)) {
                        item.posX = item.posX + 10;
                        item.posY = item.posY + 5;
                    }
                    _ShipArrivalPoint = new Point();
                    _ShipArrivalPoint.x = item.posX;
                    _ShipArrivalPoint.y = item.posY;
                    break;
                case 1:
                    while (item.layout.occupied.contains(item.posX, item.posY)) {
                        item.posX = item.posX - 10;
                        item.posY = item.posY + 5;
                    }
                    _ShipArrivalPoint = new Point();
                    _ShipArrivalPoint.x = item.posX;
                    _ShipArrivalPoint.y = item.posY;
                    break;
                case 2:
                    while (item.layout.occupied.contains(item.posX, item.posY)) {
                        item.posX = item.posX + 10;
                        item.posY = item.posY - 5;
                    }
                    _ShipArrivalPoint = new Point();
                    _ShipArrivalPoint.x = item.posX;
                    _ShipArrivalPoint.y = item.posY;
                    break;
                default:
                    while (item.layout.occupied.contains(item.posX, item.posY)) {
                        item.posX = item.posX - 10;
                        item.posY = item.posY - 5;
                    }
                    _ShipArrivalPoint = new Point();
                    _ShipArrivalPoint.x = item.posX;
                    _ShipArrivalPoint.y = item.posY;
                    break;
            }
        }
        return _ShipArrivalPoint;
    }
}
