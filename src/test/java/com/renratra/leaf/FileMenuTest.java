/*
 * Checks program start and the File menu. New and Load are driven through their confirmation and
 * input dialogs. Generation goes through generate, which picks the second generator, checks the
 * four field labels, fills the destination and packages, presses Start and waits for the expected
 * status with Start enabled again. The generated sources are then compiled with the system Java
 * compiler and, in one test, loaded and instantiated. Exit runs ExitRunner in a child JVM, whose
 * exit code tells Exit (0) apart from closing the window (3).
 */
package com.renratra.leaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renratra.leaf.generator.LEAFGenerator;
import com.renratra.swing.EvoGeneratedUI;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.tools.ToolProvider;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Start, and the File menu: New, Load..., Generate..., Exit.
 */
public class FileMenuTest extends LeafTestSupport {

	@Test
	public void startOpensTheEditorWithTheDestinationAsDefault() throws Exception {
		assertEquals("LEAF - Layout editor", edt(() -> LEAFFrame.getInstance().getTitle()));
		JMenuBar bar = edt(() -> LEAFFrame.getInstance().getJMenuBar());
		assertEquals("File", edt(() -> bar.getMenu(0).getText()));
		assertEquals("View", edt(() -> bar.getMenu(1).getText()));
		assertTrue(edt(() -> canvas() instanceof JPanel && canvas().getLayout() instanceof BorderLayout));
		// The canvas must fill its place in the LEAF panel and have a real width.
		assertTrue("the canvas has the size of its place", edt(() -> canvas().getSize().equals(leafPanel().getSize())
				&& canvas().getWidth() > 0));

		click(menuItem("File", "Generate..."));
		JDialog dialog = dialog("LEAF UI Generator - Export");
		edt(() -> {
			// Only after a generator is chosen do the text fields exist.
			all(dialog, JComboBox.class).get(0).setSelectedIndex(1);
			return null;
		});
		// The destination defaults to the directory that startProgram passed to Main.
		assertEquals(destination.getPath(), field(dialog, 0).getText());
		close(dialog);
	}

	@Test
	public void startWithoutOneArgumentUsesTheWorkspaceUnderHome() throws Exception {
		try {
			// Two arguments instead of one select the workspace folder under the user's home.
			Main.main(new String[] { "a", "b" });
			assertEquals(System.getProperty("user.home") + File.separator + "workspace/LEAF/src",
					LEAFGenerator.getInstance().getDefaultConfiguration().get("Destination directory"));
		} finally {
			// Runs Main again with the temporary destination, so later tests keep it as the
			// default.
			Main.main(new String[] { destination.getPath() });
		}
	}

	@Test
	public void newAsksAndClearsOnlyOnYes() throws Exception {
		put("JButton", canvas(), BorderLayout.NORTH);
		click(menuItem("File", "New"));
		// No leaves the child in place.
		answer("Select an Option", "No");
		assertEquals(1, (int) edt(() -> canvas().getComponentCount()));

		// A changed layout and name, so the test can check that New resets both.
		edt(() -> {
			canvas().setLayout(new TableLayout());
			canvas().setName("Other");
			return null;
		});
		click(menuItem("File", "New"));
		answer("Select an Option", "Yes");
		assertEquals(0, (int) edt(() -> canvas().getComponentCount()));
		assertEquals("MainPanel", edt(() -> canvas().getName()));
		assertEquals(BorderLayout.class, edt(() -> canvas().getLayout().getClass()));
	}

	@Test
	public void loadMakesAContainerClassTheCanvas() throws Exception {
		load(LoadablePanel.class.getName());
		// The load completes later on the event thread, so the test polls for the new canvas
		// class.
		waitFor("the loaded panel", () -> canvas() instanceof LoadablePanel);
		waitFor("the loaded panel at the canvas's size", () -> canvas().getSize().equals(leafPanel().getSize()));
		assertTrue(edt(() -> canvas().getWidth() > 0 && canvas().getHeight() > 0));

		Component button = edt(() -> canvas().getComponent(0));
		JPopupMenu popup = rightClick(button);
		// The loaded panel's first child is expected to be a button named pressButton.
		assertEquals("JButton: pressButton", title(popup));
	}

	@Test
	public void loadOfAnUnknownClassShowsAnError() throws Exception {
		Container before = canvas();
		load("no.such.Panel");
		answer("Error", "OK");
		// The status must end with " > ERROR [" followed by a message that ends with the class
		// name.
		waitFor("the error status", () -> statusText().matches(".* > ERROR \\[.*no\\.such\\.Panel\\]"));
		assertEquals(Color.RED, edt(() -> status(BorderLayout.CENTER).getForeground()));
		// A failed load keeps the very same canvas.
		assertTrue(canvas() == before);
	}

	@Test
	public void generateWritesCompilableInnerAndOuterClasses() throws Exception {
		Container canvas = canvas();
		put("JButton", canvas, BorderLayout.NORTH);
		JPanel table = (JPanel) put("JPanel", canvas, BorderLayout.WEST);
		edt(() -> {
			table.setLayout(new TableLayout(new double[] { TableLayout.FILL, TableLayout.PREFERRED },
					new double[] { TableLayout.MINIMUM }));
			return null;
		});
		// A quote, a backslash and a newline must come out escaped in the generated string
		// literal, since the compiled label must show this exact text.
		String text = "say \"hi\" \\ \n bye";
		// A label in column 1, row 0 of the two-column, one-row table.
		javax.swing.JLabel label = (javax.swing.JLabel) put("JLabel", table, new TableLayoutConstraints(1, 0, 1, 0));
		put("JScrollPane", canvas, BorderLayout.CENTER);
		JScrollPane notes = (JScrollPane) put("JScrollPane", canvas, BorderLayout.SOUTH);
		JTabbedPane tabs = (JTabbedPane) put("JTabbedPane", canvas, BorderLayout.EAST);
		edt(() -> {
			label.setText(text);
			JPanel tab = new JPanel();
			tab.setName("FirstTab");
			tabs.addTab("First", tab);
			JTextArea area = new JTextArea();
			area.setName("SecondTab");
			// A tab title containing quotes, likewise needing escapes in the generated code.
			tabs.addTab("\"Second\"", area);
			area = new JTextArea();
			area.setName("Notes");
			notes.setViewportView(area);
			return null;
		});
		File target = Files.createTempDirectory("leaf-generated").toFile();

		// An inner package given with a leading space, a slash and a capital is expected to end up
		// as the folder gen/inner.
		close(generate(target.getPath(), " Gen/Inner", "gen", "Generation completed"));
		File inner = new File(target, "gen/inner");
		File outer = new File(target, "gen");
		assertEquals(4, inner.list().length);
		// gen/inner lies inside gen, so the count for gen includes the inner folder.
		assertEquals(5, outer.list().length);
		String mainInner = read(new File(inner, "MainPanelInner.java"));
		assertTrue(mainInner.contains("this.setLayout( new BorderLayout(0, 0) );"));
		assertTrue(mainInner.contains("BorderLayout.NORTH );"));
		// The inner file is named after the panel with its first letter capitalized. For example,
		// a panel named "panel" gives "PanelInner.java".
		String tableInner = read(new File(inner, table.getName().substring(0, 1).toUpperCase()
				+ table.getName().substring(1) + "Inner.java"));
		// Each generated array literal ends every entry with a comma.
		assertTrue(tableInner.contains("new TableLayout(new double[]{ TableLayout.FILL, TableLayout.PREFERRED, }, "
				+ "new double[]{ TableLayout.MINIMUM, })"));
		assertTrue(tableInner.contains("new TableLayoutConstraints( 1, 0, 1, 0 ) );"));

		File classes = Files.createTempDirectory("leaf-classes").toFile();
		compile(classes, inner, outer);
		// The parent is the test's class loader, so EvoGeneratedUI here and in the generated class
		// are the same type for the instanceof check.
		try (URLClassLoader loader = new URLClassLoader(new java.net.URL[] { classes.toURI().toURL() },
				getClass().getClassLoader())) {
			Container panel = edt(() -> (Container) loader.loadClass("gen.MainPanel").getDeclaredConstructor().newInstance());
			assertTrue(panel instanceof EvoGeneratedUI);
			// The five children put on the canvas: a button, the table panel, two scroll panes and
			// the tabs.
			assertEquals(5, panel.getComponentCount());
			assertEquals(text, all(panel, javax.swing.JLabel.class).get(0).getText());
			assertEquals("MainPanel", panel.getName());
		}

		// the outer class is the user's to edit: a second run keeps it and rewrites the inner one
		File mainOuter = new File(outer, "MainPanel.java");
		Files.writeString(mainOuter.toPath(), read(mainOuter) + "// kept\n");
		// Overwriting the inner file shows whether the second run rewrites it.
		Files.writeString(new File(inner, "MainPanelInner.java").toPath(), "// replaced\n");
		close(generate(target.getPath(), " Gen/Inner", "gen", "Generation completed"));
		assertTrue(read(new File(inner, "MainPanelInner.java")).contains("class MainPanelInner extends JPanel"));
		assertTrue(read(mainOuter).endsWith("// kept\n"));
	}

	@Test
	public void generateWithoutPackagesWritesTheDefaultPackage() throws Exception {
		put("JPanel", canvas(), BorderLayout.CENTER);
		File target = Files.createTempDirectory("leaf-generated").toFile();
		// An empty inner package and a blank outer one write into the target folder itself, with
		// no package line.
		close(generate(target.getPath(), "", " ", "Generation completed"));
		assertEquals(4, target.list().length);
		assertFalse(read(new File(target, "MainPanelInner.java")).contains("package"));
		compile(Files.createTempDirectory("leaf-classes").toFile(), target);
	}

	@Test
	public void generateForALoadedClassExtendsIt() throws Exception {
		load(LoadablePanel.class.getName());
		waitFor("the loaded panel", () -> canvas() instanceof LoadablePanel);
		File target = Files.createTempDirectory("leaf-generated").toFile();
		close(generate(target.getPath(), "", "", "Generation completed"));
		// The inner class of a loaded canvas extends the loaded class.
		assertTrue(read(new File(target, "LoadableInner.java")).contains("class LoadableInner extends LoadablePanel"));
		compile(Files.createTempDirectory("leaf-classes").toFile(), target);
	}

	@Test
	public void generateIntoAFileFails() throws Exception {
		File file = File.createTempFile("leaf", ".txt");
		// A destination that is a regular file, not a folder, must end in "Generation failed".
		JDialog dialog = generate(file.getPath(), "", "", "Generation failed");
		close(dialog);
	}

	@Test
	public void generateNeedsAGeneratorChosen() throws Exception {
		click(menuItem("File", "Generate..."));
		JDialog dialog = dialog("LEAF UI Generator - Export");
		assertEquals(0, (int) edt(() -> all(dialog, JComboBox.class).get(0).getSelectedIndex()));
		// No generator is chosen at first, so Start is disabled and no fields are shown.
		assertFalse(edt(() -> button(dialog, "Start").isEnabled()));
		assertTrue(all(dialog, JTextField.class).isEmpty());
		close(dialog);
	}

	/**
	 * Opens the generator dialog, chooses the Swing generator, fills its fields and starts it.
	 */
	private JDialog generate(String target, String innerPackage, String outerPackage, String outcome) throws Exception {
		click(menuItem("File", "Generate..."));
		JDialog dialog = dialog("LEAF UI Generator - Export");
		edt(() -> {
			all(dialog, JComboBox.class).get(0).setSelectedIndex(1);
			return null;
		});
		List<String> labels = new ArrayList<String>();
		for (javax.swing.JLabel label : all(dialog, javax.swing.JLabel.class)) {
			labels.add(label.getText());
		}
		// The labels in tree order, which fixes the field indexes used below: 0 destination, 1
		// inner package, 2 outer package.
		assertEquals(List.of("Generator", "Destination directory", "Inner package", "Outer package"), labels);
		edt(() -> {
			field(dialog, 0).setText(target);
			field(dialog, 1).setText(innerPackage);
			field(dialog, 2).setText(outerPackage);
			return null;
		});
		// The status before Start, so a stale message with the same ending is not mistaken for the
		// outcome.
		String before = statusText();
		click(button(dialog, "Start"));
		// Start enabled again marks the end of the run.
		waitFor(outcome, () -> !statusText().equals(before) && statusText().endsWith(outcome)
				&& button(dialog, "Start").isEnabled());
		return dialog;
	}

	private static JTextField field(JDialog dialog, int index) throws Exception {
		return all(dialog, JTextField.class).get(index);
	}

	private static String read(File file) throws Exception {
		return Files.readString(file.toPath());
	}

	/**
	 * Compiles the generated files against the program's classes.
	 */
	private static void compile(File classes, File... folders) throws Exception {
		// The classpath holds the code locations of the program, of TableLayout and of the test
		// classes, since generated code may extend LoadablePanel.
		List<String> arguments = new ArrayList<String>(List.of("-d", classes.getPath(), "-cp",
				new File(EvoGeneratedUI.class.getProtectionDomain().getCodeSource().getLocation().toURI()) + File.pathSeparator
						+ new File(TableLayout.class.getProtectionDomain().getCodeSource().getLocation().toURI())
						+ File.pathSeparator + new File(LoadablePanel.class.getProtectionDomain().getCodeSource().getLocation().toURI())));
		for (File folder : folders) {
			// listFiles does not descend into subfolders, so each folder to compile is passed on
			// its own.
			for (File file : folder.listFiles()) {
				if (file.getName().endsWith(".java")) {
					arguments.add(file.getPath());
				}
			}
		}
		// A result of 0 means success; the message lists the arguments. Null streams use the
		// process's own.
		assertEquals("javac " + arguments, 0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
				arguments.toArray(new String[0])));
	}

	@Test
	public void exitEndsTheProgram() throws Exception {
		// The Exit path of ExitRunner sleeps 20 s before exiting with 3, so a code of 0 must come
		// from the program's own exit.
		assertEquals(0, runExitRunner("Exit"));
	}

	@Test
	public void closingTheWindowLeavesTheHostRunning() throws Exception {
		// Code 3 shows the JVM outlived the closed window and reached ExitRunner's own
		// System.exit.
		assertEquals(3, runExitRunner("close"));
	}

	private static int runExitRunner(String how) throws Exception {
		// Launches the running Java binary with the test class path; inheritIO shows the child's
		// output here.
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), ExitRunner.class.getName(), how).inheritIO().start();
		// A child still running after 60 seconds fails the test.
		assertTrue("the program ended", process.waitFor(60, TimeUnit.SECONDS));
		return process.exitValue();
	}
}
