/*
 * Contract for supporting one kind of LayoutManager: it reports the layout class, which
 * LayoutFactory uses as its lookup key, supplies dialogs that build a layout or choose an add
 * constraint, and reads constraints back from an existing layout.
 */
package com.renratra.leaf.layout;

import com.renratra.leaf.LeafDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

public interface LayoutCreator<LAYOUT_CLASS extends LayoutManager> {

	Class<LAYOUT_CLASS> getLayoutClass ();

	LeafDialog<LayoutManager> getConstructorConstraintsDialog (Container container);

	LeafDialog<Object> getAddConstraintDialog (LayoutManager layoutManager, Container container);
	
	Object getConstraintForComponent (LayoutManager layoutManager, Component component);
	
	/**
	 * Returns the values needed to rebuild the layout through its constructor; for
	 * BorderLayoutCreator these are {hgap, vgap}.
	 */
	Object[] getConstraintsForLayoutConstructor(LayoutManager layoutManager);
}
