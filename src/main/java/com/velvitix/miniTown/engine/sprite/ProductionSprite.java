/*
 * Shows a production building and sets its first state from the property status: 2 gives IDLE, 3
 * gives WORKING, 1 gives BUILDING, and any other status sets nothing. setLevel only forwards to c.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.scene.LandScene;

public final class ProductionSprite extends TownSprite
{
  public ProductionSprite(SpriteNode<UserProperty> paramSpriteNode, org.andengine.opengl.texture.region.e paramTextureRegion, LandScene paramLandScene)
  {
    super(paramSpriteNode.screenX(), paramSpriteNode.screenYFor(paramTextureRegion.e()), paramTextureRegion, paramSpriteNode, paramLandScene, paramLandScene.portData);
    switch (((UserProperty)this.gameWorld.entity).status)
    {
    default:
      return;
    case 2:
      setState(SpriteState.IDLE);
      return;
    case 3:
      setState(SpriteState.WORKING);
      return;
    // Case 1 drops out of the switch to the BUILDING call below; every other case returns first.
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
  }

  @Override
  public void onRelease()
  {
  }
}
