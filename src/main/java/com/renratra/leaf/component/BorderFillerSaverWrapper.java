/*
 * Lets the user pick one of three border kinds from a combo box, with a text field for the title
 * that is enabled only for the titled kind. fill selects the entry matching the given border, and
 * save builds a new border from the selection or, for the blank entry, returns the last stored
 * border.
 */
package com.renratra.leaf.component;

import com.renratra.utils.data.IDObject;
import com.renratra.utils.data.MappableObject;
import com.renratra.utils.dataui.ControllableComponent;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Widget to choose and edit the border of a component
 * 
 * */
public class BorderFillerSaverWrapper extends JPanel implements ControllableComponent<Border> {
	private static final long serialVersionUID = 1L;

	/**
	 * Index 0 of the combo; leaving it selected makes save return the stored border unchanged.
	 */
	private static final String UNSELECTED = "";
	private static final IDObject itemEmpty = new MappableObject(1, "Empty Border");
	private static final IDObject itemTitled = new MappableObject(2, "Titled Border");
	private static final IDObject itemEtched = new MappableObject(3, "Etched Border");

	private final JComboBox combo;
	private final JTextField field;

	/**
	 * Border last passed to fill or built by save, returned while the blank entry is selected.
	 */
	private Border border = null;

	public BorderFillerSaverWrapper() {
		combo = new JComboBox(getBorders());
		field = new JTextField(10);
		field.setEnabled(false);

		setLayout(new BorderLayout(5, 5));
		add(combo, BorderLayout.BEFORE_LINE_BEGINS);
		add(field, BorderLayout.CENTER);

		combo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Swing fires item events for both deselection and selection; only the selection
				// event updates the field.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// The text field holds the title, only used by titled borders
					field.setEnabled(combo.getSelectedIndex() == 2);
				}
			}
		});
	}

	private Object[] getBorders() {
		return new Object[] { UNSELECTED, itemEmpty, itemTitled, itemEtched };
	}

	public void clear() {
		combo.setSelectedIndex(0);
		field.setText("");
	}

	@Override
	public void fill(Border value) {
		border = value;
		if (value != null) {
			int selection = 0;
			// Classes are compared exactly, so a subclass of one of these borders keeps selection
			// 0 and the blank entry is shown.
			if (value.getClass().equals(EmptyBorder.class))
				selection = 1;
			if (value.getClass().equals(TitledBorder.class)) {
				selection = 2;
				field.setText(((TitledBorder) value).getTitle());
			}
			if (value.getClass().equals(EtchedBorder.class))
				selection = 3;
			combo.setSelectedIndex(selection);
		}
	}

	@Override
	public Border save() {
		// Indices follow getBorders: 0 blank, 1 empty, 2 titled, 3 etched.
		switch (combo.getSelectedIndex()) {
		case 1: // Empty
			border = BorderFactory.createEmptyBorder();
			break;
		case 2: // Titled
			border = BorderFactory.createTitledBorder(field.getText());
			break;
		case 3: // Etched
			border = BorderFactory.createEtchedBorder();
			break;
		default:
			break;
		}
		return border;
	}
}
