/*
 * Returns d() of the GUIDE_ARROW asset region, looked up from TextureManager on every call.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.texture.ImageAsset;
import com.velvitix.miniTown.engine.texture.TextureManager;

public final class GuideArrowSize
{
  public static float getGuideArrowWidth()
  {
    return TextureManager.getAssetRegion(ImageAsset.GUIDE_ARROW).d();
  }
}
