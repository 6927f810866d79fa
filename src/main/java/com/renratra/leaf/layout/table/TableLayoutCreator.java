/*
 * Connects TableLayout to the shared creator base: it opens the constructor and add-component
 * dialogs, reads a component's constraints from the layout, and returns columns and rows as
 * constructor arguments.
 */
package com.renratra.leaf.layout.table;

import com.renratra.leaf.LeafDialog;
import com.renratra.leaf.layout.AbstractLayoutCreator;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

public class TableLayoutCreator extends AbstractLayoutCreator<TableLayout> {
	
	public TableLayoutCreator() {
		super(TableLayout.class);
	}

	@Override
	public LeafDialog<LayoutManager> getConstructorConstraintsDialog(Container container) {
		return new TableLayoutConstructorConstraintsDialog(container);
	}

	@Override
	public LeafDialog<Object> getAddConstraintDialog(LayoutManager layout, Container container) {
		return new TableLayoutAddConstraintsDialog((TableLayout) layout, container);
	}

	@Override
	public Object getConstraintForComponent(LayoutManager layoutManager, Component component) {
		// layoutManager must be a TableLayout; the cast throws ClassCastException for any other
		// layout.
		return ((TableLayout)layoutManager).getConstraints(component);
	}

	@Override
	public Object[] getConstraintsForLayoutConstructor(LayoutManager layout) {
		// The pair matches TableLayout's (double[] columns, double[] rows) constructor; a null
		// layout yields null.
		return layout == null ? null : new Object[]{((TableLayout)layout).getColumn(), ((TableLayout)layout).getRow()};
	}
}
