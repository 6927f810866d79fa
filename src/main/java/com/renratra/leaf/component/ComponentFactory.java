package com.renratra.leaf.component;

import java.awt.Component;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * Class to create a new component. The components available are loaded and stored
 * in a {@link List} of {@link ComponentType} objects. For each component type, a
 * new instance of {@link Component} can be created.
 * */
public class ComponentFactory {

	/**
	 * Built lazily; getInstance is synchronized so that only one instance is created.
	 */
	private static ComponentFactory instance;
	/**
	 * The list keeps registration order for display; the map finds the creator for each type.
	 */
	private final List<ComponentType> componentTypes = new LinkedList<ComponentType>();
	private final Map<ComponentType, ComponentCreator<?>> creators = new HashMap<ComponentType, ComponentCreator<?>>();

	/**
	 * Default constructor
	 * */
	private ComponentFactory() {
		loadComponents();
	}

	/**
	 * Get running instance of {@link ComponentFactory}
	 * 
	 * @return instance of {@link ComponentFactory}
	 * */
	public synchronized static ComponentFactory getInstance() {
		if (instance == null)
			instance = new ComponentFactory();
		return instance;
	}

	/**
	 * Initial loading of available components
	 * */
	private void loadComponents() {
		addComponent(JLabel.class, "label.png");
		addComponent(JButton.class, "button.png");
		addComponent(JToggleButton.class, "togglebutton.png");
		addComponent(JCheckBox.class, "checkbox.png");
		// The extra arguments select the constructor: a JTextField with 6 columns, and a JTextArea
		// with 5 rows and 16 columns. Integer arguments resolve to int parameters because the
		// creator is built with primitive set to true.
		addComponent(JTextField.class, "textfield.png", 6);
		addComponent(JTextArea.class, "textarea.png", 5, 16);
		addComponent(JSpinner.class, "spinner.png");
		addComponent(JComboBox.class, "combobox.png");
		addComponent(JTable.class, "table.png");
		addComponent(JPanel.class, "panel.png");
		addComponent(JScrollPane.class, "scrollpane.png");
		addComponent(JTabbedPane.class, "tabbedpane.png");
	}

	/**
	 * Add component to factory, which adds the new entry to the list of available
	 * components and the creator of the component.
	 * 
	 * @param clazz
	 *            {@link Class} of the {@link Component}
	 * @param icon
	 *            icon to show
	 * @param constructorArgs
	 *            constructor arguments
	 * */
	private <COMPONENT_CLASS extends Component> void addComponent(Class<COMPONENT_CLASS> clazz, String icon,
			Object... constructorArgs) {
		// Types are equal by simple name, so a second class with the same simple name adds another
		// list entry and replaces the first creator.
		ComponentType type = new ComponentType(clazz.getSimpleName(), icon);
		componentTypes.add(type);
		creators.put(type, new DefaultComponentCreator<COMPONENT_CLASS>(clazz, true, constructorArgs));
	}

	/**
	 * Get a {@link List} of {@link ComponentType}s that represent the available
	 * components in LEAF
	 * 
	 * @return available component types of the factory
	 * */
	public List<ComponentType> getAvailableComponentTypes() {
		// Returns the factory's own list, not a copy.
		return componentTypes;
	}

	/**
	 * Returns null for a null type, an unregistered type, or a creator that fails.
	 */
	public Component createComponent(ComponentType type) {
		Component result = null;

		if (type != null) {
			ComponentCreator<?> creator = creators.get(type);
			if (creator != null)
				result = creator.create();
		}

		return result;
	}

	public List<String> getCapitalizedPropertyNames(Class<? extends Component> clazz) {
		return DefaultComponentFillerSaver.getCapitalizedPropertyNames(clazz);
	}
}
