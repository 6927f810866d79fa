/*
 * Checks the source text JavaCodeConstraintFactory writes for layout constructor arguments and for
 * the constraint of an add call. BorderLayout positions become its constants, TableLayout sizes
 * become constants or decimals, and plain arguments are joined with commas. A constraint it cannot
 * write throws.
 */
package com.renratra.leaf.generator.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import org.junit.Test;

/**
 * How layouts and constraints are written into generated code.
 */
public class JavaCodeConstraintFactoryTest {

	private final JavaCodeConstraintFactory factory = JavaCodeConstraintFactory.getInstance();

	@Test
	public void borderConstraintsUseTheConstantsAndTheirOldNames() {
		assertEquals("BorderLayout.WEST", factory.toAddDeclaration(BorderLayout.class, BorderLayout.WEST));
		// The older name "First" is written as PAGE_START. "Middle" is no BorderLayout position
		// and gives null, as does FlowLayout's null constraint.
		assertEquals("BorderLayout.PAGE_START", factory.toAddDeclaration(BorderLayout.class, "First"));
		assertEquals("BorderLayout.LINE_END", factory.toAddDeclaration(BorderLayout.class, BorderLayout.LINE_END));
		assertNull(factory.toAddDeclaration(BorderLayout.class, "Middle"));
		assertNull(factory.toAddDeclaration(FlowLayout.class, null));
	}

	@Test
	public void tableSizesAreConstantsOrNumbers() {
		// MINIMUM and FILL are written as TableLayout constants and 10 as "10.0", with ", " after
		// every element, the last one too.
		assertEquals("new double[]{ TableLayout.MINIMUM, 10.0, }, new double[]{ TableLayout.FILL, }",
				factory.toConstructorDeclaration(TableLayout.class, new Object[] {
						new double[] { TableLayout.MINIMUM, 10 }, new double[] { TableLayout.FILL } }));
		assertEquals("new TableLayoutConstraints( 0, 1, 2, 3 )",
				factory.toAddDeclaration(TableLayout.class, new TableLayoutConstraints(0, 1, 2, 3)));
		// Arguments of other layouts are written as they stand, joined by ", ".
		assertEquals("3, 4", factory.toConstructorDeclaration(BorderLayout.class, new Object[] { 3, 4 }));
	}

	@Test(expected = RuntimeException.class)
	public void aConstraintOfAnotherLayoutCannotBeWritten() {
		// Unlike the null constraint, a real FlowLayout constraint throws a RuntimeException.
		factory.toAddDeclaration(FlowLayout.class, "left");
	}
}
