/*
 * Defines a code generator: an ID used to select it, the configuration keys it reads, and
 * generation from a container.
 */
package com.renratra.leaf.generator;

import com.renratra.utils.data.IDObject;

import java.awt.Container;
import java.util.Map;

public abstract class AbstractGenerator {

	public abstract boolean generate(Container source, Map<String, Object> configuration) throws Exception;
	public abstract IDObject getID();
	public abstract String[] getConfigurationKeys();
}
