package com.renratra.leaf.component;

import com.renratra.leaf.ClassTools;
import com.renratra.leaf.LeafError;

import java.awt.Component;
import java.lang.reflect.Constructor;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Generic implementation of {@link ComponentCreator#create()} with detailed
 * processing for some specific components
 * */
public class DefaultComponentCreator<COMPONENT_CLASS extends Component> implements ComponentCreator<COMPONENT_CLASS> {
	private final Class<COMPONENT_CLASS> clazz;
	private final Object[] args;
	private final Class<?>[] parameterTypes;

	/**
	 * Constructor of {@link DefaultComponentCreator}, given the {@link Class} of the
	 * {@link Component} and the optional arguments for calling the constructor of the
	 * {@link Component}
	 * 
	 * @param clazz
	 *            class for creating new instances of {@link Component}
	 * @param primitive
	 *            indicate to transform all {@link Class}es that correspond with
	 *            wrappers of primitive values to primitive {@link Class}es
	 * @param args
	 *            constructor parameters for calling the constructor of the
	 *            {@link Component}
	 * */
	protected DefaultComponentCreator(Class<COMPONENT_CLASS> clazz, boolean primitive, Object... args) {
		this.clazz = clazz;
		this.args = args;
		// Null args give null parameter types, which reflection treats as a no-argument
		// constructor.
		Class<?>[] parameterTypes = args == null ? null : new Class<?>[args.length];
		if (parameterTypes != null) {
			for (int i = 0; i < parameterTypes.length; i++) {
				if (primitive) {
					// Wrapper classes become primitives, so an Integer 6 matches JTextField(int)
					// instead of looking for JTextField(Integer); other classes, such as String,
					// stay as they are.
					Class<?> primitiveType = ClassTools.getInstance().getPrimitiveClass(args[i].getClass());
					parameterTypes[i] = primitiveType != null ? primitiveType : args[i].getClass();
				} else {
					parameterTypes[i] = args[i].getClass();
				}
			}
		}
		this.parameterTypes = parameterTypes;
	}

	@Override
	public COMPONENT_CLASS create() {
		COMPONENT_CLASS result = null;
		try {
			// Parameter types must match the declared constructor exactly. Any failure is logged
			// and null is returned.
			Constructor<COMPONENT_CLASS> c = clazz.getDeclaredConstructor(parameterTypes);

			result = c.newInstance(args);
			initComponent(result);
		} catch (Exception e) {
			LeafError.logException(e);
		}
		return result;
	}

	/**
	 * Initialize component by setting name and other cosmetic attributes
	 * 
	 * @param c
	 *            component to initialize
	 * */
	private void initComponent(Component c) {
		try {
			String name = ComponentPropertyGenerator.getInstance().generateName(c.getClass());
			// Buttons and labels also show the name as their text, so they are visible as soon as
			// they are placed.
			c.setName(name);
			if (c instanceof AbstractButton)
				((AbstractButton) c).setText(name);
			else if (c instanceof JLabel)
				((JLabel) c).setText(name);
			else if (c instanceof JPanel)
				((JPanel) c).setBorder(BorderFactory.createEtchedBorder());
			else if (c instanceof JScrollPane) {
				// Create a panel to put into the viewport
				JPanel panel = new JPanel();
				// The inner panel takes a number from the shared JPanel sequence, so the next
				// panel created skips it, e.g. JPanel1 here and JPanel2 next.
				panel.setName(ComponentPropertyGenerator.getInstance().generateName(panel.getClass()));
				((JScrollPane) c).setViewportView(panel);
			}

		} catch (Exception e) {
			LeafError.logException(e);
		}
	}
}
