package com.renratra.leaf.component;

import com.renratra.adt.Pair;

import java.awt.Component;
import java.util.Map;

/**
 * Class to fill and save the information of an AWT {@link Component}
 * */
public abstract class AWTComponentFillerSaver<OBJECT_CLASS extends Component> {

	/**
	 * Fill the map with the property values read from the component
	 * 
	 * @param component
	 *            component to read
	 * @param map
	 *            map to fill, keyed by property name and property type
	 * */
	public abstract void fillMap(OBJECT_CLASS component, Map<Pair<String, Class<?>>, Object> map);

	/**
	 * Apply the property values held in the map to the component
	 * 
	 * @param component
	 *            component to update
	 * @param map
	 *            property values, keyed by property name and property type
	 * */
	public abstract void saveComponent(OBJECT_CLASS component, Map<Pair<String, Class<?>>, Object> map);
}
