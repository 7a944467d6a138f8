/*
 * Bubble icon kinds; effects pass ordinal(), so constant order matters.
 */
package com.velvitix.miniTown.engine.sprite;

public enum BubbleIcon {
   COIN,
   GEM,
   PROGRESS,
   GOODS,
   HOUSE,
   XP,
   TRADE,
   POP,
   BALLOON,
   INSUFFICIENTPOP,
   ANCHOR,
   IDLE;
}
