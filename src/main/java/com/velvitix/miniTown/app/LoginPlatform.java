/*
 * Login platforms; each constant's ordinal equals the number in its comment.
 */
package com.velvitix.miniTown.app;

public enum LoginPlatform {
    TEMP, // 0
    REGULAR, // 1
    NINEONE, // 2
    SINA, // 3
    RENREN, // 4
    WEIYOUXI, // 5
    WEIYUN, // 6
    DANGLE, // 7
    PAPAYA // 8
}
