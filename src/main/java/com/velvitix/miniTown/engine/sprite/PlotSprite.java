/*
 * Shows a land plot and sets its first state from the property status: 0 gives DEFAULT, 2 gives
 * IDLE, 1 gives BUILDING, and any other status sets nothing. setLevel also repositions the primary
 * overlay.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.scene.LandScene;

public final class PlotSprite extends TownSprite
{
  public PlotSprite(SpriteNode<UserProperty> paramSpriteNode, org.andengine.opengl.texture.region.e paramTextureRegion, LandScene paramLandScene)
  {
    super(paramSpriteNode.screenX(), paramSpriteNode.screenYFor(paramTextureRegion.e()), paramTextureRegion, paramSpriteNode, paramLandScene, paramLandScene.portData);
    switch (((UserProperty)this.gameWorld.entity).status)
    {
    default:
      return;
    case 0:
      setState(SpriteState.DEFAULT);
      return;
    case 2:
      setState(SpriteState.IDLE);
      return;
    // Case 1 drops out of the switch to the BUILDING call below; the other handled cases return
    // first.
    case 1:
    }
    setState(SpriteState.BUILDING);
  }

  @Override
  public void onActivate()
  {
  }

  @Override
  public void onStart()
  {
  }

  @Override
  public void onStop()
  {
  }

  @Override
  public void onUpdate()
  {
  }

  @Override
  public void setLevel(int paramInt)
  {
    c(paramInt);
    getPrimaryOverlay().updatePosition();
  }

  @Override
  public void onRelease()
  {
  }
}
