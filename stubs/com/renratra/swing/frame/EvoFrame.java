package com.renratra.swing.frame;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the maker's framework (not available): a frame that centres itself on the screen
 * and runs work in the background while a loading bar shows.
 */
public class EvoFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	private Container loadingBarContainer;

	public void setLoadingBarContainer(Container container) {
		this.loadingBarContainer = container;
		container.setLayout(new BorderLayout());
	}

	public void centerLater() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setLocationRelativeTo(null);
			}
		});
	}

	/**
	 * Runs the work on a background thread; an indeterminate bar shows in the loading-bar
	 * container until it ends.
	 */
	public void runAsynchronously(final Runnable work) {
		final JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		showBar(bar, true);
		new Thread(new Runnable() {
			public void run() {
				try {
					work.run();
				} finally {
					showBar(bar, false);
				}
			}
		}).start();
	}

	private void showBar(final JProgressBar bar, final boolean show) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (loadingBarContainer != null) {
					if (show) {
						loadingBarContainer.add(bar, BorderLayout.CENTER);
					} else {
						loadingBarContainer.remove(bar);
					}
					loadingBarContainer.validate();
					loadingBarContainer.repaint();
				}
			}
		});
	}
}
