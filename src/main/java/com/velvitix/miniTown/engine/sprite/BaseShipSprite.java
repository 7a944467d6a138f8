/*
 * Base for town sprites that move between scene grid points. It converts scene coordinates to
 * screen positions, picks one of four frame ranges from animFrame, and moves through path
 * modifiers. walkTo follows a multi-point route with MovePathListener, which sets the facing and
 * posX/posY at each point. startWandering takes one step with PositionUpdater, which starts the
 * next step unless paused is set. Subclasses supply isMovable and the onMoveStart, onStep and
 * onArrive hooks that MovePathListener calls.
 */
package com.velvitix.miniTown.engine.sprite;

import android.graphics.Point;

import com.velvitix.miniTown.engine.SpriteLayer;
import com.velvitix.miniTown.engine.SpriteNode;
import com.velvitix.miniTown.engine.SpriteSpawner;
import com.velvitix.miniTown.engine.scene.SceneLayer2;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.utils.PathUtils;

public abstract class BaseShipSprite extends org.andengine.entity.sprite.a
{
  public org.andengine.entity.modifier.m pathModifier;
  /**
   * Random start in 0..3. MovePathListener and startWandering overwrite it, and animateFrames maps
   * each value to a frame range.
   */
  public int animFrame = org.andengine.util.math.a.a.nextInt(4);
  public org.andengine.entity.modifier.m wanderModifier;
  public org.andengine.entity.modifier.q screenPath;
  public org.andengine.entity.modifier.q pathPoints;
  /**
   * These are the animFrame values. In animateFrames, dirNone 0 plays frames 4-7, dirRight 1 plays
   * 12-15, dirUp 2 plays 0-3 and dirUpRight 3 plays 8-11.
   */
  public int dirNone = 0;
  public int dirRight = 1;
  public int dirUp = 2;
  public int dirUpRight = 3;
  /**
   * Each of the four frames in animateFrames is given this duration.
   */
  public int frameDuration = 300;
  public boolean paused;
  public Point position;
  private org.andengine.entity.sprite.a statusIcon;
  private org.andengine.entity.sprite.a statusIcon2;
  private SpriteState2 state;
  private org.andengine.entity.modifier.p movePathListener;
  private org.andengine.entity.modifier.p moveFinishListener;
  public final int randomRange = 20;
  public SpriteNode<?> item;
  /**
   * Time for one path segment. walkTo multiplies it by the number of points in the route.
   */
  public float stepDuration = 1.2F;
  public CharacterType ship;

  public BaseShipSprite(SpriteSpawner paramSpriteSpawner, org.andengine.opengl.texture.region.e region)
  {
    // x is the converted posX minus half of region.d() times scale; with scale 2 and d() of 40,
    // that is 40 to the left. y is the converted posY minus (region.e() - 5) times scale.
    super(paramSpriteSpawner.sprite.layout.sceneXToScreen(paramSpriteSpawner.sprite.posX) - region.d() * TextureManager.getScale() / 2.0F, paramSpriteSpawner.sprite.layout.sceneYToScreen(paramSpriteSpawner.sprite.posY) - (region.e() - 5) * TextureManager.getScale(), region);
    this.movePathListener = new MovePathListener(this);
    this.moveFinishListener = new PositionUpdater(this);
    this.item = paramSpriteSpawner.sprite;
    c(false);
  }

  /**
   * Case 2 breaks out of the switch and reaches the final call, giving frames 0-3. Any value other
   * than 0, 1 or 2, including 3, takes the default range 8-11.
   */
  public final void animateFrames()
  {
    switch (this.animFrame)
    {
    default:
      a(new long[] { frameDuration, frameDuration, frameDuration, frameDuration }, 8, 11);
      return;
    case 0:
      a(new long[] { frameDuration, frameDuration, frameDuration, frameDuration }, 4, 7);
      return;
    case 1:
      a(new long[] { frameDuration, frameDuration, frameDuration, frameDuration }, 12, 15);
      return;
    case 2:
    }
    a(new long[] { frameDuration, frameDuration, frameDuration, frameDuration }, 0, 3);
  }

  public abstract boolean isMovable();

  public abstract void onArrive();

  public abstract void onMoveStart();

  public abstract void onStep(int paramInt);

  public final SpriteState2 refreshState()
  {
    if (A())
    {
      this.state = SpriteState2.MOVING;
    }
    else
    {
      this.state = SpriteState2.SLEEPING;
    }
    return this.state;
  }

  /**
   * Undoes three registrations in turn: it detaches the sprite from the scene, drops it from the
   * CitizenManager's sprites list, and removes the item node from the town map's frontNodes.
   */
  public final void removeFromScene()
  {
    CitizenManager localCitizenManager = this.item.layout.scene.decorSprite;
    localCitizenManager.scene.detachSprites(new org.andengine.entity.c[] { this });
    localCitizenManager.sprites.remove(this);
    SpriteLayer localSpriteLayer = localCitizenManager.scene.townMap;
    SpriteNode localSpriteNode = this.item;
    localSpriteLayer.frontNodes.remove(localSpriteNode);
  }

  public final void setDepth(int paramInt)
  {
    c(paramInt);
  }

  /**
   * With true, a modifier is added whose RemoveOnFinishListener calls removeFromScene. With false,
   * the sprite is removed at once.
   */
  public final void fadeOut(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      org.andengine.entity.modifier.a fade = new org.andengine.entity.modifier.a(2.0F, 1.0F, new RemoveOnFinishListener(this));
      fade.f();
      a(fade);
      return;
    }
    removeFromScene();
  }

  /**
   * Passing true dereferences statusIcon, so showStatusIcon must have built it first;
   * showStatusIcon does so before calling here. Passing false checks for null.
   */
  public final void setSleeping(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      c(false);
      this.statusIcon.c(true);
      return;
    }
    c(true);
    if ((this.statusIcon != null) && (this.statusIcon.B()))
      this.statusIcon.N();
  }

  /**
   * Builds the icon and its SLEEP child only once, adds them to the SPRITES layer, and places them
   * from the item's screen coordinates minus the layer's E() and F(). Later calls only reapply
   * setSleeping(true).
   */
  public final void showStatusIcon()
  {
    if (this.statusIcon == null)
    {
      this.statusIcon = new org.andengine.entity.sprite.a(0.0F, 0.0F, CitizenManager.loadTiledRegion(this.ship));
      this.statusIcon.al().c(16);
      this.statusIcon.g(TextureManager.getScale());
      // The child's y is -25 times scale; with scale 2 that is -50. It animates five frames at 250
      // each.
      this.statusIcon2 = new org.andengine.entity.sprite.a(0.0F, -25.0F * TextureManager.getScale(), TextureManager.getTiledRegion(SpriteSheet.SLEEP));
      this.statusIcon2.g(TextureManager.getScale());
      this.statusIcon2.a(new long[] { 250L, 250L, 250L, 250L, 250L }, 0, 4);
      this.statusIcon.b(this.statusIcon2);
      SceneLayer2.SPRITES.getLayer().b(this.statusIcon);
      this.statusIcon.b(this.item.screenX() - SceneLayer2.SPRITES.getLayer().E(), this.item.screenYFor(this.statusIcon.X()) - SceneLayer2.SPRITES.getLayer().F());
    }
    setSleeping(true);
  }

  public final void startWandering()
  {
    // nextInt(20) yields 0..19. Only 0..3, one draw in five, changes animFrame, so the sprite
    // usually keeps its facing.
    int i = org.andengine.util.math.a.a.nextInt(20);
    if ((i <= this.dirUpRight) && (i >= this.dirNone))
      this.animFrame = i;
    // PositionUpdater falls back to this point when findClearPoint returns null.
    this.position = PathUtils.findFreeStepPoint(this);
    // Two-point path from the current E(), F() to the target in screen space. x is sceneXToScreen
    // minus half the scaled W(), and y is screenYAt plus 5 scaled units, the same offsets walkTo
    // uses.
    this.screenPath = new org.andengine.entity.modifier.q(2).a(E(), F()).a((int)(this.item.layout.sceneXToScreen(this.position.x) - W() * TextureManager.getScale() / 2.0F), this.item.screenYAt(this.position.y, X() * TextureManager.getScale()) + 5.0F * TextureManager.getScale());
    animateFrames();
    // When the step ends, PositionUpdater records the position and, unless paused, calls
    // startWandering again.
    this.wanderModifier = new org.andengine.entity.modifier.m(this.stepDuration, this.screenPath, this.moveFinishListener);
    this.wanderModifier.f();
    a(this.wanderModifier);
  }

  public final void walkTo(Point paramPoint1, Point paramPoint2)
  {
    // A null route removes the sprite instead of moving it. MovePathListener reads the scene
    // positions for posX/posY from pathPoints.
    this.pathPoints = PathUtils.createPathModifier(paramPoint1, paramPoint2, this);
    if (this.pathPoints != null)
    {
      this.screenPath = new org.andengine.entity.modifier.q(this.pathPoints);
      // Converts each point in screenPath. x becomes sceneXToScreen minus half the scaled W(), and
      // y becomes screenYAt for the scaled X() plus 5 scaled units.
      for (int i = 0; i < this.screenPath.c(); i++)
      {
        this.screenPath.a()[i] = (this.item.layout.sceneXToScreen((int)this.screenPath.a()[i]) - W() * TextureManager.getScale() / 2.0F);
        this.screenPath.b()[i] = (this.item.screenYAt((int)this.screenPath.b()[i], X() * TextureManager.getScale()) + 5.0F * TextureManager.getScale());
      }
      // The total duration scales with the point count. For example, 1.2 times 5 points gives 6.0.
      this.pathModifier = new org.andengine.entity.modifier.m(this.stepDuration * this.screenPath.c(), this.screenPath, this.movePathListener);
      this.pathModifier.f();
      a(this.pathModifier);
      return;
    }
    removeFromScene();
  }
}
