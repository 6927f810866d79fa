/*
 * Plugs the LEAF editor into its host as a module. start registers the Swing Java code generator
 * and stores the host's properties as the generator's default configuration. getUIMainComponent
 * lazily shows the singleton frame: the first call sizes it, shows it, centres it and then
 * maximizes it on a later event-queue pass.
 */
package com.renratra.leaf;

import com.renratra.application.module.EvoAbstractAWTModule;
import com.renratra.leaf.generator.LEAFGenerator;
import com.renratra.leaf.generator.java.SwingJavaCodeGenerator;
import com.renratra.leaf.icons.LEAFIcons;
import com.renratra.module.updater.AbstractUpdate;

import java.awt.Frame;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class LEAFModule extends EvoAbstractAWTModule<LEAFFrame> {
	
	private static LEAFModule instance = null;

	private LEAFFrame frame = null;

	public synchronized static LEAFModule getInstance() {
		if(instance == null) {
			instance = new LEAFModule();
		}
		return instance;
	}

	private LEAFModule(){
		super("LEAF", "LEAF - UI Generation tool", LEAFIcons.ICON);
	}

	/**
	 * Returns null for both install and uninstall, so the module supplies no update classes.
	 */
	protected List<Class<? extends AbstractUpdate>> getInstalationUpdateClasses() {
		return null;
	}

	protected List<Class<? extends AbstractUpdate>> getUninstalationUpdateClasses() {
		return null;
	}

	@Override
	public LEAFFrame getUIMainComponent() {
		if(this.frame == null) {
			this.frame = LEAFFrame.getInstance();
			this.frame.setSize(800,600);
			// Closing the window disposes it and leaves the host's other modules running; alone,
			// the JVM ends with its last window.
			this.frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			this.frame.setVisible(true);
			this.frame.centerLater();
			// Maximizing is queued so that it runs after the frame has been shown and centred.
			SwingUtilities.invokeLater(new Runnable(){
				public void run() {
					LEAFModule.this.frame.setExtendedState(
						LEAFModule.this.frame.getExtendedState() | Frame.MAXIMIZED_BOTH);
				}
			});
		}
		// Returns the same object as this.frame, because LEAFFrame keeps a single instance.
		return LEAFFrame.getInstance();
	}

	public boolean start(Map<String, Object> properties) {
		LEAFGenerator.getInstance().registerGenerator(SwingJavaCodeGenerator.getInstance());
		LEAFGenerator.getInstance().setDefaultConfiguration(properties);
		return true;
	}

	public void stop() {
	}

}
