package com.renratra.leaf;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A user's own panel class on the class path, for File > Load... and View > Preview.
 */
public class LoadablePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public LoadablePanel() {
		setName("Loadable");
		JButton button = new JButton("Press");
		button.setName("pressButton");
		add(button);
	}
}
