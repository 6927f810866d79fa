/*
 * Base for layout creators that keeps the LayoutManager class given at construction and hands it
 * back from getLayoutClass, leaving dialogs and constraint lookups to subclasses.
 */
package com.renratra.leaf.layout;

import java.awt.LayoutManager;

public abstract class AbstractLayoutCreator<LAYOUT_CLASS extends LayoutManager> implements LayoutCreator<LAYOUT_CLASS> {

	private final Class<LAYOUT_CLASS> 	layoutClass;
	
	
	protected AbstractLayoutCreator (final Class<LAYOUT_CLASS> layoutClass) {
		this.layoutClass = layoutClass;
	}
	
	
	public Class<LAYOUT_CLASS> getLayoutClass () {
		return layoutClass;
	}
	
}
