/*
 * Drives the View menu by clicks on the running frame and checks what each entry does. Guidelines
 * put outlines on the glass pane, and Refresh applies the current look and feel. Preview opens a
 * modal dialog with a fresh instance of the loaded canvas class. The Look & Feel submenu lists the
 * installed looks and switches between them, and each test puts back the state it changed.
 */
package com.renratra.leaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import org.junit.Test;

/**
 * The View menu: Show Guidelines, Refresh, Preview, Look & Feel.
 */
public class ViewMenuTest extends LeafTestSupport {

	@Test
	public void guidelinesOutlineEveryComponentWhereItIsShown() throws Exception {
		Component button = nestedButton();
		JPanel west = (JPanel) button.getParent();
		JMenuItem guidelines = menuItem("View", "Show Guidelines");
		click(guidelines);
		try {
			// Outline bounds are in canvas coordinates, so each component's bounds are converted
			// from its parent to the canvas before they are looked up.
			waitFor("three outlines", () -> glassPane().getComponentCount() == 3);
			List<Rectangle> outlines = new ArrayList<Rectangle>();
			for (Component outline : glassPane().getComponents()) {
				outlines.add(outline.getBounds());
			}
			for (Component component : all(canvas(), Component.class)) {
				assertTrue(component.getName(), outlines.contains(edt(() -> SwingUtilities.convertRectangle(
						component.getParent(), component.getBounds(), canvas()))));
			}
			// This also places the nested button through its west panel, so an outline drawn at
			// the button's parent-relative position would not match.
			Rectangle buttonOnCanvas = edt(() -> new Rectangle(SwingUtilities.convertPoint(west, button.getLocation(),
					canvas()), button.getSize()));
			assertTrue(outlines.contains(buttonOnCanvas));
		} finally {
			// The second click turns guidelines off even when an assertion fails, so later tests
			// start with an empty glass pane.
			click(guidelines);
		}
		waitFor("no outline", () -> glassPane().getComponentCount() == 0);
	}

	@Test
	public void refreshUpdatesTheComponentTree() throws Exception {
		Component button = put("JButton", canvas(), BorderLayout.CENTER);
		LookAndFeel before = UIManager.getLookAndFeel();
		try {
			edt(() -> {
				// The look and feel is set without updating any component, so only Refresh can
				// give the button the Synth-based UI that Nimbus uses.
				UIManager.setLookAndFeel(new NimbusLookAndFeel());
				return null;
			});
			click(menuItem("View", "Refresh"));
			waitFor("the new look", () -> ((JButton) button).getUI().getClass().getName().contains("Synth"));
		} finally {
			// Restores the earlier look and updates the whole frame, so later tests see the
			// original UI.
			edt(() -> {
				UIManager.setLookAndFeel(before);
				SwingUtilities.updateComponentTreeUI(LEAFFrame.getInstance());
				return null;
			});
		}
	}

	@Test
	public void previewShowsANewInstanceOfTheCanvasClass() throws Exception {
		// Loading by class name makes a LoadablePanel the canvas.
		load(LoadablePanel.class.getName());
		waitFor("the loaded panel", () -> canvas() instanceof LoadablePanel);
		click(menuItem("View", "Preview"));
		JDialog preview = dialog("LEAF - previewing");
		try {
			assertTrue(edt(() -> preview.isModal()));
			Container shown = edt(() -> (Container) preview.getContentPane().getComponent(0));
			assertTrue(shown instanceof LoadablePanel);
			// The preview holds its own instance, not the canvas itself.
			assertNotSame(canvas(), shown);
			assertEquals("Press", button(shown, "Press").getText());
		} finally {
			// Closing in finally keeps a failed assertion from leaving a modal dialog open.
			close(preview);
		}
	}

	@Test
	public void lookAndFeelListsTheInstalledOnesAndAppliesTheChosenOne() throws Exception {
		JMenu menu = (JMenu) menuItem("View", "Look & Feel");
		UIManager.LookAndFeelInfo[] installed = UIManager.getInstalledLookAndFeels();
		assertEquals(installed.length, (int) edt(() -> menu.getMenuComponentCount()));
		for (UIManager.LookAndFeelInfo info : installed) {
			// Only the Metal item starts selected, so the frame is expected to start in Metal.
			assertEquals(info.getName(), info.getName().equals("Metal"), item(menu, info.getName()).isSelected());
		}
		try {
			click(item(menu, "Nimbus"));
			waitFor("Nimbus", () -> UIManager.getLookAndFeel() instanceof NimbusLookAndFeel
					&& LEAFFrame.getInstance().getJMenuBar().getUI().getClass().getName().contains("Synth"));
		} finally {
			// Switching back to Metal in finally, and waiting until the menu bar's UI is no longer
			// Synth-based, leaves the frame as other tests expect.
			click(item(menu, "Metal"));
			waitFor("Metal again", () -> UIManager.getLookAndFeel().getName().equals("Metal")
					&& !LEAFFrame.getInstance().getJMenuBar().getUI().getClass().getName().contains("Synth"));
		}
	}
}
