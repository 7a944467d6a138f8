/*
 * Builds the animated overlay for a placed town object. populateBuilding maps an integer id to a
 * BuildingType and, for each known type, creates one or more sprites from tiled regions, hands
 * each to a shared AnimationBatch with b(), and registers a frame-timing map for it with add().
 * After the switch the batch is told to animate on every call, but it is attached to the target
 * and stored as the target's effectHolder only when it ended up non-empty. Two decoration types
 * skip the batch and act on the target directly, one of them attaching three firework sprites with
 * modifier chains.
 */
package com.velvitix.miniTown.engine.sprite;

import android.util.SparseArray;

import com.velvitix.miniTown.engine.texture.ImageAsset;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;

import org.andengine.entity.modifier.a;
import org.andengine.entity.modifier.b;
import org.andengine.entity.modifier.i;
import org.andengine.entity.modifier.l;
import org.andengine.entity.modifier.s;
import org.andengine.entity.modifier.t;
import org.andengine.entity.sprite.c;
import org.andengine.entity.sprite.f;

/**
 * Every member shown is static, so no state is kept between calls: everything a call produces
 * lives in the objects attached to target during populateBuilding.
 */
public final class BuildingSpriteFactory {

    /**
     * Package-private and mutable. Java runs field initializers and static blocks in source order
     * during class initialization, so the 1.0f is replaced right away by the static block below;
     * code reading this field after the class is loaded sees TextureManager.density, not 1.0f.
     */
    static float defaultScale = 1.0f;

    static {
        // The float value is copied once, at first initialization of this class; later changes to
        // TextureManager.density are not seen here.
        defaultScale = TextureManager.density;
    }

    // Animation parameters: key 0 = frame durations, key 1 = first frame, key 2 = last frame.
    public static void populateBuilding(final TownSprite target,
                                        final int type) {
        // Declared here and assigned a new RotatingPositionedSprite a few lines down, so the rest
        // of the method works through the AnimationBatch type only. A fresh batch is built on
        // every call, and nothing in this method removes what an earlier call attached to the same
        // target.
        AnimationBatch animationBatch;
        // This call and the setup lines after it run before the switch for every id, including ids
        // that end up adding nothing to the batch.
        target.camera.f();
        // The argument is half of target's W(); with a W() of 300 the call receives 150. The same
        // W()/2 pattern is repeated on several sprites below.
        target.e(target.W() / 2);
        // Built from target's W() and X() as they stand after the two calls above.
        animationBatch = new RotatingPositionedSprite(target.W(), target.X());
        // These fixed arguments, 1f, 1f, 1f here and 0.0f on the next line, are applied to every
        // batch whatever the type, so changing them affects all buildings.
        animationBatch.a(1f, 1f, 1f);
        animationBatch.h(0.0f);

        // The null check below guards the switch: switching on a null enum reference throws
        // NullPointerException, so a null result skips straight to animate() with an empty batch.
        BuildingType buildingType = BuildingType.fromId(type);
        if (buildingType != null) {
            switch (buildingType) {
                case CIRCUS:
                {
                    // CIRCUS has two parts, tent and stars, each looping frames 0 to 4 with five
                    // durations of 200, 1000 per cycle. Only the tent gets the W()/2 call; the
                    // stars do not.
                    final RotatingSprite circusTent = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.PROPERTY_10031A));
                    circusTent.e(circusTent.W() / 2);
                    circusTent.b(131, 35);
                    animationBatch.b(circusTent);
                    final SparseArray<Object> circusAnimation = new SparseArray<Object>();
                    // In every case of this switch key 1 is 0 and key 2 equals the durations array
                    // length minus one (here 5 - 1 = 4); adding a duration to an array means
                    // raising key 2 to match.
                    circusAnimation.put(0, new long[]{200, 200, 200, 200, 200});
                    circusAnimation.put(1, 0);
                    circusAnimation.put(2, 4);
                    final RotatingSprite circusStars = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.PROPERTY_10031B));
                    circusStars.b(37, 184);
                    animationBatch.b(circusStars);
                    // A second map with identical contents is built for the stars, so each add()
                    // call receives its own SparseArray instance.
                    final SparseArray<Object> circusAnimation2 = new SparseArray<Object>();
                    circusAnimation2.put(0, new long[]{200, 200, 200, 200, 200});
                    circusAnimation2.put(1, 0);
                    circusAnimation2.put(2, 4);

                    // Both parts were handed to b() above before being registered here; throughout
                    // the switch, every sprite given to add() has first been passed to b().
                    animationBatch.add(circusTent, circusAnimation);
                    animationBatch.add(circusStars, circusAnimation2);
                }
                break;
                case CINEMA:
                {
                    // CINEMA has a single part looping frames 0 to 3 at 200 each, 800 per cycle.
                    final RotatingSprite cinemaClocks = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.PROPERTY_10024A));
                    cinemaClocks.e(cinemaClocks.W() / 2);
                    cinemaClocks.b(42,
                            40);
                    animationBatch.b(cinemaClocks);
                    final SparseArray<Object> cinemaAnimation = new SparseArray<Object>();
                    cinemaAnimation.put(0, new long[]{200, 200, 200, 200});
                    cinemaAnimation.put(1, 0);
                    cinemaAnimation.put(2, 3);

                    animationBatch.add(cinemaClocks, cinemaAnimation);
                }
                break;
                case BOWLING:
                {
                    // Same timing shape as CINEMA (four frames of 200, last frame 3), but with its
                    // own region and the pair 60, 30.
                    final RotatingSprite bowlingClocks = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.PROPERTY_10030A));
                    bowlingClocks.e(bowlingClocks.W() / 2);
                    bowlingClocks.b(60,
                            30);
                    animationBatch.b(bowlingClocks);
                    final SparseArray<Object> bowlingAnimation = new SparseArray<Object>();
                    bowlingAnimation.put(0, new long[]{200, 200, 200, 200});
                    bowlingAnimation.put(1, 0);
                    bowlingAnimation.put(2, 3);

                    animationBatch.add(bowlingClocks, bowlingAnimation);
                }
                break;
                case AQUARIUM:
                {
                    // Six frames where the last is held for 800 against 200 for the others, so one
                    // loop totals 5 × 200 + 800 = 1800 and key 2 is 5.
                    final RotatingSprite aquariumClocks = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.PROPERTY_10020A));
                    aquariumClocks.e(aquariumClocks.W() / 2);
                    aquariumClocks.b(105,
                            65);
                    animationBatch.b(aquariumClocks);
                    final SparseArray<Object> aquariumAnimation = new SparseArray<Object>();
                    aquariumAnimation.put(0, new long[]{200, 200, 200, 200, 200,
                            800});
                    aquariumAnimation.put(1, 0);
                    aquariumAnimation.put(2, 5);

                    animationBatch.add(aquariumClocks, aquariumAnimation);
                }
                break;
                case RESERCHCENTER:
                {
                    // Three frames of 500 each, 1500 per loop; the names rhinoPor and
                    // landscapeAnimation are used only inside this case.
                    final RotatingSprite rhinoPor = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.PROPERTY_10011A));
                    rhinoPor.e(rhinoPor.W() / 2);
                    rhinoPor.b(203,
                            112);
                    animationBatch.b(rhinoPor);
                    final SparseArray<Object> landscapeAnimation = new SparseArray<Object>();
                    landscapeAnimation.put(0, new long[]{500, 500, 500});
                    landscapeAnimation.put(1, 0);
                    landscapeAnimation.put(2, 2);

                    animationBatch.add(rhinoPor, landscapeAnimation);
                }
                break;
                case ZOO:
                {
                    // Three animated parts and one more: zooTree is made as an f rather than a
                    // RotatingSprite. It is passed to b() like the others but never to add(), so
                    // it receives no frame-timing map.
                    final RotatingSprite zooAnimal1 = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.PROPERTY_10027D));
                    zooAnimal1.e(zooAnimal1.W() / 2);
                    final RotatingSprite zooAnimal2 = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.PROPERTY_10027C));
                    zooAnimal2.e(zooAnimal2.W() / 2);
                    final RotatingSprite zooAnimal3 = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.PROPERTY_10027B));
                    zooAnimal3.e(zooAnimal3.W() / 2);
                    final f zooTree = new f(
                            0,
                            0,
                            TextureManager
                                    .getTiledRegion(SpriteSheet.PROPERTY_10027A));
                    zooAnimal1.b(85,
                            50);
                    zooAnimal2.b(135,
                            120);
                    zooAnimal3.b(215,
                            95);
                    zooTree.b(40,
                            44);
                    // The three animals go to b() first and zooTree last.
                    animationBatch.b(zooAnimal1);
                    animationBatch.b(zooAnimal2);
                    animationBatch.b(zooAnimal3);
                    animationBatch.b(zooTree);
                    // The three animals share one timing shape, 400, 400, 400, then 1000, so each
                    // loop totals 2200 with last frame 3; each still gets its own map.
                    final SparseArray<Object> zooAnimation1 = new SparseArray<Object>();
                    zooAnimation1.put(0, new long[]{400, 400, 400, 1000});
                    zooAnimation1.put(1, 0);
                    zooAnimation1.put(2, 3);
                    final SparseArray<Object> zooAnimation2 = new SparseArray<Object>();
                    zooAnimation2.put(0, new long[]{400, 400, 400, 1000});
                    zooAnimation2.put(1, 0);
                    zooAnimation2.put(2, 3);
                    final SparseArray<Object> zooAnimation3 = new SparseArray<Object>();
                    zooAnimation3.put(0, new long[]{400, 400, 400, 1000});
                    zooAnimation3.put(1, 0);
                    zooAnimation3.put(2, 3);

                    animationBatch.add(zooAnimal1, zooAnimation1);
                    animationBatch.add(zooAnimal2, zooAnimation2);
                    animationBatch.add(zooAnimal3, zooAnimation3);
                }
                break;
                case MINISHIP: {
                    // MINISHIP's single sprite and the second TJAIRSHIP blade are the only parts
                    // in this switch given g(0.5f). The sprite loops two frames of 100.
                    final RotatingSprite airship = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.AIRSHIP_BLADS));
                    airship.g(0.5f);
                    airship.b(0, 76);

                    final SparseArray<Object> airshipAnimation = new SparseArray<Object>();
                    airshipAnimation.put(0, new long[]{100, 100});
                    airshipAnimation.put(1, 0);
                    airshipAnimation.put(2, 1);
                    animationBatch.b(airship);
                    animationBatch.add(airship, airshipAnimation);
                }
                break;
                case TJAIRSHIP: {
                    // Both blades load the same AIRSHIP_BLADS region as MINISHIP and differ only
                    // in the pairs passed to b() (0, 70 and 70, 86) and in the g(0.5f) call on the
                    // second.
                    final RotatingSprite airshipBlade1 = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.AIRSHIP_BLADS));
                    airshipBlade1.b(0, 70);

                    final RotatingSprite airshipBlade2 = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.AIRSHIP_BLADS));
                    airshipBlade2.b(70,
                            86);
                    airshipBlade2.g(0.5f);

                    final SparseArray<Object> airshipAnimation = new SparseArray<Object>();
                    airshipAnimation.put(0, new long[]{100, 100});
                    airshipAnimation.put(1, 0);
                    airshipAnimation.put(2, 1);
                    final SparseArray<Object> airshipAnimation2 = new SparseArray<Object>();
                    airshipAnimation2.put(0, new long[]{100, 100});
                    airshipAnimation2.put(1, 0);
                    airshipAnimation2.put(2, 1);
                    // airshipBlade2 is passed to b() before airshipBlade1 and add() follows the
                    // same order, with airshipAnimation going to blade 2 and airshipAnimation2 to
                    // blade 1.
                    animationBatch.b(airshipBlade2);
                    animationBatch.b(airshipBlade1);
                    animationBatch.add(airshipBlade2, airshipAnimation);
                    animationBatch.add(airshipBlade1, airshipAnimation2);
                }
                break;
                case YHAIRSHIP: {
                    // yhAirshipBladA loads AIRSHIP_WHEELB and yhAirshipBladB loads AIRSHIP_WHEELA;
                    // when editing, match each sprite by the region it loads, not by the letter in
                    // its variable name.
                    final RotatingSprite yhAirshipBladA = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.AIRSHIP_WHEELB));
                    yhAirshipBladA.b(150,
                            65);

                    final RotatingSprite yhAirshipBladB = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.AIRSHIP_WHEELA));
                    yhAirshipBladB.b(50,
                            20);

                    final SparseArray<Object> airshipAnimationA = new SparseArray<Object>();
                    airshipAnimationA.put(0, new long[]{100, 100, 100});
                    airshipAnimationA.put(1, 0);
                    airshipAnimationA.put(2, 2);
                    // BladB is handed over and registered before BladA, each with its own
                    // three-frame map of 100 per frame (300 per loop).
                    animationBatch.b(yhAirshipBladB);
                    animationBatch.add(yhAirshipBladB, airshipAnimationA);

                    final SparseArray<Object> airshipAnimationB = new SparseArray<Object>();
                    airshipAnimationB.put(0, new long[]{100, 100, 100});
                    airshipAnimationB.put(1, 0);
                    airshipAnimationB.put(2, 2);
                    animationBatch.b(yhAirshipBladA);
                    animationBatch.add(yhAirshipBladA, airshipAnimationB);
                }
                break;
                case TMAIRSHIP: {
                    // One jet part alternating frame indices 0 and 1, 100 each, for a 200 loop.
                    final RotatingSprite airshipJet = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.AIRSHIP_JET));
                    airshipJet.b(3,
                            107);

                    final SparseArray<Object> airshipJetAnimation = new SparseArray<Object>();
                    airshipJetAnimation.put(0, new long[]{100, 100});
                    airshipJetAnimation.put(1, 0);
                    airshipJetAnimation.put(2, 1);
                    animationBatch.b(airshipJet);
                    animationBatch.add(airshipJet, airshipJetAnimation);
                }
                break;
                case BUIDING10038:
                {
                    // Three parts, each created, handed to b() and added before the next is built;
                    // A has four frames and B and C three, all at 150, giving loops of 600, 450
                    // and 450.
                    final RotatingSprite buidingA = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.PROPERTY_10038A));
                    buidingA.b(70,
                            10);

                    final SparseArray<Object> buidingAAnimation = new SparseArray<Object>();
                    buidingAAnimation.put(0, new long[]{150, 150, 150, 150});
                    buidingAAnimation.put(1, 0);
                    buidingAAnimation.put(2, 3);
                    animationBatch.b(buidingA);
                    animationBatch.add(buidingA, buidingAAnimation);

                    final RotatingSprite buidingB = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.PROPERTY_10038B));
                    buidingB.b(19,
                            29);

                    final SparseArray<Object> buidingBAnimation = new SparseArray<Object>();
                    buidingBAnimation.put(0, new long[]{150, 150, 150});
                    buidingBAnimation.put(1, 0);
                    buidingBAnimation.put(2, 2);
                    animationBatch.b(buidingB);
                    animationBatch.add(buidingB, buidingBAnimation);

                    final RotatingSprite buidingC = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.PROPERTY_10038C));
                    buidingC.b(103,
                            68);

                    final SparseArray<Object> buidingCAnimation = new SparseArray<Object>();
                    buidingCAnimation.put(0, new long[]{150, 150, 150});
                    buidingCAnimation.put(1, 0);
                    buidingCAnimation.put(2, 2);
                    animationBatch.b(buidingC);
                    animationBatch.add(buidingC, buidingCAnimation);
                }
                break;
                case BUIDING10045:
                {
                    // Unlike BUIDING10038, both sprites are passed to b() as they are built, but
                    // both add() calls wait until the end of the block. buidingB loads
                    // PROPERTY_10045A and buidingC loads PROPERTY_10045B; only buidingB gets the
                    // W()/2 call.
                    final RotatingSprite buidingB = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.PROPERTY_10045A));
                    buidingB.e(buidingB.W() / 2);
                    buidingB.b(60,
                            20);
                    animationBatch.b(buidingB);
                    final SparseArray<Object> buidingBAnimation = new SparseArray<Object>();
                    buidingBAnimation.put(0, new long[]{200, 200, 200, 200});
                    buidingBAnimation.put(1, 0);
                    buidingBAnimation.put(2, 3);

                    final RotatingSprite buidingC = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.PROPERTY_10045B));
                    // This map is created before buidingC is handed over and filled after; all
                    // three keys are in place before the add() at the end of the block.
                    final SparseArray<Object> buidingCAnimation = new SparseArray<Object>();
                    buidingC.b(18,
                            18);
                    animationBatch.b(buidingC);
                    buidingCAnimation.put(0, new long[]{200, 200, 200});
                    buidingCAnimation.put(1, 0);
                    buidingCAnimation.put(2, 2);
                    animationBatch.add(buidingB, buidingBAnimation);
                    animationBatch.add(buidingC, buidingCAnimation);
                }
                break;
                case DECORATION30004: {
                    // Each one-sprite decoration case from here on follows one template: a
                    // RotatingSprite from its region, a coordinate pair to b(), a map with key 1 =
                    // 0 and key 2 = length - 1, then b() and add(). This one loops four frames of
                    // 400, 1600 per cycle.
                    final RotatingSprite decor = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.DECORATION_30004A));
                    decor.b(0, 60);
                    final SparseArray<Object> decorAnimation = new SparseArray<Object>();
                    decorAnimation.put(0, new long[]{400, 400, 400, 400});
                    decorAnimation.put(1, 0);
                    decorAnimation.put(2, 3);
                    animationBatch.b(decor);
                    animationBatch.add(decor, decorAnimation);
                }
                break;
                case DECORATION30012: {
                    final RotatingSprite decor = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.DECORATION_30012A));
                    // DECORATION30012, 30017 and 30028 share one timing, three frames of 200 (600
                    // per loop); 30017 and 30028 also pass the same pair 30, 3 but load different
                    // regions.
                    decor.b(33, 8);
                    final SparseArray<Object> decorAnimation = new SparseArray<Object>();
                    decorAnimation.put(0, new long[]{200, 200, 200});
                    decorAnimation.put(1, 0);
                    decorAnimation.put(2, 2);
                    animationBatch.b(decor);
                    animationBatch.add(decor, decorAnimation);
                }
                break;
                case DECORATION30017: {
                    final RotatingSprite decor = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.DECORATION_30017A));
                    decor.b(30, 3);
                    final SparseArray<Object> decorAnimation = new SparseArray<Object>();
                    decorAnimation.put(0, new long[]{200, 200, 200});
                    decorAnimation.put(1, 0);
                    decorAnimation.put(2, 2);
                    animationBatch.b(decor);
                    animationBatch.add(decor, decorAnimation);
                }
                break;
                case DECORATION30027: {
                    final RotatingSprite decor = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.DECORATION_30027A));
                    // Five frames of 100, a 500 loop; DECORATION30034 below uses the same timing.
                    decor.b(10, 5);
                    final SparseArray<Object> decorAnimation = new SparseArray<Object>();
                    decorAnimation.put(0, new long[]{100, 100, 100, 100, 100});
                    decorAnimation.put(1, 0);
                    decorAnimation.put(2, 4);
                    animationBatch.b(decor);
                    animationBatch.add(decor, decorAnimation);
                }
                break;
                case DECORATION30028: {
                    final RotatingSprite decor = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.DECORATION_30028A));
                    decor.b(30, 3);
                    final SparseArray<Object> decorAnimation = new SparseArray<Object>();
                    decorAnimation.put(0, new long[]{200, 200, 200});
                    decorAnimation.put(1, 0);
                    decorAnimation.put(2, 2);
                    animationBatch.b(decor);
                    animationBatch.add(decor, decorAnimation);
                }
                break;
                case DECORATION30029: {
                    final RotatingSprite decor = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.DECORATION_30029A));
                    // Three frames of 300, 900 per loop.
                    decor.b(27, 0);
                    final SparseArray<Object> decorAnimation = new SparseArray<Object>();
                    decorAnimation.put(0, new long[]{300, 300, 300});
                    decorAnimation.put(1, 0);
                    decorAnimation.put(2, 2);
                    animationBatch.b(decor);
                    animationBatch.add(decor, decorAnimation);
                }
                break;
                case DECORATION30032: {
                    final RotatingSprite decor = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.DECORATION_30032A));
                    // Eight frames, seven of 300 and a last one of 500, so one loop is 7 × 300 +
                    // 500 = 2600 and key 2 is 7.
                    decor.b(1, 48);
                    final SparseArray<Object> decorAnimation = new SparseArray<Object>();
                    decorAnimation.put(0, new long[]{300, 300, 300, 300, 300, 300, 300, 500});
                    decorAnimation.put(1, 0);
                    decorAnimation.put(2, 7);
                    animationBatch.b(decor);
                    animationBatch.add(decor, decorAnimation);
                }
                break;
                case DECORATION30038: {
                    final RotatingSprite decor = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.DECORATION_30038A));
                    // Uneven timing: 600, 100, 300, 100, 100, 100, which sums to 1300 with last
                    // frame 5.
                    decor.b(65, 39);
                    final SparseArray<Object> decorAnimation = new SparseArray<Object>();
                    decorAnimation.put(0, new long[]{600, 100, 300, 100, 100, 100});
                    decorAnimation.put(1, 0);
                    decorAnimation.put(2, 5);
                    animationBatch.b(decor);
                    animationBatch.add(decor, decorAnimation);
                }
                break;
                case DECORATION30035: {
                    final RotatingSprite decor = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.DECORATION_30035A));
                    // Five frames of 400, 2000 per loop.
                    decor.b(0, 50);
                    final SparseArray<Object> decorAnimation = new SparseArray<Object>();
                    decorAnimation.put(0, new long[]{400, 400, 400, 400, 400});
                    decorAnimation.put(1, 0);
                    decorAnimation.put(2, 4);
                    animationBatch.b(decor);
                    animationBatch.add(decor, decorAnimation);
                }
                break;
                case DECORATION30034: {
                    final RotatingSprite decor = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.DECORATION_30034A));
                    decor.b(0, 1);
                    final SparseArray<Object> decorAnimation = new SparseArray<Object>();
                    decorAnimation.put(0, new long[]{100, 100, 100, 100, 100});
                    decorAnimation.put(1, 0);
                    decorAnimation.put(2, 4);
                    animationBatch.b(decor);
                    animationBatch.add(decor, decorAnimation);
                }
                break;
                case DECORATION30042: {
                    final RotatingSprite decor = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.DECORATION_30042A));
                    decor.b(37, 11);
                    final SparseArray<Object> decorAnimation = new SparseArray<Object>();
                    decorAnimation.put(0, new long[]{200, 200, 200});
                    decorAnimation.put(1, 0);
                    decorAnimation.put(2, 2);
                    animationBatch.b(decor);
                    animationBatch.add(decor, decorAnimation);
                }
                break;
                case DECORATION30045: {
                    final RotatingSprite decor = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.DECORATION_30045A));
                    // Only two frames, 200 each, so key 2 is 1.
                    decor.b(8, 0);
                    final SparseArray<Object> decorAnimation = new SparseArray<Object>();
                    decorAnimation.put(0, new long[]{200, 200});
                    decorAnimation.put(1, 0);
                    decorAnimation.put(2, 1);
                    animationBatch.b(decor);
                    animationBatch.add(decor, decorAnimation);
                }
                break;
                case DECORATION30049: {
                    final RotatingSprite decor = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.DECORATION_30049A));
                    decor.b(15, 20);
                    final SparseArray<Object> decorAnimation = new SparseArray<Object>();
                    decorAnimation.put(0, new long[]{200, 200, 200});
                    decorAnimation.put(1, 0);
                    decorAnimation.put(2, 2);
                    animationBatch.b(decor);
                    animationBatch.add(decor, decorAnimation);
                }
                break;
                case DECORATION30051: {
                    // Three parts, each created, handed over and registered in turn: decor0
                    // alternates 300 and 500, decor1 has two frames of 500 and decor2 three of
                    // 500. decor0's pair includes a negative value, -8.
                    final RotatingSprite decor0 = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.DECORATION_30051A));
                    decor0.b(25, -8);
                    final SparseArray<Object> decorAnimation0 = new SparseArray<Object>();
                    decorAnimation0.put(0, new long[]{300, 500});
                    decorAnimation0.put(1, 0);
                    decorAnimation0.put(2, 1);
                    animationBatch.b(decor0);
                    animationBatch.add(decor0, decorAnimation0);

                    final RotatingSprite decor1 = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.DECORATION_30051B));
                    decor1.b(5, 29);
                    final SparseArray<Object> decorAnimation1 = new SparseArray<Object>();
                    decorAnimation1.put(0, new long[]{500, 500});
                    decorAnimation1.put(1, 0);
                    decorAnimation1.put(2, 1);
                    animationBatch.b(decor1);
                    animationBatch.add(decor1, decorAnimation1);

                    final RotatingSprite decor2 = new RotatingSprite(
                            TextureManager
                                    .getTiledRegion(SpriteSheet.DECORATION_30051C));
                    decor2.b(0, 30);
                    final SparseArray<Object> decorAnimation2 = new SparseArray<Object>();
                    decorAnimation2.put(0, new long[]{500, 500, 500});
                    decorAnimation2.put(1, 0);
                    decorAnimation2.put(2, 2);
                    animationBatch.b(decor2);
                    animationBatch.add(decor2, decorAnimation2);

                }
                break;
                case DECORATION30056: {
                    // The fireworks skip the batch: the three c sprites come from getAssetRegion
                    // rather than a tiled region and are attached to target directly, so the batch
                    // stays empty and the check after the switch leaves it unattached.
                    final c decor0 = new c(
                            0,
                            0,
                            TextureManager
                                    .getAssetRegion(ImageAsset.FIREWORD_R));
                    final c decor1 = new c(
                            0,
                            0,
                            TextureManager
                                    .getAssetRegion(ImageAsset.FIREWORD_B));
                    final c decor2 = new c(
                            0,
                            0,
                            TextureManager
                                    .getAssetRegion(ImageAsset.FIREWORD_Y));

                    // Seven durations summing to 300 + 5 × 200 + 1200 = 2500 are passed straight
                    // to target, with no first-frame or last-frame keys beside them.
                    target.b(new long[]{300, 200, 200, 200, 200, 200, 1200});

                    // All three sprites are attached before any of them receives its b(x, y) pair
                    // or its modifier chain.
                    target.b(decor0);
                    target.b(decor1);
                    target.b(decor2);

                    decor0.b(-20, -100);
                    // Each firework gets one chained i(t(...)) modifier. The b float that opens
                    // the chain is 1.3, 1.5 and 1.6 for the three sprites, and only this first
                    // chain passes an EmptyModifierListener to l.
                    decor0.a(new i(new t(
                            new b(1.3f), new l(new EmptyModifierListener(),
                            new a(0.3f, 0.0F, 1.0f),
                            new s(0.3f, 0.2f, 0.5f)), new a(0.3f, 1.0f, 0.0F),
                            new b(0.6f))));

                    decor1.b(20, -120);
                    // decor1's chain differs from decor0's in its floats: the second a gets 0.6
                    // instead of 0.3, and the trailing b gets 0.1 instead of 0.6.
                    decor1.a(new i(new t(
                            new b(1.5f), new l(
                            new a(0.3f, 0.0F, 1.0f),
                            new s(0.3f, 0.5f, 0.8f)), new a(0.6f, 1.0f,
                            0.0F), new b(0.1f))));

                    decor2.b(-50, -80);
                    // decor2's chain has no trailing b after the second a, so its t gets three
                    // arguments where the other two get four.
                    decor2.a(new i(new t(
                            new b(1.6f), new l(
                            new a(0.3f, 0.0F, 1.0f),
                            new s(0.3f, 0.8f, 1.2f)), new a(0.6f, 1.0f, 0.0F))));
                }
                break;
                case DECORATION30060: {
                    // Eight durations passed to target, the last being 0; they sum to 7 × 200 =
                    // 1400. Nothing goes into the batch, so it stays empty.
                    target.b(new long[]{200, 200, 200, 200, 200, 200, 200, 0});
                }
                break;
                // Enum constants without a case leave the batch empty, the same as a null result
                // from fromId.
                default:
                    break;
            }
        }

        // Runs once after the switch for every type, including null and unmatched ones, before
        // isEmpty() is checked.
        animationBatch.animate();
        // The batch goes on target and into effectHolder only when isEmpty() is false. For
        // DECORATION30056, DECORATION30060, unmatched types and a null BuildingType, this method
        // adds nothing to the batch.
        if (!animationBatch.isEmpty()) {
            // The same batch object is attached and recorded, so effectHolder refers to exactly
            // what was passed to target.b. When the batch is empty, effectHolder keeps whatever
            // value it had before this call.
            target.b(animationBatch);
            target.effectHolder = animationBatch;
        }
    }
}
