/*
 * Holds the choices offered in the generator combo box and the configuration key names; any key a
 * generator lists is also shown as the label text beside its field.
 */
package com.renratra.leaf.generator;

import com.renratra.utils.data.IDObject;
import com.renratra.utils.data.MappableObject;

public interface GeneratorConstants {

	/**
	 * ID 0 finds a generator only if one is registered under 0; otherwise choosing this item
	 * leaves Start disabled.
	 */
	IDObject NO_SELECTION = new MappableObject(0, "(select a generator)");
	IDObject ITEM_SWING = new MappableObject(1, "Swing Java Code");
	
	IDObject[] generators = new IDObject[] { 
		  NO_SELECTION
		, ITEM_SWING
	};
	
	static final String CONF_GENERATOR = "CONF_GENERATOR";
	static final String CONF_DESTINATION_DIRECTORY = "Destination directory";
	static final String CONF_PACKAGE_INNER = "Inner package";
	static final String CONF_PACKAGE_OUTER = "Outer package";
}
