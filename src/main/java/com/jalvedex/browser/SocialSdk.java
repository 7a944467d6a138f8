/*
 * Opens a bundled asset by its stored path and holds the web cache and image version objects
 * shared across the process. initialize must run before insertRequests or getWebCache do anything
 * useful; destroy closes what initialize made.
 */
package com.jalvedex.browser;

import android.content.Context;
import android.content.res.AssetManager;

import com.jalvedex.social.PPYSNSRegion;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class SocialSdk {

  /**
   * Null means this object refers to no asset, and openAssetInput then returns null.
   */
  private String assetPath;
  private static ImageVersion imageVersion;
  static WebCache webCache;
    
  private SocialSdk() {
  }

  public SocialSdk(String assetPath) {
    this.assetPath = assetPath;
  }

  public final InputStream openInput(AssetManager manager) {
    return openAssetInput(manager);
  }

  public final InputStream openAssetInput(AssetManager manager) {
    InputStream ret = null;
    if (assetPath != null) {
      try {
        ret = manager.open(assetPath);
      } catch (IOException e) {
        // Failures are logged and reported as null, so callers must check the result.
        Logger.w(e, "Failed to openAssetInput %s", assetPath);
      }
    } else
      Logger.w("not an asset fd");
    return ret;
  }

  public static void initialize(Context context) {
    // The cache name depends on the configured region, so each region keeps its own store.
    webCache = new WebCache(SocialManager.getInstance().getSocialConfig().getSNSRegion() == PPYSNSRegion.CHINA ? "social_cn_cache" : "social_cache", context);
    webCache.initCache();
    imageVersion = new ImageVersion();
  }

  public static void destroy() {
    if (webCache != null) {
      webCache.close();
    }
    if (imageVersion != null) {
      imageVersion.close();
    }
  }

  public static void insertRequests(List<HttpRequest2> requests) {
    if (webCache != null) {
      webCache.insertRequests(requests);
    } else
      Logger.e("skip insertRequests");
  }

  public static WebCache getWebCache() {
    return webCache;
  }

  public static void clearCaches() {
    // Shows overlay dialog code 7, then clears on a new thread, so the call returns before
    // clearing finishes.
    AppNavigator.showOverlayDialog(7);
    new Thread(new ClearCacheTask()).start();
  }

  public static ImageVersion getImageVersion() {
    return imageVersion;
  }
}
