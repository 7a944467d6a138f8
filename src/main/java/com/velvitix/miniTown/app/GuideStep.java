/*
 * Ordered tutorial steps. UserGuideManager uses the declaration order as 1-based step numbers, and
 * uses each key as a preference flag that is set to true once the step is done. Reordering the
 * constants changes which step counts as the next one to show.
 */
package com.velvitix.miniTown.app;

public enum GuideStep {
    BUILD_RENT("build_rent"),
    USE_GEMSPEED_RENT_BUILD("use_gem_speed_build"),
    COMPLETE_BUILD_RENT("complete_build_rent"),
    BUILD_BAKERY("build_barery"),
    USE_GEM_SPEED_BAKERY_BUILD("use_gem_speed_barery"),
    COMPLETE_BUILD_RESTAURANT("complete_build_barery"),
    BUILD_FARM("build_farm"),
    FIRST_PLANT("first_plant"),
    USE_GEM_SPEED_PLANT("use_gem_speed_plant"),
    BUILD_STORAGE("build_storage"),
    USE_GEM_SPEED_STORAGE_BUILD("use_gem_speed_storage"),
    COMPLETE_BUILD_STORAGE("complete_build_storage"),
    FIRST_HARVEST("first_harvest"),
    SUPPLY_GOODS_TO_SHOP("supply_goods_to_shop"),
    USE_GEM_SPEED_SHOP_WORK("use_gem_speed_shop_work"),
    USERGUID_END("collect_cash"),
    USERPANEL("userpanel");

    public String key;

    private GuideStep(String key) {
        this.key = key;
    }

}
