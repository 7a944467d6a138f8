package com.velvitix.miniTown.data;

import com.velvitix.miniTown.annotation.RuntimeMarker;
import com.velvitix.miniTown.annotation.RuntimeTag;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Table description read from an entity class. The table is the class's simple name; the columns
 * are its public non-static fields of scalar type, its own fields first, then inherited ones.
 * Object and list fields are not stored. @RuntimeTag marks the primary key, @RuntimeMarker an
 * AUTOINCREMENT key.
 */
final class PersistObject {

	private final String tableName;
	private final Map<String, String> columnTypes = new LinkedHashMap<String, String>();
	private final Map<String, Field> fields = new LinkedHashMap<String, Field>();
	private final Collection<String> primaryKey = new ArrayList<String>();
	private final Collection<String> autoIncrementKey = new ArrayList<String>();
	private final Map<String, Object> defaultValueKey = new HashMap<String, Object>();

	PersistObject(Class<?> clazz) {
		tableName = clazz.getSimpleName();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				String type = sqlType(field.getType());
				if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || type == null
						|| fields.containsKey(field.getName())) {
					continue;
				}
				columnTypes.put(field.getName(), type);
				fields.put(field.getName(), field);
				if (field.getAnnotation(RuntimeTag.class) != null) {
					primaryKey.add(field.getName());
				}
				if (field.getAnnotation(RuntimeMarker.class) != null) {
					autoIncrementKey.add(field.getName());
				}
			}
		}
	}

	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == String.class) {
			return "TEXT";
		}
		return null;
	}

	public String getTableName() {
		return tableName;
	}

	public Map<String, String> getColumnTypes() {
		return columnTypes;
	}

	public Map<String, Field> getFields() {
		return fields;
	}

	public Collection<String> getPrimaryKey() {
		return primaryKey;
	}

	public Collection<String> getAutoIncrementKey() {
		return autoIncrementKey;
	}

	/**
	 * No entity declares a column default, so this stays empty.
	 */
	public Map<String, Object> getDefaultValueKey() {
		return defaultValueKey;
	}
}
