/*
 * Keeps one shared registry of generators, keyed by the numeric ID of each generator's IDObject,
 * plus an optional default configuration map. The dialog looks generators up here by the combo
 * item's ID and builds fields for every registered one.
 */
package com.renratra.leaf.generator;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class LEAFGenerator {
	
	private static LEAFGenerator instance = null;
	
	private final Map<Integer, AbstractGenerator> generatorForID;
	private Map<String, Object> defaultConfiguration;
	
	private LEAFGenerator() {
		generatorForID = new HashMap<Integer, AbstractGenerator>();
		defaultConfiguration = null;
	}
	
	/**
	 * Creates the single instance lazily; synchronized so concurrent first calls cannot create
	 * two.
	 */
	public synchronized static LEAFGenerator getInstance() {
		if( instance == null ) {
			instance = new LEAFGenerator();
		}
		return instance;
	}
	
	public void registerGenerator( AbstractGenerator generator ) {
		// A second generator with the same ID replaces the first.
		generatorForID.put(generator.getID().getID(), generator);
	}
	
	public AbstractGenerator getGeneratorByID( Integer id ) {
		AbstractGenerator result = null;
		if( id != null ) {
			result = generatorForID.get(id);
		}
		return result;
	}
	
	public Collection<AbstractGenerator> getAllGenerators() {
		// Returns the map's live values view, not a copy.
		return generatorForID.values();
	}
	
	public void setDefaultConfiguration( Map<String, Object> defaultConfiguration ) {
		this.defaultConfiguration = defaultConfiguration;
	}
	
	public Map<String, Object> getDefaultConfiguration() {
		return defaultConfiguration;
	}
}
