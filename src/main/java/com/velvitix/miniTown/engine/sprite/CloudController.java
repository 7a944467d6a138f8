/*
 * Builds and moves one sky cloud in a TownScene3. The constructor picks random start and end
 * points around the land sprite, creates the cloud and its shadow, adds two puff sprites for type
 * 2, and gives the cloud modifiers that move it toward the end point. The flags idle, collecting,
 * touchable and pressed, with currentAction and pendingTask, are state that CloudSprite, the
 * bubble actions and the listeners read and write. After a collection, CollectAnimListener calls
 * startFlight to send the cloud along a fresh path.
 */
package com.velvitix.miniTown.engine.sprite;

import android.graphics.PointF;
import android.util.FloatMath;
import com.velvitix.miniTown.engine.ParticleEffect;
import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.scene.TownScene3;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;

public final class CloudController {
    public ParticleEffect rainbow;
    public org.andengine.entity.sprite.f cloud;
    public org.andengine.entity.sprite.f shadow;
    public org.andengine.entity.sprite.f leftPuff;
    public org.andengine.entity.sprite.f rightPuff;
    public org.andengine.entity.sprite.f bubbleIcon;
    PointF startPoint;
    PointF endPoint;
    float scale;

    public boolean idle = false;
    /**
     * CloudSprite sets this when a collection starts, and BubbleAction clears it when its chain
     * ends. While it is true, a completed press only resets pressed.
     */
    public boolean collecting = false;
    public boolean touchable = true;
    public int type = 0;
    public int duration = 0;

    TownScene3 scene;
    /**
     * Head of the bubble chain now showing, or null when no bubble runs. CloudSprite uses this to
     * choose between showing a new bubble and appending it.
     */
    BubbleAction currentAction;
    CloudTask pendingTask;
    private org.andengine.opengl.texture.region.e cloudRegion;

    boolean pressed = false;

    public CloudController(TownScene3 scene, int type,
                          int duration) {
        this.scene = scene;

        this.type = type;
        this.duration = duration;

        cloudRegion = TextureManager.getTiledRegion(SpriteSheet.CLOUDS);
        startPoint = randomStartPoint();
        endPoint = randomEndPoint();

        // create cloud
        scale = Math.random() > 0.5 ? 1.8f : 1.0f;
        cloud = new CloudSprite(this, startPoint.x, startPoint.y, cloudRegion);
        cloud.g(TextureManager.getScale()* scale);
        cloud.g(type);

		if (scale > 1.0f) {
			cloud.c(Integer.MAX_VALUE);
		} else {
			cloud.c(1073741823);
		}

        shadow = new org.andengine.entity.sprite.f(0f, 0f,  cloudRegion.n());
        shadow.g(1);
        shadow.h(0f);
        shadow.g(TextureManager.getScale() * scale);
        shadow.c(Integer.MIN_VALUE);
        SceneLayer2.SKY.getLayer().b(shadow);

        SceneLayer2.SKY.getLayer().b(cloud);

        // add puff
        if (type == 2) {
			if (cloud.A()) {
				scene.attachScenes(cloud);
			}

            // add puff to scene
            leftPuff = new org.andengine.entity.sprite.f(0f, 0f,
                    cloudRegion.n());
            leftPuff.h(.5f);
            leftPuff.d(cloud.H(), cloud.I());
            leftPuff.g(0);
            leftPuff.c(false);
            SceneLayer2.SKY.getLayer().b(leftPuff);

            // add puff to scene
            rightPuff = new org.andengine.entity.sprite.f(0f, 0f,
                    cloudRegion.n());
            rightPuff.h(.5f);
            rightPuff.d(cloud.H(), cloud.I());
            rightPuff.g(0);
            rightPuff.c(false);
            SceneLayer2.SKY.getLayer().b(rightPuff);

            // sort layers by depth
            cloud.P();
            SceneLayer2.SKY.getLayer().P();

            // The first j argument is the distance divided by randomDelay. For example, 600 units
            // on a 1.8-scale cloud gives 600 / 15 = 40.
            float distance = distance(startPoint, endPoint);
            cloud.a(new org.andengine.entity.modifier.i(
                new org.andengine.entity.modifier.j(
                    distance / randomDelay(scale), 
                    cloud.E(), endPoint.x, 
                    cloud.F(), endPoint.y,
                    new FloatEndListener(this))
                ,
                -1));
        } else {
            cloud.h(0f);
            cloud.a(
                    new org.andengine.entity.modifier.i(
                            new org.andengine.entity.modifier.t(
                                    new org.andengine.entity.modifier.a(.5f, 0, 0.8f),
                                    new org.andengine.entity.modifier.j(
                                            distance(startPoint, endPoint) / randomDelay(scale),
                                            cloud.E(), endPoint.x,
                                            cloud.F(), endPoint.y,
                                            org.andengine.util.modifier.ease.d.a())
                            ),
                            -1));
        }
    }

    /**
     * Straight-line distance, so (0,0) to (3,4) gives 5.
     */
    private static float distance(PointF p1, PointF p2) {
        float dx = p2.x - p1.x;
        float dy = p2.y - p1.y;
        return FloatMath.sqrt(dx * dx + dy * dy);
    }

    /**
     * Scale 1.8 always gives 15. Other scales give 15 * (1 + r) truncated, with r in [0, 1), so
     * any value from 15 to 29.
     */
    private static int randomDelay(float scale) {
        if (scale > 1.0f) {
            return 15; // make it slower
        } else {
            return (int)(15 * (1 + Math.random()));
        }
    }

    /**
     * maxX is minX - 400, so x lands in (minX - 400, minX]. For example, a land E() of 1000 gives
     * minX 900 and x in (500, 900]. y runs from F() - 100 to F() - 100 + Z() of the land sprite.
     */
    private PointF randomStartPoint() {
        float minX = scene.landSprite.E() - 100f;
        float maxX = minX - 400f;
        float startY = scene.landSprite.F() - 100f;
        float endY = startY + scene.landSprite.Z();

        return new PointF(
                minX + (float)Math.random() * (maxX - minX),
                startY + (float)Math.random() * (endY - startY));
    }

    /**
     * x spans 400 past E() + Y() + 100, so E() 0 and Y() 2000 give x in [2100, 2500). y spans from
     * F() - 300 to F() - 600 + Z().
     */
    private PointF randomEndPoint() {
        float minX = scene.landSprite.E() + scene.landSprite.Y() + 100f;
        float maxX = minX + 400f;

        float startY = scene.landSprite.F() - 300f;
        float endY = startY + scene.landSprite.Z() - 300f;

        return new PointF(
                minX + (float) Math.random() * (maxX - minX),
                startY + (float) Math.random() * (endY - startY));
    }

    /**
     * Both points are re-rolled, so each flight after a collection takes a new path. The t holds a
     * b step built from duration, then the j move from startPoint to endPoint with
     * CloudRestListener, then an a step with CloudRainbowListener.
     */
    public final void startFlight() {
        startPoint = randomStartPoint();
        endPoint = randomEndPoint();
        cloud.a(
            new org.andengine.entity.modifier.i(
                new org.andengine.entity.modifier.t(
                        new org.andengine.entity.modifier.b(duration),
                        new org.andengine.entity.modifier.j(
                            distance(startPoint, endPoint) / randomDelay(scale), startPoint.x, endPoint.x, startPoint.y, endPoint.y,
                            new CloudRestListener(this)),
                        new org.andengine.entity.modifier.a(1f, 1f,
                            new CloudRainbowListener(this))
                ),
                -1));
    }

}
