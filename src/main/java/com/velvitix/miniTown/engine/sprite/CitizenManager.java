/*
 * Keeps the town's walking characters. The constructor fills a list of character types and
 * registers a timer, built around a SpawnTimerHandler, with the scene. initCitizens records the
 * player's UserProperty and places three starting walkers. Two static pickers scan a SpriteLayer's
 * nodes, keep those whose type, building id and sprite state suit a CharacterType, and return one
 * at random or null. loadTiledRegion turns a CharacterType into an ordered run of TextureManager
 * regions. spawnCitizen links a SpriteNode, SpriteSpawner and WanderSprite into sprites, the town
 * map and the SPRITES layer. findPidSprite depends on the property saved by initCitizens.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.SpriteLayer;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.SpriteSpawner;
import com.velvitix.miniTown.engine.SpriteType;
import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.scene.TownScene3;
import com.velvitix.miniTown.engine.texture.MiniTextureFile;
import com.velvitix.miniTown.engine.texture.TextureManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-scene state (the scene, the spawned sprites and the player's property) sits next to static
 * helpers that use none of it. The two pickers and loadTiledRegion can therefore be called without
 * an instance and share nothing with the fields. The instance methods all reach the map through
 * scene, so one manager serves exactly the TownScene3 it was built with.
 */
public final class CitizenManager {
    /**
     * Built once in the constructor with 8.0f and a SpawnTimerHandler that receives this manager,
     * then handed to the scene through its a method. The field is public, so outside code can
     * reach the same object that the scene was given.
     */
    public org.andengine.engine.handler.timer.b spawnTimer;
    /**
     * The constructor fills it with 26 entries covering 24 distinct types. ArrayList keeps
     * duplicates, so SANTA_CLAUS takes three slots. Each of the 24 types has its own case in
     * loadTiledRegion, so a type taken from this list reaches a branch that builds a frame object
     * rather than the null default.
     */
    public List<CharacterType> citizenTypes;
    /**
     * Starts empty, and no method in this class adds to it, so whatever it holds comes from code
     * that reaches this public list directly.
     */
    public List<CharacterType> extraTypes;
    /**
     * Public, with a default of 10. None of the methods here compare against it, so spawnCitizen
     * and initCitizens add sprites whatever its value is.
     */
    public int maxCitizens = 10;
    /**
     * spawnCitizen appends every WanderSprite it creates, in creation order. No method in this
     * class removes entries, so each initCitizens call leaves three more sprites here than before.
     */
    public List<BaseShipSprite> sprites = new ArrayList<BaseShipSprite>();
    /**
     * Set from the constructor argument, and the only route to townMap for spawnCitizen and
     * findPidSprite. spawnCitizen throws NullPointerException if it is null. In findPidSprite a
     * null scene only yields null, through the catch.
     */
    public TownScene3 scene;

    /**
     * Null until initCitizens stores it, and read only by findPidSprite. That read happens inside
     * a try, so calling findPidSprite before initCitizens produces null rather than an exception.
     */
    private UserProperty userProperty;

    /**
     * Fills the type lists and stores the scene before creating the timer. By the time this
     * manager is handed to SpawnTimerHandler and the timer is registered, citizenTypes, extraTypes
     * and scene are already set. A null townscene is stored without a check and then makes the
     * final registration call throw NullPointerException.
     */
    public CitizenManager(TownScene3 townscene) {
        this.citizenTypes = new ArrayList<CharacterType>();
        this.extraTypes = new ArrayList<CharacterType>();
        this.scene = townscene;

        // In pickRandomTarget, CITYZEN_FEMALE, CITYZEN_MALE and BACKPACKER have no branch and get
        // null. FAMER, LITTLEGIRL and SANTA_CLAUS look for RENT nodes, and PORTER looks for SHOP
        // nodes. In pickRandomTargetExcluding the first three also get null, FAMER turns to FARM
        // nodes and LITTLEGIRL to a single building id.
        this.citizenTypes.add(CharacterType.CITYZEN_FEMALE);
        this.citizenTypes.add(CharacterType.CITYZEN_MALE);
        this.citizenTypes.add(CharacterType.BACKPACKER);
        this.citizenTypes.add(CharacterType.FAMER);
        this.citizenTypes.add(CharacterType.SANTA_CLAUS);
        this.citizenTypes.add(CharacterType.PORTER);
        this.citizenTypes.add(CharacterType.LITTLEGIRL);

        // All ten types in this block pick RENT nodes in pickRandomTarget. In
        // pickRandomTargetExcluding, BARMAN and CLOWN each look for one building id, and the other
        // eight look for SHOP or RESTAURANT nodes.
        this.citizenTypes.add(CharacterType.BARMAN);
        this.citizenTypes.add(CharacterType.CLOWN);
        this.citizenTypes.add(CharacterType.STUDENT);
        this.citizenTypes.add(CharacterType.PINK_FEMALE);
        this.citizenTypes.add(CharacterType.RED_SCARF);
        // The second of three SANTA_CLAUS entries. Each duplicate stays in the list as a separate
        // position, so this one type fills three of the 26 slots.
        this.citizenTypes.add(CharacterType.SANTA_CLAUS);
        this.citizenTypes.add(CharacterType.MYOPIA);
        this.citizenTypes.add(CharacterType.FAN_MALE);
        this.citizenTypes.add(CharacterType.TOURIST_MALE);
        this.citizenTypes.add(CharacterType.TOURIST_FEMALE);

        // The eight types from PRINCESS to BUNNY share pickRandomTarget's branch that wants
        // UserProperty buildings with id 10037 or 10038. In pickRandomTargetExcluding they join
        // the SHOP or RESTAURANT branch. The SANTA_CLAUS that closes this block belongs to the
        // RENT branch of pickRandomTarget instead.
        this.citizenTypes.add(CharacterType.PRINCESS);
        this.citizenTypes.add(CharacterType.SCIENCE_WEIRDO);
        this.citizenTypes.add(CharacterType.BATMAN);
        this.citizenTypes.add(CharacterType.CATWOMEN);
        this.citizenTypes.add(CharacterType.MUMMY);
        this.citizenTypes.add(CharacterType.SPIDER_MAN);
        this.citizenTypes.add(CharacterType.PUMPKINHEAD);
        this.citizenTypes.add(CharacterType.BUNNY);
        this.citizenTypes.add(CharacterType.SANTA_CLAUS);

        // Spawn check every 8 seconds
        this.spawnTimer = new org.andengine.engine.handler.timer.b(8.0f, new SpawnTimerHandler(this));
        // Uses the parameter rather than the field. Both refer to the same scene, because scene
        // was assigned above, and the object registered is the one kept in spawnTimer.
        townscene.a(this.spawnTimer);
    }

    /**
     * Returns a random node from citizenLayer.nodes that suits the type, or null when none does.
     * Every branch skips sprites in BUILDING, DEFAULT or BUILD_COMPLETE state. Types without a
     * case, such as CITYZEN_FEMALE, CITYZEN_MALE and BACKPACKER, end with an empty list. Example:
     * a FAMER facing three RENT nodes, one of them in BUILDING state, collects two candidates, so
     * c is 2 and one of those two comes back.
     */
    public static SpriteNode<?> pickRandomTarget(SpriteLayer citizenLayer, CharacterType type) {
        List<SpriteNode<?>> targets = new ArrayList<SpriteNode<?>>();
        // A switch on an enum reads its ordinal, so a null type throws NullPointerException here
        // instead of reaching default.
        switch (type) {
            // Twelve types share this branch, and it looks only at the node's SpriteType. Any RENT
            // node outside the three excluded states qualifies, whichever building it is.
            case FAMER:
            case STUDENT:
            case PINK_FEMALE:
            case RED_SCARF:
            case MYOPIA:
            case FAN_MALE:
            case TOURIST_MALE:
            case TOURIST_FEMALE:
            case LITTLEGIRL:
            case BARMAN:
            case CLOWN:
            case SANTA_CLAUS:
                for (SpriteNode<?> node : citizenLayer.nodes) {
                    // The type test comes first, and && stops there for other node types, so
                    // getState is only called on RENT nodes. Each RENT node in the layer needs a
                    // non-null sprite, or this throws NullPointerException.
                    if (node.type == SpriteType.RENT
                            && node.sprite.getState() != SpriteState.BUILDING
                            && node.sprite.getState() != SpriteState.DEFAULT
                            && node.sprite.getState() != SpriteState.BUILD_COMPLETE) {
                        targets.add(node);
                    }
                }
                break;
            // Same filter as the branch above, except that only SHOP nodes are collected.
            case PORTER:
                for (SpriteNode<?> node : citizenLayer.nodes) {
                    if (node.type == SpriteType.SHOP
                            && node.sprite.getState() != SpriteState.BUILDING
                            && node.sprite.getState() != SpriteState.DEFAULT
                            && node.sprite.getState() != SpriteState.BUILD_COMPLETE) {
                        targets.add(node);
                    }
                }
                break;
            // This branch selects by building id instead of SpriteType. A node of any type
            // qualifies if its entity is a UserProperty with one of the two ids and its sprite is
            // outside the three excluded states.
            case PRINCESS:
            case BATMAN:
            case SPIDER_MAN:
            case SCIENCE_WEIRDO:
            case BUNNY:
            case PUMPKINHEAD:
            case MUMMY:
            case CATWOMEN:
                // Only finished buildings 10037 or 10038
                for (SpriteNode<?> node : citizenLayer.nodes) {
                    // instanceof is false for a null entity or one of another class, so those
                    // nodes are skipped before the casts and the casts cannot throw
                    // ClassCastException.
                    if (node.entity instanceof UserProperty
                            && (((UserProperty) node.entity).buildingid == 10037
                            || (((UserProperty) node.entity).buildingid == 10038))
                            && node.sprite.getState() != SpriteState.BUILDING
                            && node.sprite.getState() != SpriteState.DEFAULT
                            && node.sprite.getState() != SpriteState.BUILD_COMPLETE) {
                        targets.add(node);
                    }
                }
                break;
            // Any type not named above leaves targets empty, so control reaches the null return
            // below.
            default:
                break;
        }
        int c = targets.size();
        // Null comes back both for a type with no branch and for a branch whose filter matched
        // nothing, and a caller cannot tell these two cases apart.
        if (c == 0) {
            return null;
        }

        // The guard above means c is at least 1 here, so nextInt gets no zero bound, and the index
        // goes straight to targets.get. Each call draws a new index, so two calls on an unchanged
        // layer may return different nodes. With c = 2, positions 0 and 1 are the only valid ones.
        int i = org.andengine.util.math.a.a.nextInt(c);
        return targets.get(i);
    }

    /**
     * A second picker for the same types, mostly with different targets. Only the PORTER branch
     * compares nodes with excluding, and it does so by reference, so for every other type the
     * excluded node can still come back. A null excluding removes nothing. CITYZEN_FEMALE,
     * CITYZEN_MALE and BACKPACKER again fall to default and get null. A null type throws at the
     * switch, as in pickRandomTarget.
     */
    public static SpriteNode<?> pickRandomTargetExcluding(SpriteLayer citizenLayer, CharacterType type, SpriteNode<?> excluding) {
        List<SpriteNode<?>> targets = new ArrayList<SpriteNode<?>>();
        switch (type) {
            // Accepts every FARM node whatever its sprite state and never reads node.sprite. A
            // farm in BUILDING or DEFAULT state can therefore be returned here, which no other
            // branch of either picker allows.
            case FAMER:
                for (SpriteNode<?> node : citizenLayer.nodes) {
                    if (node.type == SpriteType.FARM) {
                        targets.add(node);
                    }
                }
                break;
            case PORTER:
                for (SpriteNode<?> node : citizenLayer.nodes) {
                    if (node.type == SpriteType.SHOP
                            && node != excluding
                            && node.sprite.getState() != SpriteState.BUILDING
                            && node.sprite.getState() != SpriteState.DEFAULT
                            && node.sprite.getState() != SpriteState.BUILD_COMPLETE) {
                        targets.add(node);
                    }
                }
                break;
            // Sixteen types look for SHOP or RESTAURANT nodes here and ignore excluding, so the
            // node passed in may be the one returned.
            case STUDENT:
            case PINK_FEMALE:
            case RED_SCARF:
            case MYOPIA:
            case FAN_MALE:
            case TOURIST_MALE:
            case TOURIST_FEMALE:
            case PRINCESS:
            case BATMAN:
            case SPIDER_MAN:
            case SCIENCE_WEIRDO:
            case BUNNY:
            case PUMPKINHEAD:
            case MUMMY:
            case CATWOMEN:
            case SANTA_CLAUS:
                for (SpriteNode<?> node : citizenLayer.nodes) {
                    if ((node.type == SpriteType.SHOP || node.type == SpriteType.RESTAURANT)
                            && node.sprite.getState() != SpriteState.BUILDING
                            && node.sprite.getState() != SpriteState.DEFAULT
                            && node.sprite.getState() != SpriteState.BUILD_COMPLETE) {
                        targets.add(node);
                    }
                }
                break;
            // LITTLEGIRL, BARMAN and CLOWN each accept only UserProperty nodes with one building
            // id (10007, 10019 and 10031 in turn), together with the usual state filter. If no
            // such building is placed and outside the excluded states, the result is null.
            case LITTLEGIRL:
                for (SpriteNode<?> node : citizenLayer.nodes) {
                    if (node.entity instanceof UserProperty
                            && ((UserProperty) node.entity).buildingid == 10007
                            && node.sprite.getState() != SpriteState.BUILDING
                            && node.sprite.getState() != SpriteState.DEFAULT
                            && node.sprite.getState() != SpriteState.BUILD_COMPLETE) {
                        targets.add(node);
                    }
                }
                break;
            // Same shape as the LITTLEGIRL branch, with its own building id.
            case BARMAN:
                for (SpriteNode<?> node : citizenLayer.nodes) {
                    if (node.entity instanceof UserProperty
                            && ((UserProperty) node.entity).buildingid == 10019
                            && node.sprite.getState() != SpriteState.BUILDING
                            && node.sprite.getState() != SpriteState.DEFAULT
                            && node.sprite.getState() != SpriteState.BUILD_COMPLETE) {
                        targets.add(node);
                    }
                }
                break;
            // Same shape again, with the id used for CLOWN.
            case CLOWN:
                for (SpriteNode<?> node : citizenLayer.nodes) {
                    if (node.entity instanceof UserProperty
                            && ((UserProperty) node.entity).buildingid == 10031
                            && node.sprite.getState() != SpriteState.BUILDING
                            && node.sprite.getState() != SpriteState.DEFAULT
                            && node.sprite.getState() != SpriteState.BUILD_COMPLETE) {
                        targets.add(node);
                    }
                }
                break;
            // Types with no branch in this switch, among them CITYZEN_FEMALE, CITYZEN_MALE and
            // BACKPACKER, get null.
            default:
                break;
        }
        int c = targets.size();
        if (c == 0) {
            return null;
        }

        // Protected by the same guard as in pickRandomTarget, so the bound is at least 1 and the
        // index stays within targets.
        int i = org.andengine.util.math.a.a.nextInt(c);
        return targets.get(i);
    }

    /**
     * Builds an e object for a type from TextureManager's named regions, or returns null for a
     * type with no case. Each branch fetches region _1 of its numbered group once and passes its
     * c() value, then the region itself, then further regions of the same group in a fixed order.
     * Each of the 24 distinct types in citizenTypes has a case here, and a null type throws
     * NullPointerException at the switch.
     */
    public static org.andengine.opengl.texture.region.e loadTiledRegion(CharacterType type) {
        org.andengine.opengl.texture.region.e tiled = null;
        org.andengine.opengl.texture.region.d fragment;
        switch (type) {
            // Every branch opens its region list the same way: four groups of four in which the
            // second region returns as the fourth, giving _1,_2,_3,_2 then _4,_5,_6,_5,
            // _7,_8,_9,_8 and _10,_11,_12,_11. This branch then adds _13 and _14, for 18 regions
            // in all. Entries are positional, so inserting or removing one moves every later
            // entry.
            case CITYZEN_FEMALE:
                //市民一号:女
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60002_1);
                // fragment serves twice: first its c() value opens the argument list, then the
                // region itself is the first entry of the sequence.
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60002_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60002_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60002_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60002_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60002_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60002_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60002_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60002_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60002_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60002_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60002_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60002_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60002_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60002_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60002_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60002_13),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60002_14));
                break;
            // Same 18-region layout as CITYZEN_FEMALE, taken from this type's own group.
            case CITYZEN_MALE:
                //市民二号:男
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60003_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60003_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60003_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60003_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60003_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60003_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60003_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60003_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60003_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60003_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60003_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60003_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60003_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60003_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60003_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60003_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60003_13),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60003_14));
                break;
            // Also the 18-region layout: the shared sixteen followed by _13 and _14.
            case BACKPACKER:
                //背包客
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60004_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60004_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60004_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60004_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60004_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60004_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60004_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60004_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60004_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60004_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60004_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60004_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60004_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60004_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60004_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60004_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60004_13),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60004_14));
                break;
            // Adds _13 through _16 in plain order after the shared sixteen, making 20 regions.
            // PINK_FEMALE uses the same layout.
            case FAMER:
                //农民
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60005_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60005_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60005_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60005_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60005_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60005_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60005_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60005_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60005_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60005_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60005_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60005_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60005_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60005_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60005_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60005_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60005_13),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60005_14),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60005_15),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60005_16));
                break;
            // Stops after the shared sixteen, ending on the repeated _11. STUDENT and the nine
            // types from PRINCESS to SANTA_CLAUS use this 16-region layout as well.
            case PORTER:
                //挑夫
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60007_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60007_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60007_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60007_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60007_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60007_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60007_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60007_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60007_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60007_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60007_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60007_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60007_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60007_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60007_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60007_11));
                break;
            case STUDENT:
                //学生
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60006_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60006_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60006_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60006_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60006_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60006_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60006_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60006_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60006_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60006_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60006_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60006_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60006_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60006_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60006_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60006_11));
                break;
            case PINK_FEMALE:
                //粉女
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60008_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60008_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60008_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60008_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60008_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60008_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60008_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60008_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60008_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60008_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60008_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60008_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60008_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60008_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60008_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60008_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60008_13),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60008_14),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60008_15),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60008_16));
                break;
            // After the shared sixteen the four-group pattern runs twice more, as _13,_14,_15,_14
            // and _16,_17,_18,_17, for 24 regions. FAN_MALE and LITTLEGIRL are laid out the same
            // way.
            case RED_SCARF:
                //红丝巾
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_13),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_14),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_15),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_14),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_16),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_17),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_18),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60009_17));
                break;
            // Runs _13 through _20 straight after the shared sixteen with no repeats, for 24
            // regions. TOURIST_MALE and TOURIST_FEMALE match this layout.
            case MYOPIA:
                //近视眼
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_13),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_14),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_15),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_16),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_17),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_18),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_19),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60011_20));
                break;
            // Same 24-region layout as RED_SCARF, with _14 and _17 each appearing twice in the
            // tail.
            case FAN_MALE:
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_13),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_14),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_15),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_14),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_16),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_17),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_18),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60012_17));
                break;
            // Same straight _13 to _20 tail as MYOPIA, for 24 regions.
            case TOURIST_MALE:
                //游客男
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_13),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_14),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_15),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_16),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_17),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_18),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_19),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60013_20));
                break;
            case TOURIST_FEMALE:
                //游客女
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_13),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_14),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_15),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_16),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_17),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_18),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_19),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60014_20));
                break;
            // RED_SCARF layout: the tail repeats _14 and _17 as the fourth entry of each group,
            // for 24 regions.
            case LITTLEGIRL:
                //小萝莉
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_13),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_14),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_15),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_14),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_16),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_17),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_18),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60015_17));
                break;
            // The longest list. After the shared sixteen come _13, _14, _15, _14, then _15 twice,
            // _16 four times, and finally _17 and _18, for 28 regions. The runs of one region fill
            // several consecutive positions.
            case BARMAN:
                //酒保
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_13),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_14),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_15),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_14),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_15),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_15),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_16),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_16),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_16),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_16),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_17),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60016_18));
                break;
            // The tail is _13 twice, _14, _15, _16 twice, _17 and _18, giving 24 regions. Unlike
            // the other branches, this tail does not follow the four-group pattern.
            case CLOWN:
                //小丑
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_13),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_13),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_14),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_15),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_16),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_16),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_17),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60017_18));
                break;
            // 16-region layout, shared with the eight types that follow.
            case PRINCESS:
                //公主
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60018_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60018_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60018_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60018_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60018_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60018_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60018_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60018_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60018_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60018_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60018_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60018_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60018_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60018_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60018_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60018_11));
                break;
            case BATMAN:
                //蝙蝠侠
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60019_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60019_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60019_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60019_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60019_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60019_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60019_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60019_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60019_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60019_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60019_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60019_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60019_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60019_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60019_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60019_11));
                break;
            case SPIDER_MAN:
                //蜘蛛人
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60025_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60025_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60025_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60025_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60025_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60025_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60025_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60025_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60025_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60025_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60025_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60025_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60025_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60025_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60025_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60025_11));
                break;
            case SCIENCE_WEIRDO:
                //科学狂人
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60020_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60020_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60020_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60020_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60020_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60020_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60020_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60020_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60020_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60020_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60020_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60020_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60020_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60020_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60020_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60020_11));

                break;
            case BUNNY:
                //兔女郎
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60024_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60024_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60024_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60024_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60024_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60024_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60024_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60024_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60024_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60024_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60024_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60024_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60024_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60024_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60024_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60024_11));
                break;
            case PUMPKINHEAD:
                //南瓜头
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60023_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60023_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60023_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60023_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60023_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60023_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60023_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60023_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60023_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60023_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60023_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60023_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60023_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60023_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60023_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60023_11));
                break;
            case MUMMY:
                //木乃伊
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60022_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60022_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60022_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60022_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60022_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60022_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60022_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60022_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60022_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60022_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60022_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60022_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60022_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60022_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60022_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60022_11));
                break;
            case CATWOMEN:
                //猫女
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60021_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60021_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60021_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60021_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60021_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60021_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60021_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60021_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60021_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60021_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60021_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60021_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60021_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60021_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60021_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60021_11));
                break;
            // Also 16 regions. This one branch serves all three SANTA_CLAUS entries in
            // citizenTypes.
            case SANTA_CLAUS:
                //圣诞老人
                fragment = TextureManager.getNamedRegion(MiniTextureFile.MINI_60026_1);
                tiled = new org.andengine.opengl.texture.region.e(
                        fragment.c(),
                        fragment,
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60026_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60026_3),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60026_2),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60026_4),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60026_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60026_6),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60026_5),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60026_7),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60026_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60026_9),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60026_8),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60026_10),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60026_11),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60026_12),
                        TextureManager.getNamedRegion(MiniTextureFile.MINI_60026_11));

                break;
            // Any CharacterType value without a case leaves tiled at its initial null, and that
            // null is returned as is.
            default:
                break;

        }
        return tiled;
    }

    /**
     * Creates one walker: a fresh SpriteNode on the town map, a SpriteSpawner tied to that node
     * and type, and a WanderSprite built from the spawner, type and mode. The sprite is recorded
     * in sprites and linked as the node's orderSprite. The node then goes onto the map through
     * addFrontNode, and only after that is the sprite passed to the SPRITES layer. Nothing here
     * picks a target or checks a limit, and mode passes through unchanged.
     */
    private void spawnCitizen(CharacterType type, int mode) {
        SpriteNode citizenNode = new SpriteNode(this.scene.townMap);
        SpriteSpawner spawner  =new SpriteSpawner(citizenNode, type);
        WanderSprite citizen = new WanderSprite(spawner, type, mode);
        // The value from TextureManager.getScale() is passed to g before the sprite is stored or
        // attached anywhere, so the sprite is set up with it before anything else holds the
        // sprite.
        citizen.g(TextureManager.getScale());

        sprites.add(citizen);
        // Set before addFrontNode, so the node enters the map with its orderSprite already linked.
        citizenNode.orderSprite = citizen;
        this.scene.townMap.addFrontNode(citizenNode);
        // The sprite is given to SceneLayer2.SPRITES's layer through b only after its node has
        // been added to the map.
        SceneLayer2.SPRITES.getLayer().b(citizen);
    }

    /**
     * Looks up the building sprite for userProperty.pid on the town map and returns its gameWorld.
     * Several cases raise NullPointerException: a null userProperty before initCitizens, a null
     * scene, or a null result from findBuildingSprite. The catch turns each of these, like any
     * other Exception from the lookup, into a null return, so callers must check for null and
     * cannot tell these cases apart.
     */
    public final SpriteNode<?> findPidSprite() {
        SpriteNode<?> node = null;
        try {
            node = this.scene.townMap.findBuildingSprite(this.userProperty.pid).gameWorld;
        } catch (Exception ignore) {
        }
        return node;
    }

    /**
     * Stores the property first, so findPidSprite has a property to read from here on, then spawns
     * the three starting walkers. A null property is stored without a check. Each call adds three
     * more sprites instead of replacing earlier ones.
     */
    public final void initCitizens(UserProperty property) {
        this.userProperty = property;

        // The second argument is passed straight to WanderSprite as mode: 8, 12 and 0 for the
        // three starting types.
        spawnCitizen(CharacterType.CITYZEN_FEMALE, 8);
        spawnCitizen(CharacterType.CITYZEN_MALE, 12);
        spawnCitizen(CharacterType.BACKPACKER, 0);
    }

}
