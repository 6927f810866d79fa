package com.renratra.leaf.component;

import com.renratra.adt.Pair;
import com.renratra.leaf.ClassTools;
import com.renratra.leaf.LeafError;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.border.Border;

/**
 * Class to fill and save the information of an AWT {@link Component}
 * */
public class DefaultComponentFillerSaver extends AWTComponentFillerSaver<Component> {

	/**
	 * Get the capitalized property names of a given class
	 * 
	 * @param clazz
	 *            class to check
	 */
	protected static List<String> getCapitalizedPropertyNames(Class<? extends Component> clazz) {
		List<String> result = new LinkedList<String>();
		// getMethods covers public inherited methods in no particular order, so the order of the
		// result is not fixed.
		for (Method method : clazz.getMethods()) {
			if (isAllowedClass(method.getReturnType())) {
				String property = getPropertyFromGetMethod(clazz, method);
				if (property != null)
					result.add(property);
			}
		}
		return result;
	}

	/**
	 * Check if class is allowed for generation
	 * 
	 * @param returnType
	 *            type to check
	 * */
	private static boolean isAllowedClass(Class<?> returnType) {
		// Accepts primitives and any type that String, Number, Border, Dimension or Point can be
		// assigned to, which includes supertypes such as Object.
		boolean result = false;
		if (returnType.isPrimitive())
			result = true;
		else if (returnType.isAssignableFrom(String.class))
			result = true;
		else if (returnType.isAssignableFrom(Number.class))
			result = true;
		else if (returnType.isAssignableFrom(Border.class))
			result = true;
		else if (returnType.isAssignableFrom(Dimension.class))
			result = true;
		else if (returnType.isAssignableFrom(Point.class))
			result = true;
		return result;
	}

	/**
	 * Get the name of the "property" that the method searched reads. A property is
	 * defined by a method whose name starts with "get", that has no parameters, that
	 * has a matching setter taking the return type and that does not have the
	 * annotation {@link Deprecated}
	 * 
	 * @param fromClass
	 *            class from where extracting the methods
	 * @param method
	 *            method to check
	 * @return {@link String} representing the name of the property without the
	 *         prefix
	 * */
	private static String getPropertyFromGetMethod(Class<?> fromClass, Method method) {
		String result = null;
		boolean validGet = false;

		try {
			// The setter must take exactly the getter's return type; when it does not exist,
			// getMethod throws and the property is skipped. For example, getName and
			// setName(String) give "Name".
			if (method.getName().startsWith("get") && (method.getParameterTypes().length == 0)
					&& (null != fromClass.getMethod("set" + method.getName().substring(3), method.getReturnType())))
				validGet = !method.isAnnotationPresent(Deprecated.class);
		} catch (Exception e) {
		}

		if (validGet)
			result = method.getName().substring(3);
		// A method named just "get" yields an empty name, which is turned into null.
		return (result == null || result.isEmpty()) ? null : result;
	}

	/**
	 * Fill the map with the property values read from the component
	 * 
	 * @param component
	 *            component to read
	 * @param map
	 *            map to fill
	 * */
	@Override
	public void fillMap(Component component, Map<Pair<String, Class<?>>, Object> map) {
		for (String property : getCapitalizedPropertyNames(component.getClass())) {
			try {
				Method getter = component.getClass().getMethod("get" + property);
				Object value = getter.invoke(component);
				// The key stores the getter's return type so that saveComponent looks up the
				// setter with that exact parameter type.
				map.put(new Pair<String, Class<?>>(property, getter.getReturnType()), value);
			} catch (Exception e) {
				LeafError.logException(e);
			}
		}
	}

	/**
	 * Save the information from a {@link Map} with property values of the component
	 * 
	 * @param component
	 *            component
	 * @param values
	 *            values to save
	 */
	@Override
	public void saveComponent(Component component, Map<Pair<String, Class<?>>, Object> values) {
		for (Pair<String, Class<?>> pair : values.keySet()) {
			try {
				Object value = values.get(pair);
				Method method = getSetter(component, pair.getLeft(), pair.getRight());

				// A null value cannot be passed to a primitive parameter, so that setter is skipped.
				if (!(value == null && method.getParameterTypes()[0].isPrimitive()))
					method.invoke(component, value);
			} catch (Exception e) {
				// A failed property is reported and the remaining properties are still applied.
				System.out.println("Error: set" + pair.getLeft() + "(" + pair.getRight() + ") -> "
						+ values.get(pair));
			}
		}
	}

	/**
	 * Get the setter method from the component
	 * 
	 * @param component
	 *            component
	 * @param property
	 *            property of the component
	 * @param argClass
	 *            {@link Class} of the parameter to search
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * */
	private Method getSetter(Component component, String property, Class<?> argClass) throws SecurityException,
			NoSuchMethodException {
		Method result = component.getClass().getMethod("set" + property, argClass);
		if (result == null && argClass.isPrimitive()) {
			Class<?> primitive = ClassTools.getInstance().getPrimitiveClass(argClass);
			if (primitive != null)
				result = component.getClass().getMethod("set" + property, primitive);
		}
		return result;
	}
}
