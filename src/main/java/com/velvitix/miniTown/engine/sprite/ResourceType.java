/*
 * Resource kinds; CoinBubble uses each ordinal as its bubble icon tile index.
 */
package com.velvitix.miniTown.engine.sprite;

public enum ResourceType {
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
    ANCHOR
}
