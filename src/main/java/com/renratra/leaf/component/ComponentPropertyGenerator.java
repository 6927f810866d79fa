package com.renratra.leaf.component;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

/**
 * Class to generate component default properties
 * */
public class ComponentPropertyGenerator {

	/**
	 * Holds the next number to hand out for each exact class; it is never reset.
	 */
	private final Map<Class<? extends Component>, Integer> nameSequence = new HashMap<Class<? extends Component>, Integer>();
	private static ComponentPropertyGenerator instance = null;

	private ComponentPropertyGenerator() {
	};

	/**
	 * Get {@link ComponentPropertyGenerator} running instance
	 * 
	 * @return instance
	 * */
	public static ComponentPropertyGenerator getInstance() {
		if (instance == null)
			instance = new ComponentPropertyGenerator();
		return instance;
	}

	/**
	 * Generate a component name, based on the name of the class of the object plus a
	 * sequential number
	 * 
	 * @param componentClass
	 *            {@link Component}'s class
	 * 
	 * @return name generated
	 * */
	public String generateName(Class<? extends Component> componentClass) {
		// The first call for a class uses suffix 1, so successive JButtons are named JButton1,
		// JButton2 and so on.
		String result = null;
		Integer currentValue = nameSequence.get(componentClass);
		if (currentValue == null)
			currentValue = 1;
		nameSequence.put(componentClass, ++currentValue);
		result = componentClass.getSimpleName() + (currentValue - 1);
		return result;
	}
}
