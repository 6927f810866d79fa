package com.renratra.application.module;

import com.renratra.utils.images.ImageIconLoader;

import java.awt.Component;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the maker's framework (not available): a module that is started with a
 * configuration and then shows its main component. Only the members that LEAF calls are here.
 */
public abstract class EvoAbstractAWTModule<C extends Component> {

	private final String iconPath;

	/**
	 * The name and description are the module's labels; this stand-in only keeps the icon path.
	 */
	protected EvoAbstractAWTModule(String name, String description, String iconPath) {
		this.iconPath = iconPath;
	}

	/**
	 * The ImageIcon at the icon path on the class path, or null when it is missing.
	 */
	public Icon getIcon() {
		return ImageIconLoader.loadImageIconSilent(iconPath);
	}

	/**
	 * Starts the module with conf; when start succeeds, the main component is built on the event
	 * thread.
	 */
	public void launch(Map<String, Object> conf) {
		if (start(conf)) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					getUIMainComponent();
				}
			});
		}
	}

	public abstract C getUIMainComponent();

	public abstract boolean start(Map<String, Object> properties);

	public abstract void stop();
}
