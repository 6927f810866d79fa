package com.renratra.leaf.component;

import com.renratra.leaf.icons.LEAFIcons;

import javax.swing.Icon;

/**
 * Class to store information of a {@link java.awt.Component}
 * */
public class ComponentType {

	private final String name;
	private final Icon icon;

	/**
	 * Default constructor
	 * 
	 * @param name
	 *            name of the component
	 * @param iconName
	 *            name of the icon for the component
	 * */
	public ComponentType(String name, String iconName) {
		this.name = name;
		this.icon = LEAFIcons.i(iconName);
	}

	public String getName() {
		return name;
	}

	public Icon getIcon() {
		return icon;
	}

	@Override
	public boolean equals(Object obj) {
		// Equality and hash use only the name; the icon is ignored.
		return (obj instanceof ComponentType && this.name.equals(((ComponentType) obj).name));
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
