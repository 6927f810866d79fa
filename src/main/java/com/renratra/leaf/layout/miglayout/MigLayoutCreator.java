/*
 * Registers MigLayout with the shared creator base by passing its class up, while each of the four
 * dialog and constraint methods here answers null, so callers get no constructor arguments, no
 * dialogs and no per-component constraint for this layout.
 */
package com.renratra.leaf.layout.miglayout;

import com.renratra.leaf.LeafDialog;
import com.renratra.leaf.layout.AbstractLayoutCreator;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import net.miginfocom.swing.MigLayout;

public class MigLayoutCreator extends AbstractLayoutCreator<MigLayout> {

	protected MigLayoutCreator() {
		super(MigLayout.class);
	}

	@Override
	public LeafDialog<LayoutManager> getConstructorConstraintsDialog(Container container) {
		return null;
	}

	@Override
	public Object[] getConstraintsForLayoutConstructor(LayoutManager layout) {
		return null;
	}

	@Override
	public LeafDialog<Object> getAddConstraintDialog(LayoutManager layout, Container container) {
		return null;
	}

	@Override
	public Object getConstraintForComponent(LayoutManager layoutManager, Component component) {
		return null;
	}

}
