package com.renratra.leaf;

import static org.junit.Assert.fail;

import com.renratra.leaf.component.ComponentFactory;
import com.renratra.leaf.component.ComponentType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Starts the program once, as Main does, and drives its one frame the way a user does: right
 * clicks with a Robot on the canvas, menu items and dialog buttons clicked, modal dialogs answered
 * from the test thread while the event thread waits in them.
 */
public abstract class LeafTestSupport {

	protected static File destination;
	private static Robot robot;
	private static long lastRightClick;

	@BeforeClass
	public static void startProgram() throws Exception {
		if (robot == null) {
			destination = Files.createTempDirectory("leaf-destination").toFile();
			Main.main(new String[] { destination.getPath() });
			waitFor("the frame", () -> LEAFFrame.getInstance().isShowing());
			robot = new Robot();
			robot.setAutoDelay(20);
		}
	}

	/**
	 * Every test starts from a new, empty canvas, a plain JPanel again after a Load.
	 */
	@Before
	public void newCanvas() throws Exception {
		edt(() -> {
			if (canvas().getClass() != JPanel.class) {
				leafPanel().loadContents(new JPanel());
			}
			return null;
		});
		click(menuItem("File", "New"));
		answer("Select an Option", "Yes");
		waitFor("an empty canvas", () -> canvas().getComponentCount() == 0 && "MainPanel".equals(canvas().getName()));
	}

	/**
	 * A failed test leaves no dialog or popup over the canvas.
	 */
	@After
	public void closeWindows() throws Exception {
		edt(() -> {
			MenuSelectionManager.defaultManager().clearSelectedPath();
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					window.setVisible(false);
				}
			}
			return null;
		});
	}

	protected static <T> T edt(Callable<T> task) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			return task.call();
		}
		List<Object> result = new ArrayList<Object>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.add(task.call());
			} catch (Exception e) {
				result.add(e);
			}
		});
		if (result.get(0) instanceof Exception) {
			throw (Exception) result.get(0);
		}
		@SuppressWarnings("unchecked")
		T value = (T) result.get(0);
		return value;
	}

	protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!Boolean.TRUE.equals(edt(condition))) {
			if (System.currentTimeMillis() > end) {
				fail("waited in vain for " + what);
			}
			Thread.sleep(50);
		}
	}

	protected static LEAFPanel leafPanel() throws Exception {
		return edt(() -> (LEAFPanel) ((BorderLayout) LEAFFrame.getInstance().getContentPane().getLayout())
				.getLayoutComponent(BorderLayout.CENTER));
	}

	protected static Container canvas() throws Exception {
		return leafPanel().getContents();
	}

	protected static JPanel glassPane() throws Exception {
		return edt(() -> (JPanel) leafPanel().getComponentsInLayer(JLayeredPane.PALETTE_LAYER)[0]);
	}

	/**
	 * The status bar: its icon (west) or its message (center).
	 */
	protected static JLabel status(String where) throws Exception {
		return edt(() -> {
			Container bar = (Container) ((BorderLayout) LEAFFrame.getInstance().getContentPane().getLayout())
					.getLayoutComponent(BorderLayout.SOUTH);
			return (JLabel) ((BorderLayout) bar.getLayout()).getLayoutComponent(where);
		});
	}

	protected static String statusText() throws Exception {
		return edt(() -> status(BorderLayout.CENTER).getText());
	}

	/**
	 * A new component as Add Component makes it, put straight into a container.
	 */
	protected static Component put(String type, Container parent, Object constraints) throws Exception {
		return edt(() -> {
			Component result = null;
			for (ComponentType componentType : ComponentFactory.getInstance().getAvailableComponentTypes()) {
				if (componentType.getName().equals(type)) {
					result = ComponentFactory.getInstance().createComponent(componentType);
				}
			}
			parent.add(result, constraints);
			LEAFFrame.getInstance().validate();
			return result;
		});
	}

	/**
	 * A label at the canvas's north and, in a panel at its west, a button: the button is given.
	 */
	protected static Component nestedButton() throws Exception {
		put("JLabel", canvas(), BorderLayout.NORTH);
		return put("JButton", (Container) put("JPanel", canvas(), BorderLayout.WEST), null);
	}

	/**
	 * Clicks later on the event thread, since the click may open a modal dialog; an open popup is
	 * closed first, as a click on one of its items closes it.
	 */
	protected static void click(AbstractButton button) {
		SwingUtilities.invokeLater(() -> {
			MenuSelectionManager.defaultManager().clearSelectedPath();
			button.doClick(0);
		});
	}

	protected static JMenuItem menuItem(String... path) throws Exception {
		return edt(() -> {
			MenuElement menu = LEAFFrame.getInstance().getJMenuBar();
			for (String text : path) {
				menu = find(menu, text);
			}
			return (JMenuItem) menu;
		});
	}

	/**
	 * An item of a popup or menu by its text, looking into submenus along the path.
	 */
	protected static JMenuItem item(MenuElement menu, String... path) throws Exception {
		return edt(() -> {
			MenuElement result = menu;
			for (String text : path) {
				result = find(result, text);
			}
			return (JMenuItem) result;
		});
	}

	private static MenuElement find(MenuElement menu, String text) {
		Component[] children = menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : ((Container) menu).getComponents();
		for (Component child : children) {
			if (child instanceof JMenuItem && text.equals(((JMenuItem) child).getText())) {
				return (MenuElement) child;
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	protected static JPopupMenu rightClick(Component component) throws Exception {
		Point center = edt(() -> new Point(component.getWidth() / 2, component.getHeight() / 2));
		return rightClick(component, center.x, center.y);
	}

	/**
	 * A right-click with the mouse at (x, y) of the component; gives the popup that opens.
	 */
	protected static JPopupMenu rightClick(Component component, int x, int y) throws Exception {
		Point onScreen = edt(() -> {
			MenuSelectionManager.defaultManager().clearSelectedPath();
			Point point = component.getLocationOnScreen();
			point.translate(x, y);
			return point;
		});
		// a click soon after the last one would count as a double click, which opens no popup
		Object interval = Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval");
		long wait = lastRightClick + (interval instanceof Integer ? (Integer) interval : 500) + 100 - System.currentTimeMillis();
		if (wait > 0) {
			Thread.sleep(wait);
		}
		robot.mouseMove(onScreen.x, onScreen.y);
		robot.mousePress(InputEvent.BUTTON3_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON3_DOWN_MASK);
		lastRightClick = System.currentTimeMillis();
		return popup();
	}

	protected static JPopupMenu popup() throws Exception {
		return popupAfter(null);
	}

	/**
	 * The popup that is showing now, once it is another than the one given.
	 */
	protected static JPopupMenu popupAfter(JPopupMenu previous) throws Exception {
		waitFor("a popup", () -> {
			MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
			return path.length > 0 && path[0] instanceof JPopupMenu && path[0] != previous
					&& ((JPopupMenu) path[0]).isShowing();
		});
		return edt(() -> (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]);
	}

	/**
	 * The first line of a popup, which names its component.
	 */
	protected static String title(JPopupMenu popup) throws Exception {
		return edt(() -> ((JMenuItem) popup.getComponent(0)).getText());
	}

	protected static JDialog dialog(String title) throws Exception {
		waitFor("the dialog " + title, () -> showingDialog(title) != null);
		return edt(() -> showingDialog(title));
	}

	private static JDialog showingDialog(String title) {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing() && title.equals(((Dialog) window).getTitle())) {
				return (JDialog) window;
			}
		}
		return null;
	}

	protected static void close(JDialog dialog) throws Exception {
		edt(() -> {
			dialog.setVisible(false);
			return null;
		});
	}

	protected static void waitClosed(JDialog dialog) throws Exception {
		waitFor("the dialog to close", () -> !dialog.isShowing());
	}

	/**
	 * Clicks a button of the dialog with this title and waits for the dialog to close.
	 */
	protected static void answer(String title, String buttonText) throws Exception {
		JDialog dialog = dialog(title);
		click(button(dialog, buttonText));
		waitClosed(dialog);
	}

	/**
	 * Types into the input dialog that is showing and presses OK.
	 */
	protected static void input(String text) throws Exception {
		JDialog input = dialog("Input");
		edt(() -> {
			all(input, JTextField.class).get(0).setText(text);
			return null;
		});
		click(button(input, "OK"));
		waitClosed(input);
	}

	/**
	 * File > Load... of a class by name, after the question.
	 */
	protected static void load(String className) throws Exception {
		click(menuItem("File", "Load..."));
		answer("Select an Option", "Yes");
		input(className);
	}

	protected static AbstractButton button(Container container, String text) throws Exception {
		for (AbstractButton button : all(container, AbstractButton.class)) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Every component of a type inside a container, in the order of the tree.
	 */
	protected static <T> List<T> all(Container container, Class<T> type) throws Exception {
		return edt(() -> {
			List<T> result = new ArrayList<T>();
			collect(container, type, result);
			return result;
		});
	}

	private static <T> void collect(Container container, Class<T> type, List<T> result) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) {
				result.add(type.cast(child));
			}
			if (child instanceof Container) {
				collect((Container) child, type, result);
			}
		}
	}
}
