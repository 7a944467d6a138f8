/*
 * Links each user entity class to a numeric type id. A static map, built when the enum loads, lets
 * fromEntity find the constant for an object.
 */
package com.velvitix.miniTown.service;

import com.velvitix.miniTown.data.entity.UserAbility;
import com.velvitix.miniTown.data.entity.UserAchievement;
import com.velvitix.miniTown.data.entity.UserDecoration;
import com.velvitix.miniTown.data.entity.UserDetail;
import com.velvitix.miniTown.data.entity.UserProperty;

import java.util.EnumSet;
import java.util.HashMap;

public enum UserEntityType {
	UserDetailType(1, UserDetail.class),
	UserPropertyType(2, UserProperty.class),
	UserDecorationType(3, UserDecoration.class),
	UserAchievementType(4, UserAchievement.class),
	UserAbilityType(5, UserAbility.class);
	
	public Class<?> entityClass;
	public int typeId;
	
	private static HashMap<Class<?>, UserEntityType> typeByClass = new HashMap<Class<?>, UserEntityType>();
	
	static {
		for (UserEntityType type : EnumSet.allOf(UserEntityType.class))
			typeByClass.put(type.entityClass, type);
	}
	
	private UserEntityType(int t, Class<?> entityClass) {
		this.entityClass = entityClass;
		this.typeId = t;
	}
	
	/**
	 * The lookup uses the exact runtime class, so a subclass instance or any unlisted class yields
	 * null. A null entity throws NullPointerException.
	 */
	public static <T>UserEntityType fromEntity(T entity) {
		return typeByClass.get(entity.getClass());
	}
}
