package com.renratra.leaf.component;

import com.renratra.swing.spinner.EvoNullableIntegerSpinner;
import com.renratra.utils.dataui.ControllableComponent;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;

/**
 * Widget to fill and save an object described by a pair of integers
 * 
 * */
public abstract class IntegerPairFillerSaverWrapper<OBJECT_CLASS> extends JPanel implements
		ControllableComponent<OBJECT_CLASS> {
	private static final long serialVersionUID = 1L;
	/**
	 * Spinners are at least as wide as a 7-column text field; this is measured once, when the
	 * class loads.
	 */
	private static final int MIN_WIDTH = new JTextField(7).getPreferredSize().width;

	private final JSpinner fieldX;
	private final JSpinner fieldY;

	protected IntegerPairFillerSaverWrapper(String xName, String yName) {
		// Range from 0 to Integer.MAX_VALUE in steps of 1; the spinner may be empty, meaning no
		// value.
		fieldX = new EvoNullableIntegerSpinner(0, Integer.MAX_VALUE, 1);
		fieldX.setPreferredSize(new Dimension(Math.max(fieldX.getPreferredSize().width, MIN_WIDTH), fieldX
				.getPreferredSize().height));

		fieldY = new EvoNullableIntegerSpinner(0, Integer.MAX_VALUE, 1);
		fieldY.setPreferredSize(new Dimension(Math.max(fieldY.getPreferredSize().width, MIN_WIDTH),
				fieldY.getPreferredSize().height));

		setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		add(new JLabel(xName));
		add(fieldX);
		add(new JLabel(yName));
		add(fieldY);
	}

	public void clear() {
		fieldX.setValue(null);
		fieldY.setValue(null);
	}

	public void fill(OBJECT_CLASS value) {
		// A null value empties both spinners.
		fieldX.setValue(value == null ? null : getX(value));
		fieldY.setValue(value == null ? null : getY(value));
	}

	@Override
	public OBJECT_CLASS save() {
		// Null only when both spinners are empty; an empty side becomes 0, so width 40 with an
		// empty height saves as (40, 0).
		OBJECT_CLASS result = null;

		if (fieldX.getValue() != null)
			result = newObject((Integer) fieldX.getValue(), fieldY.getValue() == null ? 0
					: (Integer) fieldY.getValue());
		else if (fieldY.getValue() != null)
			result = newObject(fieldX.getValue() == null ? 0 : (Integer) fieldX.getValue(),
					(Integer) fieldY.getValue());
		return result;
	}

	/**
	 * Get the value of the object for the first parameter x
	 * 
	 * @param obj
	 *            object to investigate
	 * */
	protected abstract int getX(OBJECT_CLASS obj);

	/**
	 * Get the value of the object for the second parameter y
	 * 
	 * @param obj
	 *            object to investigate
	 * */
	protected abstract int getY(OBJECT_CLASS obj);

	/**
	 * Build a new Object of class OBJECT_CLASS
	 * 
	 * @param x
	 *            value for the first parameter
	 * @param y
	 *            value for the second parameter
	 * */
	protected abstract OBJECT_CLASS newObject(int x, int y);
}
