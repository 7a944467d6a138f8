/*
 * Runs a screenshot camera mode over a town scene. c enters the mode: it hands the corner frame
 * and buttons to the scene, disables the model's overlay, saves the camera position and zoom, then
 * zooms out. The screenshot button captures through the object that a(target) registers, and the
 * resulting file drives the share-choice, Twitter and upload dialogs. The share button and the
 * three cancel listeners each call a, reset the mode and restore the saved view. The helper
 * classes read and write this object's package-private fields directly, so those fields are the
 * shared state of the whole flow.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.dialog.ImageUploadDialog;
import com.velvitix.miniTown.dialog.ScreenshotShareDialog;
import com.velvitix.miniTown.dialog.TwitterSendPopup;
import com.velvitix.miniTown.engine.scene.LandScene;
import com.velvitix.miniTown.engine.scene.TownScene;
import com.velvitix.miniTown.engine.scene.TownScene2;
import com.velvitix.miniTown.engine.texture.ImageAsset;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.service.twitter.TwitterManager;

import java.io.File;

public final class CameraOverlay
{
  private org.andengine.entity.sprite.c topLeftCorner;
  private org.andengine.entity.sprite.c topRightCorner;
  private org.andengine.entity.sprite.c bottomLeftCorner;
  private org.andengine.entity.sprite.c bottomRightCorner;
  private org.andengine.entity.sprite.f shareButton;
  private org.andengine.entity.sprite.f screenshotButton;
  /**
   * Set by ScreenshotCallback from the capture's file name; b and the Twitter branch of
   * ChoiceCancelListener act only when it is non-null.
   */
  File screenshotFile;
  org.andengine.entity.sprite.a pictureSprite;
  TownScene scene;
  GameActivity activity;
  ImageUploadDialog uploadDialog;
  TwitterSendPopup twitterDialog;
  TwitterManager twitterService;
  ScreenshotShareDialog capture;
  private float scale;
  /**
   * Static so that ScreenshotButton can reach the cache directory through CameraOverlay.app; each
   * new overlay replaces it.
   */
  static APP app;
  /**
   * Created by a(target); ScreenshotButton reads it directly, so a(target) must run before the
   * first screenshot tap.
   */
  org.andengine.entity.util.a screenshotCapture;
  /**
   * These three values hold the view saved by c; every exit path writes them back.
   */
  float savedCameraX;
  float savedCameraY;
  float savedZoom;

  public CameraOverlay(TownScene scene, APP app)
  {
    this.scene = scene;
    activity = scene.activity;
    CameraOverlay.app = app;
    scale = TextureManager.density;
    // The TwitterManager is built later on the UI thread, so twitterService stays null until
    // TwitterInitTask has run.
    activity.runOnUiThread(new TwitterInitTask(this));

    // Padding scales with TextureManager.density; e.g. a density of 1.5 gives 15.
    float padding = 10.0F * scale;
    org.andengine.opengl.texture.region.d cameraCorner = TextureManager.getAssetRegion(ImageAsset.CAMERA_CORNER);
    topLeftCorner = new org.andengine.entity.sprite.c(0.0F, 0.0F, cameraCorner);
    topRightCorner = new org.andengine.entity.sprite.c(0.0F, 0.0F, cameraCorner.n());
    bottomLeftCorner = new org.andengine.entity.sprite.c(0.0F, 0.0F, cameraCorner.n());
    bottomRightCorner = new org.andengine.entity.sprite.c(0.0F, 0.0F, cameraCorner.n());

    topRightCorner.ah();
    bottomLeftCorner.aj();
    bottomRightCorner.c(topRightCorner.W() / 2.0F, topRightCorner.X() / 2.0F);
    bottomRightCorner.d(180.0F);

    // Each corner sits padding away from its own edges, with W() and X() subtracted for the right
    // and bottom ones; e.g. sceneWidth 800, W() 40 and padding 10 put the top-right corner at x =
    // 750.
    topLeftCorner.b(padding, padding);
    topRightCorner.b(scene.sceneWidth - topRightCorner.W() - padding, padding);
    bottomLeftCorner.b(padding, scene.sceneHeight - bottomLeftCorner.X() - padding);
    bottomRightCorner.b(scene.sceneWidth - bottomRightCorner.W() - padding, scene.sceneHeight - bottomRightCorner.X() - padding);

    org.andengine.opengl.texture.region.e shareRegion = TextureManager.getTiledRegion(SpriteSheet.ICONS);
    shareRegion.c(5);
    // Both buttons are placed from the corners: the share button at the top-left corner's E() plus
    // half its W(), the screenshot button at the top-right corner's E() minus half its W(), each
    // at F() plus X() vertically.
    shareButton = new ShareButton(this, topLeftCorner.E() + topLeftCorner.W() / 2.0F, topLeftCorner.F() + topLeftCorner.X(), shareRegion);

    org.andengine.opengl.texture.region.e screenshotRegion = TextureManager.getTiledRegion(SpriteSheet.ICONS);
    screenshotRegion.c(2);
    screenshotButton = new ScreenshotButton(this, topRightCorner.E() - topRightCorner.W() / 2.0F, topRightCorner.F() + topRightCorner.X(), screenshotRegion);
  }

  /**
   * Passes the four corners and both buttons to scene.attachEntitiesLater and unregisters the two
   * buttons as touch areas; ShareButton, ScreenshotCallback and all three cancel listeners call
   * it.
   */
  public final void a()
  {
    scene.attachEntitiesLater(new org.andengine.entity.a[]{ topLeftCorner, bottomLeftCorner, topRightCorner, bottomRightCorner, shareButton, screenshotButton });
    scene.unregisterTouchAreas(new org.andengine.entity.scene.e[]{ shareButton, screenshotButton });
  }

  /**
   * Builds a new capture object and passes it to target.b; ScreenshotButton later uses this
   * screenshotCapture to write the image.
   */
  public final void a(org.andengine.entity.scene.b target)
  {
    screenshotCapture = new org.andengine.entity.util.a();
    target.b(screenshotCapture);
  }

  /**
   * Opens the upload dialog only when a screenshot file is set, reusing one dialog instance; a new
   * UploadCancelListener is attached each time and resetSendClicked runs after show.
   */
  public final void b()
  {
    if (screenshotFile != null)
    {
      if (uploadDialog == null) {
        uploadDialog = new ImageUploadDialog(activity);
      }
      uploadDialog.setOnCancelListener(new UploadCancelListener(this));
      uploadDialog.show();
      uploadDialog.resetSendClicked();
    }
  }

  /**
   * In a TownScene2 model, all corners and both buttons go to scene.b and both buttons become
   * touch areas. In a LandScene, the countdown is paused and the share button goes through scene.b
   * and then scene.a. Any other model gets neither branch, but its overlay is still disabled and
   * its view saved.
   */
  public final void c()
  {
    scene.b(shareButton);

    if ((scene.model instanceof TownScene2))
    {
      scene.b(topLeftCorner);
      scene.b(bottomLeftCorner);
      scene.b(topRightCorner);
      scene.b(bottomRightCorner);
      scene.b(screenshotButton);

      scene.registerTouchAreas(new org.andengine.entity.scene.e[]{ shareButton, screenshotButton });
    } else if ((scene.model instanceof LandScene))
    {
      ((LandScene)scene.model).pauseCountdown();
      scene.a(shareButton);
    }

    // The overlay stays disabled until one of the exit paths enables it again.
    scene.model.overlayEntity.setEnabled(false);

    // remember the current view so it can be restored when camera mode ends
    savedCameraX = scene.model.gameContext.i();
    savedCameraY = scene.model.gameContext.j();
    savedZoom = scene.model.gameContext.o();

    // Frames the whole map at its smallest zoom, centred at half the scene's size. For example, an
    // 800×480 scene centres on (400, 240).
    scene.model.gameContext.a(scene.model.townMap.minZoom);
    scene.model.gameContext.b(scene.model.townMap.sceneWidth / 2.0F, 
      scene.model.townMap.sceneHeight / 2.0F);
  }
}
