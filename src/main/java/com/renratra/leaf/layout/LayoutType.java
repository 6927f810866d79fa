/*
 * Named handle for a supported layout class. LayoutFactory uses it as a map key and as the entry
 * it lists to callers.
 */
package com.renratra.leaf.layout;

import java.awt.LayoutManager;

public class LayoutType {

	private final String 															name;
	private final Class<? extends LayoutManager> 							layoutClass;
	
	public LayoutType (final String name, final Class<? extends LayoutManager> layoutClass) {
		this.name			= name;
		this.layoutClass			= layoutClass;
	}
	
	public String getName () {
		return name;
	}
	
	public Class<? extends LayoutManager> getLayoutClass () {
		return layoutClass;
	}
	
	
	/**
	 * Equality and hashCode use only the name, so two types with the same name but different
	 * classes count as the same key.
	 */
	@Override
	public boolean equals (final Object object) {
		return object instanceof LayoutType && name.equals(((LayoutType)object).name);
	}
	
	@Override
	public int hashCode () {
		return name.hashCode();
	}
}
