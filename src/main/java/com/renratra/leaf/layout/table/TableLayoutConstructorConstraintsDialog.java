/*
 * Builds a new TableLayout from user input: gap fields, column and row spinners, and a preview
 * whose combos edit each column and row size. When the container already has a TableLayout, its
 * gaps, counts and sizes seed the fields and preview; otherwise the preview starts as one FILL
 * column and one FILL row, matching the spinners' default of 1. Spinner changes resize the size
 * arrays and rebuild the preview, and OK turns the preview's current arrays and the two gaps into
 * outcome.
 */
package com.renratra.leaf.layout.table;

import com.renratra.leaf.LeafDialog;
import com.renratra.utils.documents.IntegerDocument;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TableLayoutConstructorConstraintsDialog extends LeafDialog<LayoutManager> implements ChangeListener {

	private static final long serialVersionUID = 1L;
	

	private JButton ok;
	private JButton cancel;
	private JTextField fieldHGap;
	private JTextField fieldVGap;
	
	private JSpinner fieldCols;
	private JSpinner fieldRows;

	
	private TableLayoutConstraintsPreviewPanel panelPreview;
	private JScrollPane scroll;
	private boolean isAjusting = false;
	private TableLayout outcome = null;




	protected TableLayoutConstructorConstraintsDialog(Container container) {
		super("TableLayout Creation");
		setupDefaultButtons(ok, cancel);
		TableLayout layout = container.getLayout() instanceof TableLayout ? (TableLayout)container.getLayout() : null;
		if(layout != null) {
			// Setting the spinners fires their change listener; the flag makes refresh skip, so
			// the preview built below is not replaced by one without the taken cells.
			isAjusting = true;
			fieldHGap.setText(layout.getHGap() + "");
			fieldVGap.setText(layout.getVGap() + "");
			fieldCols.setValue(layout.getColumn().length);
			fieldRows.setValue(layout.getRow().length);
			// The container's components are passed, so their cells show as taken.
			panelPreview.setMatrix(layout, container.getComponents(), layout.getColumn(), layout.getRow());
			isAjusting = false;
		} else {
			panelPreview.setMatrix(null, null, new double[]{TableLayout.FILL}, new double[]{TableLayout.FILL});
		}
		// A fixed size is used instead of pack, with the preview inside a scroll pane for large
		// grids.
		setSize(640, 480);
		centerLater();
	}
	
	@Override
	public LayoutManager outcome() {
		return outcome;
	}

	@Override
	protected void setupLayout() {
		setLayout(new BorderLayout(5, 5));
		
		TableLayout layout = new TableLayout(new double[]{TableLayout.MINIMUM,TableLayout.PREFERRED,TableLayout.MINIMUM,TableLayout.PREFERRED,TableLayout.MINIMUM,TableLayout.PREFERRED,TableLayout.MINIMUM,TableLayout.PREFERRED}, new double[]{TableLayout.MINIMUM});
		layout.setHGap(5);
		layout.setVGap(5);
		JPanel header = new JPanel(layout);
		header.add(new JLabel("H. Gap"), 	new TableLayoutConstraints(0,0));	header.add(fieldHGap, 	new TableLayoutConstraints(1,0));
		header.add(new JLabel("V. Gap"), 	new TableLayoutConstraints(2,0));	header.add(fieldVGap, 	new TableLayoutConstraints(3,0));	
		header.add(new JLabel("Columns"), 	new TableLayoutConstraints(4,0));	header.add(fieldCols, 		new TableLayoutConstraints(5,0));
		header.add(new JLabel("Rows"), 		new TableLayoutConstraints(6,0));	header.add(fieldRows, 		new TableLayoutConstraints(7,0));
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.add(ok);
		buttonsPanel.add(cancel);
		add(header, BorderLayout.NORTH);
		add(scroll,	BorderLayout.CENTER);
		add(buttonsPanel, BorderLayout.SOUTH);
	}

	@Override
	protected void setupListeners() {
		ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The preview's arrays already hold every combo change. An empty gap field is a
				// gap of 0.
				outcome = new TableLayout(panelPreview.getCols(), panelPreview.getRows());
				outcome.setHGap(intValue(fieldHGap));
				outcome.setVGap(intValue(fieldVGap));
				close();
			}
		});

		fieldCols.addChangeListener(this);
		fieldRows.addChangeListener(this);
	}


	@Override
	protected void startupComponents() {
		fieldHGap = new JTextField(new IntegerDocument(3, false), "5", 3);
		fieldVGap = new JTextField(new IntegerDocument(3, false), "5", 3);
		// Column and row counts stay between 1 and 64, so ajustAxis never receives a size below 1.
		fieldCols = new JSpinner(new SpinnerNumberModel(1, 1, 64, 1));
		fieldRows = new JSpinner(new SpinnerNumberModel(1, 1, 64, 1));
		// Non-selectable mode: cells are display only and the combos are the editable part.
		panelPreview = new TableLayoutConstraintsPreviewPanel(false);
		
		ok = new JButton("OK");
		cancel = new JButton("Cancel");

		scroll = new JScrollPane(panelPreview);
		scroll.getVerticalScrollBar().setUnitIncrement(15);
	}


	@Override
	public void stateChanged(ChangeEvent e) {
		refresh();
	}

	private void refresh() {
		if(!isAjusting) {
			try {
				isAjusting = true;
				double[] cols = panelPreview.getCols();
				double[] rows = panelPreview.getRows();

				// Sizes chosen so far are kept: ajustAxis returns the same array when the count is
				// unchanged and copies its entries otherwise.
				cols = ajustAxis(cols, ((Integer)fieldCols.getValue()).intValue());
				rows = ajustAxis(rows, ((Integer)fieldRows.getValue()).intValue());

				// No layout or components are passed, so after a resize no cells show as taken.
				panelPreview.setMatrix(null, null, cols, rows);
				
				this.repaint();
			} finally {
				isAjusting = false;
			}
		}
	}

	// resizes the axis keeping existing sizes, new entries are filled
	private double[] ajustAxis(double[] axis, int size) {
		double[] result = axis;
			// Example: axis [MINIMUM, PREFERRED] with size 4 gives [MINIMUM, PREFERRED, FILL,
			// FILL]; size 1 gives [MINIMUM].
			if(axis.length != size) {
				result = new double[size];
				for(int i = 0; i < result.length; i++) {
					if(i < axis.length) {
						result[i] = axis[i];
					} else {
						result[i] = TableLayout.FILL;
					}
				}
			}
		return result;
	}
}
