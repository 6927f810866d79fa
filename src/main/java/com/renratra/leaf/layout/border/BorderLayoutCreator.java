/*
 * LayoutCreator for java.awt.BorderLayout. It opens BorderLayoutEditDialog to build or edit the
 * layout and BorderLayoutAddConstraintsDialog to pick a region. It also reads the gaps and
 * per-component constraints straight from a BorderLayout instance.
 */
package com.renratra.leaf.layout.border;

import com.renratra.leaf.LeafDialog;
import com.renratra.leaf.layout.AbstractLayoutCreator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

public class BorderLayoutCreator extends AbstractLayoutCreator<BorderLayout> {

	public BorderLayoutCreator () {
		super (BorderLayout.class);
	}

	@Override
	public LeafDialog<LayoutManager> getConstructorConstraintsDialog (final Container container) {
		// A container whose layout is not a BorderLayout, including a null layout, gets a dialog
		// with default fields and a null starting outcome.
		return new BorderLayoutEditDialog (container.getLayout() instanceof BorderLayout ? (BorderLayout)container.getLayout() : null);
	}
	
	@Override
	public LeafDialog<Object> getAddConstraintDialog (final LayoutManager layoutManager, final Container container) {
		return new BorderLayoutAddConstraintsDialog ();
	}

	@Override
	public Object getConstraintForComponent (LayoutManager layoutManager, Component component) {
		// Precondition: layoutManager must be a BorderLayout, or the cast throws.
		return ((BorderLayout)layoutManager).getConstraints(component);
	}
	
	@Override
	public Object[] getConstraintsForLayoutConstructor(LayoutManager layoutManager) {
		// Example: new BorderLayout(5, 10) gives {5, 10} as boxed Integers.
		return layoutManager == null ? null : new Object[] {((BorderLayout)layoutManager).getHgap(), ((BorderLayout)layoutManager).getVgap()};
	}
}
