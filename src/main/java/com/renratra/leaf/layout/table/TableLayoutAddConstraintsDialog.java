/*
 * Lets the user pick the cell range for one new component in an existing TableLayout. The preview
 * panel is built in selectable mode and shows the layout's grid, with cells already used by the
 * container's components marked. It fires a "constraints" property change on each pick, and the
 * listener copies that range into outcome and enables OK only while it is non-null. OK closes the
 * dialog, after which outcome() hands back the chosen TableLayoutConstraints.
 */
package com.renratra.leaf.layout.table;

import com.renratra.leaf.LeafDialog;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class TableLayoutAddConstraintsDialog extends LeafDialog<Object> {

	private static final long serialVersionUID = 1L;
	
	private JButton cancel;
	private JButton ok;
	
	private TableLayoutConstraintsPreviewPanel panel;
	
	private Object outcome = null;

	protected TableLayoutAddConstraintsDialog(TableLayout layout, Container container) {
		super("TableLayout - add component");
		// ok, cancel and panel are read right after super, so they must already have been created
		// by startupComponents at this point.
		setupDefaultButtons(ok, cancel);
		panel.setMatrix(layout, container == null ? null : container.getComponents(), layout.getColumn(), layout.getRow());
		pack();
		centerLater();
	}
	
	@Override
	public Object outcome() {
		return outcome;
	}

	@Override
	protected void setupLayout() {
		TableLayout layout = new TableLayout(new double[]{TableLayout.MINIMUM}, new double[]{TableLayout.MINIMUM, TableLayout.PREFERRED, TableLayout.MINIMUM});
		layout.setHGap(5);
		layout.setVGap(5);
		setLayout(layout);
		add(panel, new TableLayoutConstraints(0,0));
		add(new JSeparator(SwingConstants.HORIZONTAL), new TableLayoutConstraints(0,1));
		JPanel panelButtons = new JPanel();
		panelButtons.add(ok);
		panelButtons.add(cancel);
		add(panelButtons, new TableLayoutConstraints(0,2));
	}

	@Override
	protected void setupListeners() {
		panel.addPropertyChangeListener("constraints", new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				outcome = panel.getConstraints();
				ok.setEnabled(outcome != null);
			}
		});
		ok.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				close();
				
			}
		});
	}

	@Override
	protected void startupComponents() {
		cancel = new JButton("Cancel");
		ok = new JButton("OK");
		panel = new TableLayoutConstraintsPreviewPanel(true);
		// OK starts disabled because no range exists until the first cell is picked.
		ok.setEnabled(false);
	}
	
}
