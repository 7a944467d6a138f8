/*
 * Loading screen with a bar that has a segmented fill, an isle sprite on each side, a loader
 * sprite that slides along the bar and bobbing text. Each frame a(float) advances a progress
 * counter toward maxProgress, stalling at fixed values until the matching LoadingCheckpoint flags
 * are set. At full progress it sets waitingForStatus, clears the checkpoints and hands
 * overlayScene to activity.m().a once. a(LoadingType) must be called to start a load, and a(Scene)
 * chooses the scene that follows. Drawing always uses this scene's own screen-sized camera.
 */
package com.velvitix.miniTown.engine.scene;

import com.velvitix.miniTown.engine.sprite.SegmentedProgressBar;
import com.velvitix.miniTown.engine.texture.ImageAsset;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.main.papaya.GameActivity;

public final class LoadingScene extends org.andengine.entity.scene.b {

    public float sceneWidth, sceneHeight;

    private GameActivity activity;
    private org.andengine.entity.scene.b overlayScene;
    /**
     * With steps of 2 from 0 and no stalls, a full load takes 400 frames.
     */
    private final int maxProgress = 800;
    /**
     * a(LoadingType) resets this to 0 before a load. While loadingType is null, a(float) never
     * changes it.
     */
    private int progress = 100;
    private org.andengine.engine.camera.b camera;

    private float scale, unit;

    private SegmentedProgressBar progressBar;

    private org.andengine.entity.sprite.c barSprite;
    private org.andengine.entity.sprite.c leftIsle;
    private org.andengine.entity.sprite.c rightIsle;
    private org.andengine.entity.sprite.c loadingText;
    private org.andengine.entity.sprite.c loaderSprite;

    /**
     * Null until a(LoadingType), or a(Scene) with a LandScene, sets it. While null, the update
     * does nothing.
     */
    private LoadingType loadingType;

    public LoadingScene(GameActivity activity) {
        this.activity = activity;
        sceneWidth = this.activity.screenWidth;
        sceneHeight = this.activity.screenHeight;

        camera = new org.andengine.engine.camera.b(
                sceneWidth,
                sceneHeight);

        scale = TextureManager.getScale();
        unit = TextureManager.density;

        org.andengine.entity.sprite.f background = new org.andengine.entity.sprite.f(0, 0,
                TextureManager.getTiledRegion(SpriteSheet.BACKGROUND));
        background.g(0);
        background.h(sceneWidth, sceneHeight);
        this.a(new org.andengine.entity.scene.background.b(background));

        // bar

        org.andengine.opengl.texture.region.d purpleRegion = TextureManager
                .getAssetRegion(ImageAsset.LOADING_PURPLE);
        this.barSprite = new org.andengine.entity.sprite.c(0, 0, purpleRegion);
        this.barSprite.e(0, 0);
        this.barSprite.f(scale);

        barSprite.c(barSprite.W() * 0.75f);
        // Horizontal position is half the room left beside the bar's W. For example, a sceneWidth
        // of 800 and W of 600 give x = 100.
        this.barSprite.b((sceneWidth - barSprite.W()) / 2,
                (sceneHeight - barSprite.X() * scale)
                        / 2);
        // progress bar
        this.progressBar = new SegmentedProgressBar(ImageAsset.LOADING_YELLOW,
                3 * unit,
                (this.barSprite.X() * scale
                        - TextureManager.getAssetRegion(ImageAsset.LOADING_YELLOW).e()) / 2.0f,
                this.barSprite.W() - 8 * unit, 18);

        this.barSprite.b(this.progressBar);

        // left isle
        org.andengine.opengl.texture.region.d isleRegion = TextureManager
                .getAssetRegion(ImageAsset.LOADING_ISLE);
        this.leftIsle = new org.andengine.entity.sprite.c(0, 0, isleRegion);
        this.leftIsle.g(scale);
        // The isles mirror each other around the bar with the same 20*scale gap. The left one
        // subtracts its own scaled W from the bar's E, and the right one adds the bar's scaled W.
        this.leftIsle.b(barSprite.E() - this.leftIsle.W()
                * scale - 20 * scale,
                (sceneHeight - this.leftIsle.X() * scale) / 2);

        // right isle
        org.andengine.opengl.texture.region.d rightIsleRegion = TextureManager
                .getAssetRegion(ImageAsset.LOADING_ISLE);
        this.rightIsle = new org.andengine.entity.sprite.c(0, 0, rightIsleRegion);
        this.rightIsle.g(scale);
        this.rightIsle
                .b(barSprite.E()
                        + barSprite.W() * scale
                        + 20 * scale, (sceneHeight - this.rightIsle.X()
                        * scale) / 2);

        // loader
        org.andengine.opengl.texture.region.d loaderRegion = TextureManager
                .getAssetRegion(ImageAsset.LOADER);
        this.loaderSprite = new org.andengine.entity.sprite.c(0, 0, loaderRegion);
        this.loaderSprite.e(this.loaderSprite.W() / 2,
                this.loaderSprite.X() / 2);
        this.loaderSprite.g(scale);
        // x starts at 0. moveLoader recomputes x on every update and keeps this y.
        this.loaderSprite.b(0,
                this.barSprite.F()
                        + (this.barSprite.X() - this.loaderSprite.X())
                        * scale / 2.0f);

        // loading text

        org.andengine.opengl.texture.region.d textRegion = TextureManager
                .getAssetRegion(ImageAsset.LOADING_TEXT);
        this.loadingText = new org.andengine.entity.sprite.c(0, 0, textRegion);
        // The text's x puts it halfway across the bar's W. Its y sits 20*scale above the bar's F,
        // less the text's X.
        this.loadingText.b(
                this.barSprite.E()
                        + (this.barSprite.W() - this.loadingText.W())
                        / 2.0f, this.barSprite.F() - this.loadingText.X() - 20
                        * scale);

        // The second j reverses the first, taking F from F+20*scale back to F, so one cycle of the
        // pair ends where it began. The i wrapper receives -1.
        org.andengine.entity.modifier.t so = new org.andengine.entity.modifier.t(
                new org.andengine.entity.modifier.j(2, this.loadingText
                        .E(), this.loadingText.E(), this.loadingText
                        .F(), this.loadingText.F() + 20
                        * scale),
                new org.andengine.entity.modifier.j(2, this.loadingText
                        .E(), this.loadingText.E(), this.loadingText
                        .F() + 20
                        * scale, this.loadingText.F()));
        loadingText.a(new org.andengine.entity.modifier.i(so, -1));

        // attach
        background.b(this.barSprite);
        background.b(this.leftIsle);
        background.b(this.rightIsle);
        background.b(this.loaderSprite);
        // Only the text is added to the scene through b. The other sprites are added to the
        // background sprite.
        this.b((org.andengine.entity.c) this.loadingText);
    }

    /**
     * Sets the fill, then puts the loader at the bar's E plus percentage of the bar's scaled W,
     * minus half the loader's scaled W. For example, E 100, W 600, scale 1, percentage 0.5 and
     * loader W 40 give x = 100 + 300 - 20 = 380.
     */
    private void moveLoader(float percentage) {
        this.progressBar.setProgress(percentage);

        float posx = this.barSprite.E()
                + (this.barSprite.W() * scale * percentage)
                - this.loaderSprite.W() * scale / 2.0f;
        float posy = this.loaderSprite.F();
        this.loaderSprite.b(posx, posy);
    }

    @Override
    public final void a(float pSecondsElapsed) {
        super.a(pSecondsElapsed);

        if (this.loadingType != null) {

            switch (this.loadingType) {
                case USER:
                    // USER loads stall at 400, 500 and 600 until CHECK_POINT_1, 2 and 3 are
                    // reached, and any other value advances by 2. Progress is always even, so
                    // these exact values cannot be skipped.
                    switch (progress) {
                        case 600:
                            if (LoadingCheckpoint.CHECK_POINT_3.reached)
                                progress += 2;
                            break;
                        case 500:
                            if (LoadingCheckpoint.CHECK_POINT_2.reached)
                                progress += 2;
                            break;
                        case 400:
                            if (LoadingCheckpoint.CHECK_POINT_1.reached)
                                progress += 2;
                            break;
                        default:
                            progress += 2;
                    }

                    this.loaderSprite.c(true);

                    float percentage = (float) progress / maxProgress;
                    // Once progress reaches 800, every frame sets waitingForStatus and resets the
                    // checkpoints. Because overlayScene is cleared after use, the scene switch and
                    // startup dialog happen only once. Progress keeps growing past 800, and
                    // moveLoader is pinned at 1.0.
                    if (percentage >= 1.0) {
                        this.activity.waitingForStatus = true;
                        LoadingCheckpoint.resetCheckPoints();
                        if (this.overlayScene != null) {
                            this.activity.m().a(
                                    this.overlayScene);

                            this.activity.showStartupDialog();

                            this.overlayScene = null;
                        }
                        this.moveLoader(1.0f);
                    } else {
                        this.moveLoader(percentage);
                    }
                    break;
                case FRIEND:
                    // FRIEND loads stall only at 400, for CHECK_POINT_4, and at 600, for
                    // CHECK_POINT_3.
                    switch (progress) {

                        case 600:
                            if (LoadingCheckpoint.CHECK_POINT_3.reached)
                                progress += 2;
                            break;
                        case 400:
                            if (LoadingCheckpoint.CHECK_POINT_4.reached)
                                progress += 2;
                            break;
                        default:
                            progress += 2;
                    }

                    this.loaderSprite.c(true);

                    percentage = (float) progress / maxProgress;
                    if (percentage >= 1.0) {
                        this.activity.waitingForStatus = true;
                        LoadingCheckpoint.resetCheckPoints();
                        // This is the same hand-over as USER, but no startup dialog is shown.
                        if (this.overlayScene != null) {
                            this.activity.m().a(
                                    this.overlayScene);
                            this.overlayScene = null;
                        }
                        this.moveLoader(1.0f);
                    } else {
                        this.moveLoader(percentage);
                    }
                    break;

                default:
                    break;

            }
        }

    }

    /**
     * Restarts the counter at 0 and clears waitingForStatus until progress is full again.
     */
    public final void a(LoadingType pType) {
        this.loadingType = pType;
        this.activity.waitingForStatus = false;
        this.progress = 0;
    }

    /**
     * Sets the scene shown once loading is complete.
     * 
     * @param scene
     *            the scene after the loading
     */
    public final void a(org.andengine.entity.scene.b scene) {
        // Only a LandScene changes the type, to FRIEND, and progress is not reset. Passing null
        // keeps the type and leaves no scene to hand over at completion.
        if (scene != null) {
            if (scene instanceof LandScene) {
                this.loadingType = LoadingType.FRIEND;
            }
        }
        this.overlayScene = scene;
    }

    @Override
    protected final void a_(org.andengine.opengl.util.e pGL,
            org.andengine.engine.camera.b pCamera) {
        // The camera passed in is ignored in favour of this scene's own. Drawing is skipped if
        // camera is null.
        if (this.camera != null)
            super.a_(pGL, this.camera);
    }

}
