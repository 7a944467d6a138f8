/*
 * Computes fractional income increases for a property from the user's base effects, active buff
 * type, a magic interaction record and population level, capping each increase at 1. getBonus,
 * getSpaceBonus and getFarmBonus give the increases for three values. applyBonus scales those
 * values and may spend one ability charge. init must run first to set the app and the local
 * database service.
 */
package com.velvitix.miniTown.app;

import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.data.entity.UserProperty.PropertyType;
import com.velvitix.miniTown.service.GameDataService;

/**
 * 房产收入加成
 */
public final class PropertyBonuses {

	private static APP app;
	private static GameDataService localDbService;

	/**
	 * 获得收益增幅
	 * 
	 * @param property
	 */
	public static float getBonus(UserProperty property) {
		// Starts from the cash effect; each step below adds through Math.min(..., 1f), so any step
		// that applies caps the result at 1.
		float result = app.userStore.getCashEffect();

		// 商铺房产增幅
		if (PropertyType.get(property.type) == PropertyType.SHOP) {
			// For shops, buff types 7 and 8 add 0.1, and type 9 adds 0.2.
			switch (app.userStore.getBuffType()) {
			case 7:
			case 8:
				result = Math.min(result + 0.1f, 1f);
				break;
			case 9:
				result = Math.min(result + 0.2f, 1f);
				break;
			}

			// A stored magic interaction for this pid adds another 0.1 to shop income.
			if (localDbService.getMagicInteractionByPid(property.pid) != null) {
				result = Math.min(result + 0.1f, 1f);
			}
		}

		// 民宅房产增幅
		if (PropertyType.get(property.type) == PropertyType.RENT) {
			// For rent properties, buff types 3 and 4 add 0.1, and type 9 adds 0.2.
			switch (app.userStore.getBuffType()) {
			case 3:
			case 4:
				result = Math.min(result + 0.1f, 1f);
				break;
			case 9:
				result = Math.min(result + 0.2f, 1f);
				break;
			}
		}

		// 人口加成
		if (app.userStore.getPop() >= app.userStore.getLevel().maxpop * .85f) {
			result = Math.min(result + 0.03f, 1f);
		} else if (app.userStore.getPop() >= app.userStore.getLevel().maxpop * .5f
				&& app.userStore.getPop() < app.userStore.getLevel().maxpop * .85f) {
			result = Math.min(result + 0.01f, 1f);
		}
		return result;
	}

	/**
	 * 按加成放大 args 中的三项数值；consumeSupplies 为 true 时消耗一次加成次数
	 * 
	 * @param property
	 * @param args
	 */
	public static int[] applyBonus(UserProperty property,
			boolean consumeSupplies, int... args) {
		// args needs at least three elements, and it is changed in place and returned. Each value
		// is floored after scaling; for example, 100 with a bonus of 0.25 gives 125, and 7 with
		// 0.1 gives floor(7.7) = 7.
		args[0] = (int) Math.floor(args[0] * (1f + getBonus(property)));
		args[1] = (int) Math.floor(args[1] * (1f + getSpaceBonus(property)));
		args[2] = (int) Math.floor(args[2] * (1f + getFarmBonus(property)));

		if (!consumeSupplies) {
			return args;
		}

		// A charge is spent only when the buff type matches this property's type, except type 9,
		// which spends one for any property.
		switch (app.userStore.getBuffType()) {
		case 1:
		case 2:
			if (PropertyType.get(property.type) == PropertyType.FARM) {
				app.userStore.setCurrentAbilityCharged(app.userStore.getCurrentAbilityCharged() - 1);
			}
			break;
		case 3:
		case 4:
			if (PropertyType.get(property.type) == PropertyType.RENT) {
				app.userStore.setCurrentAbilityCharged(app.userStore.getCurrentAbilityCharged() - 1);
			}
			break;
		case 5:
		case 6:
			if (PropertyType.get(property.type) == PropertyType.RESTAURANT) {
				app.userStore.setCurrentAbilityCharged(app.userStore.getCurrentAbilityCharged() - 1);
			}
			break;
		case 7:
		case 8:
			if (PropertyType.get(property.type) == PropertyType.SHOP) {
				app.userStore.setCurrentAbilityCharged(app.userStore.getCurrentAbilityCharged() - 1);
			}
			break;
		case 9:
			app.userStore.setCurrentAbilityCharged(app.userStore.getCurrentAbilityCharged() - 1);
			break;
		}

		return args;
	}

	public static float getSpaceBonus(UserProperty property) {
		float result = app.userStore.getPointEffect();

		// Buff types 3 and 4 add 0.05 for rent, 5 and 6 add 0.05 for restaurants, and 9 adds 0.2
		// for either.
		switch (app.userStore.getBuffType()) {
		case 3:
		case 4:
			if (property.type == PropertyType.RENT.type) {
				result = Math.min(result + 0.05f, 1f);
			}
			break;
		case 5:
		case 6:
			if (property.type == PropertyType.RESTAURANT.type) {
				result = Math.min(result + 0.05f, 1f);
			}
			break;
		case 9:
			switch (PropertyType.get(property.type)) {
			case RENT:
			case RESTAURANT:
				result = Math.min(result + 0.2f, 1f);
				break;
			}
			break;
		}

		// 人口加成
		if (app.userStore.getPop() >= app.userStore.getLevel().maxpop * .85f) {
			result = Math.min(result + 0.03f, 1f);
		} else if (app.userStore.getPop() >= app.userStore.getLevel().maxpop * .5f
				&& app.userStore.getPop() < app.userStore.getLevel().maxpop * .85f) {
			result = Math.min(result + 0.01f, 1f);
		}

		return result;
	}

	public static float getFarmBonus(UserProperty property) {
		float result = app.userStore.getGoodsEffect();

		// Only buff types 1 and 2 raise the farm value, adding 0.2 for farm properties.
		switch (app.userStore.getBuffType()) {
		case 1:
		case 2:
			if (PropertyType.get(property.type) == PropertyType.FARM) {
				result = Math.min(result + 0.2f, 1f);
			}
			break;
		}

		return result;
	}

	public static void init(APP app) {
		PropertyBonuses.app = app;
		// The service is looked up once here; getBonus needs it for shop properties.
		localDbService = (GameDataService) ServiceType.LOCALDB_SERVICE
				.getService();
	}
}
