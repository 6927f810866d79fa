package com.renratra.swing.dialog;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the maker's framework (not available): a dialog that can centre itself on its
 * owner.
 */
public class EvoDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public EvoDialog(Frame owner) {
		super(owner);
	}

	public EvoDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}

	/**
	 * Centres the dialog on its owner once the pending events (a pack, a resize) have run.
	 */
	public void centerLater() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setLocationRelativeTo(getOwner());
			}
		});
	}
}
