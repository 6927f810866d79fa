/*
 * Lazily creates one shared instance under a lock and maps the wrapper class of each of the eight
 * primitive types to its primitive class.
 */
package com.renratra.leaf;

public class ClassTools {

	private ClassTools() {
		super();
	}

	private static ClassTools instance;

	public synchronized static ClassTools getInstance() {
		if (null == instance) {
			instance = new ClassTools();
		}
		return instance;
	}

	/**
	 * Uses equals, so Integer.class gives int.class, while a primitive class such as int.class,
	 * any other type or null falls through every branch and yields null.
	 */
	public Class<?> getPrimitiveClass(Class<?> argClass) {
		if (Byte.class.equals(argClass)) {
			return byte.class;
		} else if (Short.class.equals(argClass)) {
			return short.class;
		} else if (Integer.class.equals(argClass)) {
			return int.class;
		} else if (Long.class.equals(argClass)) {
			return long.class;
		} else if (Float.class.equals(argClass)) {
			return float.class;
		} else if (Double.class.equals(argClass)) {
			return double.class;
		} else if (Character.class.equals(argClass)) {
			return char.class;
		} else if (Boolean.class.equals(argClass)) {
			return boolean.class;
		} else {
			return null;
		}
	}

}
