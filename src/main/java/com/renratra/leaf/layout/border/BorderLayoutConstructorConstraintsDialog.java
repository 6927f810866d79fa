/*
 * Dialog that collects the horizontal and vertical gaps for building a BorderLayout and returns
 * them as an Integer array rather than as a layout. The two gap fields start at "5". OK packs both
 * values into the outcome and closes the dialog.
 */
package com.renratra.leaf.layout.border;

import com.renratra.leaf.LeafDialog;
import com.renratra.utils.documents.IntegerDocument;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class BorderLayoutConstructorConstraintsDialog extends LeafDialog<Object[]> {

	private static final long serialVersionUID = 1L;

	
	private JButton				ok;
	private JButton				cancel;
	
	private JTextField		fieldHGap;
	private JTextField		fieldVGap;
	
	/**
	 * Once OK is pressed this holds {hgap, vgap}, for example {5, 10} for the inputs "5" and "10".
	 */
	private Object[]				outcome	= null;
	
	
	protected BorderLayoutConstructorConstraintsDialog () {
		super ("BorderLayout Creation");
		
		super.setupDefaultButtons(ok, cancel);
		
		pack();
	}


	@Override
	public Object[] outcome () {
		return outcome;
	}

	
	@Override
	protected void setupLayout () {
		// Four columns hold the label and field pairs side by side in row 0. In row 1, OK spans
		// columns 0 to 1 and Cancel spans columns 2 to 3.
		final TableLayout layout = new TableLayout (new double[] { TableLayout.MINIMUM, TableLayout.PREFERRED, TableLayout.MINIMUM, TableLayout.PREFERRED}, new double[] {TableLayout.MINIMUM, TableLayout.MINIMUM});
		
		layout.setHGap(5);
		layout.setVGap(5);
		
		setLayout(layout);
		add(new JLabel ("Horizontal Gap")		, new TableLayoutConstraints (0, 0));
		add(fieldHGap		, new TableLayoutConstraints (1, 0));
		
		add(new JLabel ("Vertical Gap")	, new TableLayoutConstraints (2, 0));
		add(fieldVGap	, new TableLayoutConstraints (3, 0));
		
		add(ok	, new TableLayoutConstraints (0, 1, 1, 1));
		add(cancel		, new TableLayoutConstraints (2, 1, 3, 1));
	}

	@Override
	protected void setupListeners () {
		ok.addActionListener(new ActionListener () {
			
			@Override
			public void actionPerformed (ActionEvent e) {
				
				// outcome is only set here, so it stays null unless OK is pressed. An empty field
				// is a gap of 0.
				outcome = new Integer[] {intValue(fieldHGap), intValue(fieldVGap)};
				
				close();
			}
		});
		
	}

	@Override
	protected void startupComponents () {
		// Each field is backed by an IntegerDocument and starts at "5", three columns wide.
		fieldHGap	= new JTextField (new IntegerDocument(3, false), "5" , 3);
		fieldVGap		= new JTextField (new IntegerDocument(3, false), "5" , 3);
		
		ok = new JButton ("OK")					;	
		cancel = new JButton ("Cancel");	
	}
	
	
}
