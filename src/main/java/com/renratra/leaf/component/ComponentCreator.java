package com.renratra.leaf.component;

import java.awt.Component;

/**
 * Interface to define classes that can create instances of a {@link Component}
 * */
public interface ComponentCreator<COMPONENT_CLASS extends Component> {

	/**
	 * Method to create a component
	 * 
	 * @return instance of a {@link Component}
	 * */
	public COMPONENT_CLASS create();
}
