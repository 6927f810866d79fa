/*
 * Modal-style chooser that asks which BorderLayout region a new component should go into. Five
 * region buttons fill a small BorderLayout panel, and a separator and Cancel sit below it in a
 * one-column TableLayout. Pressing a region button stores the matching BorderLayout constant as
 * the outcome and closes the dialog, and LayoutFactory returns that value as the add constraint.
 */
package com.renratra.leaf.layout.border;

import com.renratra.leaf.LeafDialog;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class BorderLayoutAddConstraintsDialog extends LeafDialog<Object> implements ActionListener {

	private static final long serialVersionUID = 1L;

	
	private JButton				cancel;
	private JButton				north;
	private JButton				south;
	private JButton				east;
	private JButton				west;
	private JButton				center;
	
	/**
	 * Stays null unless a region button is pressed, and callers treat null as no choice.
	 */
	private Object							outcome	= null;
	
	
	protected BorderLayoutAddConstraintsDialog () {
		super ("BorderLayout - add component");
		
		// West is passed together with cancel as the default buttons.
		super.setupDefaultButtons(west, cancel);
		
		pack();
	}


	@Override
	public Object outcome () {
		return outcome;
	}

	
	@Override
	protected void setupLayout () {
		final JPanel selectionPanel = new JPanel (new BorderLayout());
		
		selectionPanel.add(north	, BorderLayout.NORTH)	;	
		selectionPanel.add(south	, BorderLayout.SOUTH)	;	
		selectionPanel.add(east		, BorderLayout.EAST)		;	
		selectionPanel.add(west		, BorderLayout.WEST)		;	
		selectionPanel.add(center	, BorderLayout.CENTER)	;	
		
		// One column and three rows, holding the region panel, a separator at its preferred
		// height, and Cancel.
		final TableLayout layout = new TableLayout (new double[] { TableLayout.MINIMUM}, new double[] {TableLayout.MINIMUM, TableLayout.PREFERRED, TableLayout.MINIMUM});
		
		layout.setHGap(5);
		layout.setVGap(5);
		
		setLayout(layout);
		add(selectionPanel		, new TableLayoutConstraints (0, 0));
		add(new JSeparator (JSeparator.HORIZONTAL), new TableLayoutConstraints (0, 1));
		add(cancel		, new TableLayoutConstraints (0, 2));
	}

	@Override
	protected void setupListeners () {
		// Only the five region buttons are wired to this listener; Cancel is left to
		// setupDefaultButtons.
		north.addActionListener(this);
		south.addActionListener(this);
		east.addActionListener(this);
		west.addActionListener(this);
		center.addActionListener(this);
	}

	@Override
	protected void startupComponents () {
		north	= new JButton ("North")	;
		south	= new JButton ("South")	;
		east		= new JButton ("East")		;
		west		= new JButton ("West")		;
		center	= new JButton ("Center")	;
		
		cancel = new JButton ("Cancel");	
	}

	@Override
	public void actionPerformed (ActionEvent e) {
		// For example, pressing South sets outcome to BorderLayout.SOUTH ("South"). close() runs
		// after any event this listener receives.
		if (e.getSource().equals(north))				outcome = BorderLayout.NORTH;
		else if (e.getSource().equals(south))	outcome = BorderLayout.SOUTH;
		else if (e.getSource().equals(east))		outcome = BorderLayout.EAST;
		else if (e.getSource().equals(west))		outcome = BorderLayout.WEST;
		else if (e.getSource().equals(center))	outcome = BorderLayout.CENTER;
		
		close();
	}
	
	
}
