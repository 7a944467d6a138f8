/*
 * Names the four building kinds that ParticleEffect branches on.
 */
package com.velvitix.miniTown.engine;

public enum BuildingType {
    farm, shop, rainbow_cloud, lottery;
}
