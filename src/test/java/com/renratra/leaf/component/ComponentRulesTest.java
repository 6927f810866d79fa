/*
 * Tests the component rules on their classes alone, without the frame. It covers which JButton
 * properties are offered and how saveComponent applies values keyed by name and type. It also
 * covers how the Dimension and Border editors fill and save, and which types the factory offers.
 * Last come how the factory names and builds those types, and how names count up per class.
 */
package com.renratra.leaf.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.renratra.adt.Pair;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.junit.Test;

/**
 * The rules under Properties... and Add Component: which properties are edited, how the editors
 * read and write them, and how new components are named.
 */
public class ComponentRulesTest {

	@Test
	public void propertiesNeedAGetterAndSetterOfAnEditableTypeAndNoDeprecation() {
		// Names come back capitalized, without a get or set prefix. Label is left out as
		// deprecated, Width because it has only a getter, and Font because its type has no editor.
		List<String> properties = DefaultComponentFillerSaver.getCapitalizedPropertyNames(JButton.class);
		assertTrue(properties.contains("Text"));
		assertTrue(properties.contains("PreferredSize"));
		assertTrue(properties.contains("Border"));
		assertFalse("deprecated", properties.contains("Label"));
		assertFalse("no setter", properties.contains("Width"));
		assertFalse("not editable", properties.contains("Font"));
	}

	@Test
	public void savingSetsNullValuesAndKeepsApplyingAfterAFailure() {
		JLabel label = new JLabel("kept");
		Map<Pair<String, Class<?>>, Object> values = new HashMap<Pair<String, Class<?>>, Object>();
		// A null value is still applied, which clears the label's text.
		values.put(new Pair<String, Class<?>>("Text", String.class), null);
		values.put(new Pair<String, Class<?>>("Name", String.class), "named");
		// A string for an int property fails. HashMap order is not fixed, so Name being set
		// whatever the order shows that one failure does not stop the others.
		values.put(new Pair<String, Class<?>>("IconTextGap", int.class), "not a number");
		new DefaultComponentFillerSaver().saveComponent(label, values);
		assertNull(label.getText());
		assertEquals("named", label.getName());
	}

	@Test
	public void aPairEditorSavesAnEmptySideAsZeroAndBothEmptyAsNull() {
		DimensionFillerSaverWrapper editor = new DimensionFillerSaverWrapper();
		editor.fill(new Dimension(40, 30));
		assertEquals(new Dimension(40, 30), editor.save());
		((JSpinner) editor.getComponent(3)).setValue(null);
		assertEquals(new Dimension(40, 0), editor.save());
		editor.clear();
		assertNull(editor.save());
	}

	@Test
	public void aBorderEditorKeepsAnUnlistedBorderAndMakesTheChosenOne() {
		BorderFillerSaverWrapper editor = new BorderFillerSaverWrapper();
		JComboBox<?> combo = (JComboBox<?>) editor.getComponent(0);
		Border lined = BorderFactory.createLineBorder(java.awt.Color.BLUE);
		editor.fill(lined);
		// A line border is not in the list, so the combo shows entry 0 and save returns the very
		// same border.
		assertEquals(0, combo.getSelectedIndex());
		assertSame(lined, editor.save());

		editor.fill(BorderFactory.createTitledBorder("t"));
		// A titled border selects entry 2, and saving keeps its title "t".
		assertEquals(2, combo.getSelectedIndex());
		assertEquals("t", ((TitledBorder) editor.save()).getTitle());
		combo.setSelectedIndex(3);
		// Entry 3 builds an EtchedBorder, and going back to entry 2 builds a titled border again.
		assertEquals(javax.swing.border.EtchedBorder.class, editor.save().getClass());
		combo.setSelectedIndex(2);
		assertTrue(editor.save() instanceof TitledBorder);
	}

	@Test
	public void everyOfferedTypeIsCreatedNamedWithItsConstructorArguments() {
		ComponentFactory factory = ComponentFactory.getInstance();
		assertEquals(12, factory.getAvailableComponentTypes().size());
		for (ComponentType type : factory.getAvailableComponentTypes()) {
			java.awt.Component component = factory.createComponent(type);
			assertEquals(type.getName(), component.getClass().getSimpleName());
			// Each name is the type name plus a number, for example JButton3.
			assertTrue(component.getName().matches(type.getName() + "\\d+"));
			if (component instanceof javax.swing.JTextField) {
				// Text fields are built with 6 columns, and text areas with 5 rows and 16 columns.
				assertEquals(6, ((javax.swing.JTextField) component).getColumns());
			} else if (component instanceof javax.swing.JTextArea) {
				assertEquals(5, ((javax.swing.JTextArea) component).getRows());
				assertEquals(16, ((javax.swing.JTextArea) component).getColumns());
			}
		}
	}

	@Test
	public void aCreatorTurnsOnlyWrappersIntoPrimitives() {
		// The boxed 6 must match the int parameter of JTextField(String, int) for this constructor
		// to be found.
		javax.swing.JTextField field = new DefaultComponentCreator<javax.swing.JTextField>(javax.swing.JTextField.class, true,
				"typed", 6).create();
		assertEquals("typed", field.getText());
		assertEquals(6, field.getColumns());
	}

	@Test
	public void namesCountOnPerClass() {
		ComponentPropertyGenerator names = ComponentPropertyGenerator.getInstance();
		// The generator is shared, so the current count is read first. If this gives
		// JToggleButton4, the next is JToggleButton5 even after a JSpinner name comes in between.
		int toggle = Integer.parseInt(names.generateName(javax.swing.JToggleButton.class).substring("JToggleButton".length()));
		String spinner = names.generateName(JSpinner.class);
		assertEquals("JToggleButton" + (toggle + 1), names.generateName(javax.swing.JToggleButton.class));
		assertTrue(spinner.matches("JSpinner\\d+"));
	}
}
