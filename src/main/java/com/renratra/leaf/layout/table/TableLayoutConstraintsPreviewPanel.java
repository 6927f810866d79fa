/*
 * Draws a clickable preview of a TableLayout grid: a header row of combo boxes for column sizes, a
 * header column of combos for row sizes, and one toggle button per cell. setMatrix stores the size
 * arrays, rebuilds the grid and then marks cells already used by components. In selectable mode
 * cells are picked to form a rectangular range, published as a "constraints" property change;
 * otherwise the combos are live and write size changes straight into the stored arrays.
 */
package com.renratra.leaf.layout.table;

import com.renratra.utils.data.IDObject;
import com.renratra.utils.data.MappableObject;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class TableLayoutConstraintsPreviewPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	
	// combo ids: 1 = minimum, 2 = preferred, 3 = fill
	private static final IDObject[] constraintValues = new IDObject[] {
		new MappableObject(1, "Minimum"),
		new MappableObject(2, "Preferred"),
		new MappableObject(3, "Fill"),
		
	};

	/**
	 * One entry more than cols and rows: index 0 holds the header combos, so preview slot (c+1,
	 * r+1) shows layout cell (c, r).
	 */
	private double[] previewCols;
	private double[] previewRows;

	private double[] cols;
	private double[] rows;

	private Point from;
	private Point to;

	private TableLayoutConstraints constraints;

	private boolean selectable;

	/**
	 * Set while code changes button states, so the cell listeners ignore those changes instead of
	 * treating them as user picks.
	 */
	private boolean ajusting;
	
	private final Map<Point, JToggleButton> buttonForPoint = new HashMap<Point, JToggleButton>();
	
	protected TableLayoutConstraintsPreviewPanel(boolean selectable) {
		this.selectable = selectable;
	}
	
	protected void setMatrix(TableLayout layout, Component[] components, double[] cols, double[] rows) {
		this.cols = cols;
		this.rows = rows;
		// Example: cols of length 2 and rows of length 3 give a 3 by 4 preview grid, every slot
		// sized MINIMUM.
		previewCols = new double[cols.length + 1];
		previewRows = new double[rows.length + 1];
		
		for(int i = 0; i < previewCols.length; i++) {
			previewCols[i] = TableLayout.MINIMUM;
		}
		for(int i = 0; i < previewRows.length; i++) {
			previewRows[i] = TableLayout.MINIMUM;
		}
		recalculate();
		revalidate();
		fillComponents(layout, components);
	}
	
	private void fillComponents(TableLayout layout, Component[] components) {
		ajusting = true;
		if(components != null && layout != null) {
			for(Component component : components) {
				TableLayoutConstraints constraint = layout.getConstraints(component);
				if(constraint != null) {
					// Each cell spanned by a component's constraints is shown selected and
					// disabled, so it cannot be picked again.
					for(int col = constraint.col1; col <= constraint.col2; col++) {
						for(int row = constraint.row1; row <= constraint.row2; row++) {
							JToggleButton b = buttonForPoint.get(new Point(col, row));
							if(b != null) { 
								b.setSelected(true);
								b.setEnabled(false);
							} 
						}
					}
				}
			}
		}
		ajusting = false;
	}

	private void recalculate() {
		removeAll();
		TableLayout layout = new TableLayout(previewCols, previewRows);
		setLayout(layout);
		for(int col = 0; col < previewCols.length; col++) {
			for(int row = 0; row < previewRows.length; row++) {
				if(col == 0 && row > 0) {
					add(createCombo(rows, row - 1), new TableLayoutConstraints(col, row));
				} else if(row == 0 && col > 0) {
					add(createCombo(cols, col - 1), new TableLayoutConstraints(col, row));
				} else if(row > 0 && col > 0) {
					add(createCell(col - 1, row - 1), new TableLayoutConstraints(col, row));
				}
			}
		}
	}

	private void updateConstraints() {
		// The first and latest picked cells may lie in any order; for from (2,1) and to (0,3) the
		// range becomes (0,1) to (2,3), giving constraints (0,1,2,3).
		int minx = Math.min(from.x, to.x);
		int maxx = Math.max(from.x, to.x);
		int miny = Math.min(from.y, to.y);
		int maxy = Math.max(from.y, to.y);

		from = new Point(minx, miny);
		to = new Point(maxx, maxy);

		selectButtons();
		TableLayoutConstraints old = constraints;
		constraints = new TableLayoutConstraints(minx, miny, maxx, maxy);
		
		firePropertyChange("constraints", old, constraints);
		
	}

	private void selectButtons() {
		deselectAll();
		for(int c = from.x; c < to.x + 1; c++) {
			for(int r = from.y; r < to.y + 1; r++) {
				JToggleButton button = buttonForPoint.get(new Point(c,r));
				button.setSelected(true);
			}
		}
	}

	private void deselectAll() {
		// Taken cells are disabled and stay selected.
		for(JToggleButton button : buttonForPoint.values()) {
			if(button.isEnabled()) button.setSelected(false);
		}
	}
	
	private JComponent createCell(final int c, final int r) {
		JToggleButton result = new JToggleButton("("+c+","+r+")");
		result.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(!ajusting) {
					ajusting = true;
					if(e.getStateChange() == ItemEvent.SELECTED) {
						// from is kept once set, so the first pick anchors the range and each
						// further pick moves its opposite corner.
						if(from == null) from = new Point(c,r);
						to = new Point(c,r);
						updateConstraints();
					} else if(e.getStateChange() == ItemEvent.DESELECTED) {
						from = null;
						to = null;
						deselectAll();
					}
					ajusting = false;
				}
			}
		});
		result.setEnabled(selectable);
		buttonForPoint.put(new Point(c, r), result);
		return result;
	}

	@SuppressWarnings("unchecked")
	private JComboBox createCombo(final double[] axis, final int index) {
		final JComboBox result = new JComboBox(constraintValues);
		double selection = axis[index];
		// The initial index is set before the listener is attached, so it does not write back into
		// the array; a size that is none of the three constants leaves the combo on its first
		// item.
		if(selection == TableLayout.MINIMUM) {
			result.setSelectedIndex(0);
		} else if(selection == TableLayout.PREFERRED) {
			result.setSelectedIndex(1);
		} else if(selection == TableLayout.FILL) {
			result.setSelectedIndex(2);
		}
		result.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(ItemEvent.SELECTED == e.getStateChange()) {
					// The array is the one given to setMatrix, so the change reaches whoever later
					// reads getCols or getRows.
					switch(((IDObject)result.getSelectedItem()).getID()) {
						case 1: 
							axis[index] = TableLayout.MINIMUM;
							break;
						case 2: 
							axis[index] = TableLayout.PREFERRED;
							break;
						case 3: 
							axis[index] = TableLayout.FILL;
							break;
					}
				}
			}
		});
		// Combos are editable only when cells are not selectable, so one panel either picks a
		// range or edits sizes, never both.
		result.setEnabled(!selectable);
		return result;
	}

	public Object getConstraints() {
		return constraints;
	}

	protected double[] getCols() {
		return cols; 
	}
	
	protected double[] getRows() {
		return rows;
	}
}
