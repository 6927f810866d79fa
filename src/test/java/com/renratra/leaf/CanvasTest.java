/*
 * Drives the canvas's right-click popup end to end through the helpers of LeafTestSupport. Each
 * test builds a small component tree with put or nestedButton, right-clicks it with the Robot,
 * picks popup items by their text and answers the modal dialogs that open. It then checks the
 * resulting layout, children, names and status text. Dialog fields are reached by their position
 * in the tree order that all returns, so the indexes below follow each dialog's component order.
 * Clicks are queued with click, so a modal dialog can block the event thread while this thread
 * answers it.
 */
package com.renratra.leaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The canvas's right-click popup and what it offers.
 */
public class CanvasTest extends LeafTestSupport {

	@Test
	public void popupNamesTheDeepestComponentUnderThePointer() throws Exception {
		Component button = nestedButton();
		JPanel west = (JPanel) button.getParent();
		int width = button.getWidth();
		int height = button.getHeight();
		// The first point is in the lower part of the button. The second is two pixels above the
		// button's top edge, which the test expects to land on the enclosing panel.
		assertEquals("JButton: " + button.getName(), title(rightClick(button, width / 2, height * 3 / 4)));
		assertEquals("JPanel: " + west.getName(), title(rightClick(button, width / 2, -2)));
	}

	@Test
	public void changeLayoutToTableLayoutTakesGapsColumnsRowsAndSizes() throws Exception {
		// The canvas is empty here, so no question about removing children comes before the
		// creation dialog.
		click(item(rightClick(canvas()), "Change Layout", "TableLayout"));
		JDialog dialog = dialog("TableLayout Creation");
		edt(() -> {
			// The first text field is the horizontal gap and the second the vertical one; an
			// emptied gap field gives a gap of 0, as asserted below.
			all(dialog, JTextField.class).get(0).setText("3");
			all(dialog, JTextField.class).get(1).setText("");
			// Spinner 0 holds the column count and spinner 1 the row count, matching the lengths
			// checked after OK.
			all(dialog, JSpinner.class).get(0).setValue(2);
			all(dialog, JSpinner.class).get(1).setValue(3);
			// the three row combos come first, then the column combos
			all(dialog, JComboBox.class).get(3).setSelectedIndex(1);
			// a new column is added as Fill, the sizes already chosen stay
			all(dialog, JSpinner.class).get(0).setValue(3);
			// The Callable needs a value; null serves, since edt only hands it back.
			return null;
		});
		answer("TableLayout Creation", "OK");
		// answer returns only once the dialog has closed, so the new layout is already set.
		TableLayout layout = (TableLayout) canvas().getLayout();
		assertEquals(3, layout.getHGap());
		assertEquals(0, layout.getVGap());
		assertEquals(3, layout.getColumn().length);
		// A delta of 0 demands the exact TableLayout size constants.
		assertEquals(TableLayout.PREFERRED, layout.getColumn(0), 0);
		assertEquals(TableLayout.FILL, layout.getColumn(2), 0);
		assertEquals(3, layout.getRow().length);
		// The status message carries a prefix, so only its end is compared.
		assertTrue(statusText().endsWith("Layout changed"));
	}

	@Test
	public void changeLayoutAsksBeforeRemovingChildrenAndCancelKeepsTheLayout() throws Exception {
		put("JButton", canvas(), BorderLayout.NORTH);
		LayoutManager before = canvas().getLayout();
		click(item(rightClick(canvas()), "Change Layout", "TableLayout"));
		// Yes only agrees to losing the children; the Cancel that follows must still leave both
		// the layout and the button.
		answer("Select an Option", "Yes");
		answer("TableLayout Creation", "Cancel");
		click(item(rightClick(canvas()), "Change Layout", "TableLayout"));
		// No ends the command before any creation dialog opens.
		answer("Select an Option", "No");
		// Same instance, not merely the same layout class.
		assertSame(before, canvas().getLayout());
		assertEquals(1, canvas().getComponentCount());

		click(item(rightClick(canvas()), "Change Layout", "BorderLayout"));
		answer("Select an Option", "Yes");
		JDialog dialog = dialog("BorderLayout Edition");
		edt(() -> {
			// Hgap 7 and vgap 8, read back from the new BorderLayout below.
			all(dialog, JTextField.class).get(0).setText("7");
			all(dialog, JTextField.class).get(1).setText("8");
			return null;
		});
		answer("BorderLayout Edition", "OK");
		BorderLayout layout = (BorderLayout) canvas().getLayout();
		assertEquals(7, layout.getHgap());
		assertEquals(8, layout.getVgap());
		// After Yes and OK, the new layout starts with no children.
		assertEquals(0, canvas().getComponentCount());
	}

	@Test
	public void editLayoutKeepsTheChildrenWithTheirConstraintsInTheirOrder() throws Exception {
		Component button = put("JButton", canvas(), BorderLayout.NORTH);
		Component label = put("JLabel", canvas(), BorderLayout.SOUTH);
		for (String region : new String[] { BorderLayout.EAST, BorderLayout.WEST, BorderLayout.CENTER }) {
			put("JCheckBox", canvas(), region);
		}
		// Snapshot of the child order, compared after the edit.
		java.util.List<Component> order = java.util.List.of(edt(() -> canvas().getComponents()));
		// every region is taken, so the canvas's popup is reached from a child's
		JPopupMenu popup = rightClick(button);
		click(item(popup, "To Parent"));
		click(item(popupAfter(popup), "Edit Layout..."));
		JDialog dialog = dialog("BorderLayout Edition");
		edt(() -> {
			// The edition dialog starts from the current gap, 0 for a freshly cleared canvas.
			assertEquals("0", all(dialog, JTextField.class).get(0).getText());
			all(dialog, JTextField.class).get(0).setText("9");
			// An emptied vgap field yields 0, as asserted below.
			all(dialog, JTextField.class).get(1).setText("");
			return null;
		});
		answer("BorderLayout Edition", "OK");
		BorderLayout layout = (BorderLayout) canvas().getLayout();
		assertEquals(9, layout.getHgap());
		assertEquals(0, layout.getVgap());
		// Editing the layout must keep each child's region and the original child order.
		assertEquals(BorderLayout.NORTH, layout.getConstraints(button));
		assertEquals(BorderLayout.SOUTH, layout.getConstraints(label));
		assertEquals(order, java.util.List.of(edt(() -> canvas().getComponents())));
	}

	@Test
	public void addComponentAsksForTheRegionInABorderLayout() throws Exception {
		click(item(rightClick(canvas()), "Add Component", "JButton"));
		// A BorderLayout parent asks for the region before adding.
		answer("BorderLayout - add component", "East");
		// The add runs later on the event thread, so the test polls for it.
		waitFor("the button", () -> canvas().getComponentCount() == 1);
		Component first = canvas().getComponent(0);
		assertEquals(BorderLayout.EAST, ((BorderLayout) canvas().getLayout()).getConstraints(first));
		assertTrue(statusText().endsWith("Component added"));

		click(item(rightClick(canvas()), "Add Component", "JButton"));
		answer("BorderLayout - add component", "West");
		waitFor("the second button", () -> canvas().getComponentCount() == 2);
		// Names are the type followed by a number. For example, "JButton4" parses to 4, so the
		// next button must be "JButton5".
		int number = Integer.parseInt(first.getName().substring("JButton".length()));
		assertEquals("JButton" + (number + 1), canvas().getComponent(1).getName());
	}

	@Test
	public void addComponentAsksForTheCellsInATableLayout() throws Exception {
		edt(() -> {
			canvas().setLayout(new TableLayout(new double[] { TableLayout.FILL, TableLayout.FILL },
					new double[] { TableLayout.FILL, TableLayout.FILL }));
			return null;
		});
		put("JLabel", canvas(), new TableLayoutConstraints(0, 0, 0, 0));
		// The point (5, height − 5) is the bottom-left cell, away from the label at (0,0), so the
		// popup is the canvas's own.
		click(item(rightClick(canvas(), 5, canvas().getHeight() - 5), "Add Component", "JScrollPane"));
		JDialog dialog = dialog("TableLayout - add component");
		// A taken cell cannot be chosen, and OK stays disabled until some cell is.
		assertFalse(button(dialog, "(0,0)").isEnabled());
		assertFalse(button(dialog, "OK").isEnabled());
		// Clicking (1,0) and then (1,1) selects the range from column 1, row 0 to column 1, row 1.
		click(button(dialog, "(1,0)"));
		click(button(dialog, "(1,1)"));
		// The clicks are queued with invokeLater, so the test polls until they have taken effect.
		waitFor("a choice", () -> button(dialog, "OK").isEnabled() && button(dialog, "(1,1)").isSelected());
		answer("TableLayout - add component", "OK");
		waitFor("the scroll pane", () -> canvas().getComponentCount() == 2);
		// Index 1, since the label added first is index 0.
		JScrollPane scroll = (JScrollPane) canvas().getComponent(1);
		TableLayoutConstraints cells = ((TableLayout) canvas().getLayout()).getConstraints(scroll);
		// Joined in order col1, row1, col2, row2, giving "1, 0, 1, 1" for the two cells clicked.
		assertEquals("1, 0, 1, 1", cells.col1 + ", " + cells.row1 + ", " + cells.col2 + ", " + cells.row2);
		// A new scroll pane comes with a numbered JPanel as its view.
		assertTrue(scroll.getViewport().getView() instanceof JPanel);
		assertTrue(scroll.getViewport().getView().getName().matches("JPanel\\d+"));
	}

	@Test
	public void addComponentInAnotherLayoutAddsDirectly() throws Exception {
		JPanel west = (JPanel) put("JPanel", canvas(), BorderLayout.WEST);
		click(item(rightClick(west), "Add Component", "JCheckBox"));
		// No region or cell dialog is answered here, so the check box must appear without one.
		waitFor("the check box", () -> west.getComponentCount() == 1);
		assertTrue(west.getComponent(0).getName().matches("JCheckBox\\d+"));
	}

	@Test
	public void removeTakesTheComponentAwayButNotTheCanvas() throws Exception {
		Component button = put("JButton", canvas(), BorderLayout.NORTH);
		click(item(rightClick(button), "Remove"));
		waitFor("no child", () -> canvas().getComponentCount() == 0);
		assertTrue(statusText().endsWith("Component removed"));
		// Remove is disabled when the popup belongs to the canvas itself.
		assertFalse(item(rightClick(canvas()), "Remove").isEnabled());
	}

	@Test
	public void toParentAndToChildOpenTheirPopups() throws Exception {
		Component button = nestedButton();
		JPanel west = (JPanel) button.getParent();
		JPopupMenu popup = rightClick(button);
		click(item(popup, "To Parent"));
		JPopupMenu parent = popupAfter(popup);
		assertEquals("JPanel: " + west.getName(), title(parent));
		// To Child lists each child as its name followed by its type in parentheses.
		click(item(parent, "To Child", button.getName() + " (JButton)"));
		assertEquals("JButton: " + button.getName(), title(popupAfter(parent)));
	}

	@Test
	public void tabbedPaneAddsRenamesOpensAndRemovesTabs() throws Exception {
		nestedButton();
		JTabbedPane tabs = (JTabbedPane) put("JTabbedPane", canvas(), BorderLayout.CENTER);
		click(item(rightClick(tabs), "Add Tab..."));
		// A blank tab name is rejected with an Error dialog and adds no tab.
		input("  ");
		answer("Error", "OK");
		assertEquals(0, tabs.getTabCount());
		for (String name : new String[] { "One", "Two" }) {
			click(item(rightClick(tabs), "Add Tab..."));
			input(name);
		}
		assertEquals(2, tabs.getTabCount());

		// The rename acts on the open tab, index 0 after two adds, as the assertion shows.
		click(item(rightClick(tabs), "Change Tab Name..."));
		input("Uno");
		assertEquals("Uno", tabs.getTitleAt(0));
		// Open Tab items give the title followed by the tab index in parentheses.
		click(item(rightClick(tabs), "Open Tab", "Two (1)"));
		waitFor("the second tab", () -> tabs.getSelectedIndex() == 1);
		JPopupMenu popup = rightClick(tabs);
		click(item(popup, "To Contents"));
		// To Contents leads to the open tab's component, index 1 after Open Tab.
		assertEquals("JPanel: " + tabs.getComponentAt(1).getName(), title(popupAfter(popup)));
		// the tab under the pointer, away from the canvas's corner, not the open one
		java.awt.Rectangle first = edt(() -> tabs.getBoundsAt(0));
		popup = rightClick(tabs, first.x + first.width / 2, first.y + first.height / 2);
		// A popup opened over a tab header names that tab in brackets at the end of its title.
		assertTrue(title(popup).endsWith(" [Uno]"));
		click(item(popup, "Remove Tab"));
		waitFor("one tab", () -> tabs.getTabCount() == 1 && "Two".equals(tabs.getTitleAt(0)));
	}

	@Test
	public void scrollPaneLeadsToItsContentsAndViewport() throws Exception {
		JScrollPane scroll = (JScrollPane) put("JScrollPane", canvas(), BorderLayout.CENTER);
		JPopupMenu popup = rightClick(scroll);
		assertEquals("JScrollPane: " + scroll.getName(), title(popup));
		// Both scroll-bar items are disabled for a freshly added scroll pane.
		assertFalse(item(popup, "To Vertical Scroll Bar").isEnabled());
		assertFalse(item(popup, "To Horizontal Scroll Bar").isEnabled());
		click(item(popup, "To Contents"));
		assertEquals("JPanel: " + scroll.getViewport().getView().getName(), title(popupAfter(popup)));
		popup = rightClick(scroll);
		click(item(popup, "To Viewport"));
		// The viewport has no name, shown as "(unnamed)".
		assertEquals("JViewport: (unnamed)", title(popupAfter(popup)));
	}

	@Test
	public void propertiesApplyTheEditedValues() throws Exception {
		Component button = put("JButton", canvas(), BorderLayout.NORTH);
		JDialog dialog = properties(button);
		edt(() -> {
			((JTextField) editor(dialog, "Text")).setText("Hello");
			((JTextField) editor(dialog, "IconTextGap")).setText("7");
			((javax.swing.JCheckBox) editor(dialog, "Autoscrolls")).setSelected(true);
			// Border choice 2 is expected to give a TitledBorder, whose title is the border
			// editor's first text field.
			all(editor(dialog, "Border"), JComboBox.class).get(0).setSelectedIndex(2);
			all(editor(dialog, "Border"), JTextField.class).get(0).setText("Title");
			// Preferred width and height, in that order, giving 120 x 40.
			all(editor(dialog, "PreferredSize"), JSpinner.class).get(0).setValue(120);
			all(editor(dialog, "PreferredSize"), JSpinner.class).get(1).setValue(40);
			return null;
		});
		// Apply writes the edited values to the component.
		answer("Edit component", "Apply");
		javax.swing.JButton edited = (javax.swing.JButton) button;
		assertEquals("Hello", edited.getText());
		assertEquals(7, edited.getIconTextGap());
		assertTrue(edited.getAutoscrolls());
		assertEquals("Title", ((javax.swing.border.TitledBorder) edited.getBorder()).getTitle());
		assertEquals(new java.awt.Dimension(120, 40), edited.getPreferredSize());
	}

	@Test
	public void propertiesCancelOrEscapeSetNothing() throws Exception {
		Component button = put("JButton", canvas(), BorderLayout.NORTH);
		String text = ((javax.swing.JButton) button).getText();
		JDialog dialog = properties(button);
		edt(() -> {
			((JTextField) editor(dialog, "Text")).setText("Changed");
			return null;
		});
		answer("Edit component", "Cancel");
		JDialog again = properties(button);
		edt(() -> {
			((JTextField) editor(again, "Text")).setText("Changed");
			// Invokes the root pane's Escape action directly, as pressing the key would.
			again.getRootPane().getActionForKeyStroke(javax.swing.KeyStroke.getKeyStroke("ESCAPE")).actionPerformed(null);
			return null;
		});
		// Only once the dialog is closed is it certain that nothing was applied.
		waitClosed(again);
		assertEquals(text, ((javax.swing.JButton) button).getText());
	}

	/**
	 * Opens the property dialog of a component from its popup.
	 */
	private JDialog properties(Component component) throws Exception {
		click(item(rightClick(component), "Properties..."));
		return dialog("Edit component");
	}

	/**
	 * Returns the first component in tree order named after the property, cast to Container so
	 * text fields, check boxes and compound editors all fit. Throws AssertionError if none is
	 * found.
	 */
	private static Container editor(JDialog dialog, String property) throws Exception {
		for (Component component : all(dialog, Component.class)) {
			if (property.equals(component.getName())) {
				return (Container) component;
			}
		}
		throw new AssertionError("no editor for " + property);
	}
}
