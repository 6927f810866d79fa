/*
 * Dialog that edits a BorderLayout's horizontal and vertical gaps. The fields are prefilled from
 * an existing layout when one is given. OK builds a new BorderLayout from the fields. Without OK,
 * the outcome stays whatever layout was passed in.
 */
package com.renratra.leaf.layout.border;

import com.renratra.leaf.LeafDialog;
import com.renratra.utils.documents.IntegerDocument;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class BorderLayoutEditDialog extends LeafDialog<LayoutManager> {

	private static final long serialVersionUID = 1L;

	
	private JButton				ok;
	private JButton				cancel;
	
	private JTextField		fieldHGap;
	private JTextField		fieldVGap;
	
	/**
	 * Starts as the layout passed in, so the outcome is unchanged, possibly null, unless OK is
	 * pressed.
	 */
	private LayoutManager	outcome	= null;
	
	
	protected BorderLayoutEditDialog (BorderLayout layout) {
		super ("BorderLayout Edition");
		
		super.setupDefaultButtons(ok, cancel);
		
		outcome	= layout;
		
		// With no layout given, the fields keep their startup value "5".
		if (layout != null) {
			fieldHGap.setText(layout.getHgap() + "");
			fieldVGap.setText (layout.getVgap() + "");
		}
		
		pack();
	}


	@Override
	public LayoutManager outcome () {
		return outcome;
	}

	@Override
	protected void setupLayout () {
		// This uses the same grid as the constructor-constraints dialog: label and field pairs in
		// row 0, with OK and Cancel each spanning two columns in row 1.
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
				
				// Example: fields "5" and "10" give new BorderLayout(5, 10). The layout passed to
				// the constructor is not modified. An empty field is a gap of 0.
				outcome = new BorderLayout (intValue(fieldHGap), intValue(fieldVGap));
				
				close();
			}
		});
		
	}

	@Override
	protected void startupComponents () {
		// Both gap fields start at "5" and use an IntegerDocument, three columns wide.
		fieldHGap	= new JTextField (new IntegerDocument(3, false), "5" , 3);
		fieldVGap		= new JTextField (new IntegerDocument(3, false), "5" , 3);
		
		ok = new JButton ("OK")					;	
		cancel = new JButton ("Cancel");	
	}
	
	
}
