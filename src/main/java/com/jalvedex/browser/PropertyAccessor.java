/*
 * Reads and writes bean-style properties by reflection over public methods. getProperty tries
 * getX, then isX, with no arguments. setProperty scans for setX with one parameter and uses the
 * first overload whose converted value is not null.
 */
package com.jalvedex.browser;

import java.lang.reflect.Method;

/**
 * Gets and sets a named property of a view through its getter and setter: "text" is getText and
 * setText. A String value is converted to the setter's parameter type.
 */
public final class PropertyAccessor {
	private PropertyAccessor() {
	}

	private static String capitalize(String name) {
		// Assumes a non-empty name, which both callers check first; for example "text" becomes
		// "Text".
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}

	public static Object getProperty(Object target, String name) {
		if (target == null || StringUtils.isEmpty(name)) {
			return null;
		}
		for (String prefix : new String[] { "get", "is" }) {
			try {
				Method getter = target.getClass().getMethod(prefix + capitalize(name));
				Object value = getter.invoke(target);
				// A CharSequence, such as styled text, comes back as a plain String.
				return value instanceof CharSequence ? value.toString() : value;
			} catch (NoSuchMethodException e) {
				// try the next prefix
			} catch (Exception e) {
				Logger.w(e, "Failed to get %s of %s", name, target);
				return null;
			}
		}
		Logger.w("no property %s in %s", name, target);
		return null;
	}

	public static void setProperty(Object target, String name, Object value) {
		if (target == null || StringUtils.isEmpty(name)) {
			return;
		}
		String setterName = "set" + capitalize(name);
		for (Method setter : target.getClass().getMethods()) {
			if (setter.getName().equals(setterName) && setter.getParameterTypes().length == 1) {
				Object arg = convert(value, setter.getParameterTypes()[0]);
				// A null conversion skips this overload and the loop tries the next setter of that
				// name. For example, for "abc" an int parameter fails to parse, so a CharSequence
				// overload can still take it.
				if (arg != null) {
					try {
						setter.invoke(target, arg);
						return;
					} catch (Exception e) {
						Logger.w(e, "Failed to set %s of %s", name, target);
						return;
					}
				}
			}
		}
		Logger.w("no property %s in %s for %s", name, target, value);
	}

	private static Object convert(Object value, Class<?> type) {
		String text = String.valueOf(value);
		try {
			if (type == int.class || type == Integer.class) {
				return value instanceof Integer ? value : Integer.valueOf(text.trim());
			} else if (type == float.class || type == Float.class) {
				return Float.valueOf(text.trim());
			} else if (type == boolean.class || type == Boolean.class) {
				// Only "1" or any case of "true" give true; "yes" or null give false.
				return Boolean.valueOf("1".equals(text) || "true".equalsIgnoreCase(text));
			} else if (type == String.class || type == CharSequence.class) {
				return text;
			}
		} catch (NumberFormatException e) {
			return null;
		}
		// Any other type accepts the value only when it is already an instance; null stays null.
		return type.isInstance(value) ? value : null;
	}
}
