/*
 * Holds sprites, each paired with a SparseArray of arguments, in two parallel lists. animate
 * replays every stored argument set on its sprite through a(long[], int, int), and reset calls
 * ac() on each sprite. The super call places the batch at 0,0.
 */
package com.velvitix.miniTown.engine.sprite;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnimationBatch extends org.andengine.entity.primitive.a
{
  /**
   * Index i of items pairs with index i of itemArgs. add is the only writer of either list, so
   * their sizes always match.
   */
  private List<RotatingSprite> items;
  private List<SparseArray<?>> itemArgs;

  public AnimationBatch(float paramFloat1, float paramFloat2)
  {
    super(0.0F, 0.0F, paramFloat1, paramFloat2);
    this.items = new ArrayList();
    this.itemArgs = new ArrayList();
  }

  public final void add(RotatingSprite paramRotatingSprite, SparseArray<?> paramSparseArray)
  {
    this.items.add(paramRotatingSprite);
    this.itemArgs.add(paramSparseArray);
  }

  // Each entry holds the frame durations at key 0 and the first and last frame at keys 1 and 2.
  public final void animate()
  {
    // Walks by index so both lists are read in step. If key 1 or 2 is missing, get returns null
    // and the intValue unboxing throws NullPointerException.
    int i = 0;
    while (i < this.items.size())
    {
      long[] arrayOfLong = (long[])this.itemArgs.get(i).get(0);
      int j = ((Integer)this.itemArgs.get(i).get(1)).intValue();
      int k = ((Integer)this.itemArgs.get(i).get(2)).intValue();
      this.items.get(i).a(arrayOfLong, j, k);
      i++;
    }
  }

  public final boolean isEmpty()
  {
    return this.items.isEmpty();
  }

  public final void reset()
  {
    Iterator localIterator = this.items.iterator();
    while (localIterator.hasNext())
    {
      RotatingSprite localRotatingSprite = (RotatingSprite)localIterator.next();
      localRotatingSprite.ac();
    }
  }
}
