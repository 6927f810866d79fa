package com.renratra.swing.spinner;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Stand-in for the maker's framework (not available): an integer spinner whose value may be null,
 * shown as an empty field. It starts empty.
 */
public class EvoNullableIntegerSpinner extends JSpinner {

	private static final long serialVersionUID = 1L;

	public EvoNullableIntegerSpinner(final int min, final int max, final int step) {
		super(new NullableIntegerModel(min, max, step));
		// An empty text stands for null; every valid edit reaches the value at once.
		NumberFormat format = NumberFormat.getIntegerInstance();
		format.setGroupingUsed(false);
		NumberFormatter formatter = new NumberFormatter(format) {
			private static final long serialVersionUID = 1L;

			@Override
			public Object stringToValue(String text) throws ParseException {
				return text == null || text.trim().isEmpty() ? null : super.stringToValue(text.trim());
			}
		};
		formatter.setValueClass(Integer.class);
		formatter.setMinimum(min);
		formatter.setMaximum(max);
		formatter.setCommitsOnValidEdit(true);
		JFormattedTextField field = ((JSpinner.DefaultEditor) getEditor()).getTextField();
		field.setFormatterFactory(new DefaultFormatterFactory(formatter));
		setValue(null);
	}

	/**
	 * A number model between min and max that also holds null; stepping from null starts at min.
	 */
	private static class NullableIntegerModel extends SpinnerNumberModel {

		private static final long serialVersionUID = 1L;

		private final int min;
		private final int max;
		private final int step;
		/**
		 * Starts at min, since the spinner's number editor reads the value's class when it is
		 * built.
		 */
		private Integer value;

		NullableIntegerModel(int min, int max, int step) {
			super(min, min, max, step);
			this.min = min;
			this.max = max;
			this.step = step;
			this.value = min;
		}

		@Override
		public Object getValue() {
			return value;
		}

		@Override
		public Number getNumber() {
			return value;
		}

		@Override
		public void setValue(Object newValue) {
			if (newValue != null && !(newValue instanceof Integer)) {
				throw new IllegalArgumentException("not an Integer: " + newValue);
			}
			if (newValue == null ? value != null : !newValue.equals(value)) {
				value = (Integer) newValue;
				fireStateChanged();
			}
		}

		@Override
		public Object getNextValue() {
			return value == null ? Integer.valueOf(min) : within((long) value + step);
		}

		@Override
		public Object getPreviousValue() {
			return value == null ? Integer.valueOf(min) : within((long) value - step);
		}

		private Integer within(long candidate) {
			return candidate < min || candidate > max ? null : Integer.valueOf((int) candidate);
		}
	}
}
