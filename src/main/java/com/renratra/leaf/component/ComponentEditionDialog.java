/*
 * Shows one editor row for each property of a component and writes the edited values back when
 * Apply is pressed. LEAFLogic supplies the editors while filling compHash with their controllers
 * and fullMap with the current values, keyed by property name and type. The editors are sorted,
 * laid out one per row with alternating shading, and placed in a scroll pane sized to their width.
 * On Apply, values read from compHash overwrite matching entries of fullMap, and the whole map
 * goes back to LEAFLogic to be set on the component.
 */
package com.renratra.leaf.component;

import com.renratra.adt.Pair;
import com.renratra.leaf.LEAFLogic;
import com.renratra.leaf.LeafDialog;
import com.renratra.utils.dataui.ComponentController;
import com.renratra.utils.dataui.ComponentsHashtable;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Dialog to edit and modify a component
 * 
 * */
public class ComponentEditionDialog extends LeafDialog<Object> {
	private static final long serialVersionUID = 1L;
	private static final int MARGIN = 50;

	private final Component component;
	private final ComponentsHashtable compHash = new ComponentsHashtable();
	/**
	 * When a value is replaced on Apply, the type half of its key stays as it was.
	 */
	private final Map<Pair<String, Class<?>>, Object> fullMap = new HashMap<Pair<String, Class<?>>, Object>();

	private JButton buttonApply;
	private JButton buttonCancel;
	private JPanel panelComponents;
	private List<JComponent> components;
	private JScrollPane scroll;

	/**
	 * Default constructor
	 * 
	 * @param component
	 *            component to edit
	 * */
	public ComponentEditionDialog(Component component) {
		super("Edit component");
		this.component = component;

		setupDefaultButtons(buttonApply, buttonCancel);

		// Editors must be gathered before setupLayoutAfter, since the table's row count comes from
		// the size of this list.
		components = LEAFLogic.getInstance().getAndSetupPropertyEditorComponents(component, compHash, fullMap);
		sortComponents();

		setupLayoutAfter();
	}

	private void sortComponents() {
		Collections.sort(components, new Comparator<JComponent>() {
			@Override
			public int compare(JComponent o1, JComponent o2) {
				// Editors with fewer child components come first, with ties broken by class name
				// and then by component name; e.g. a text field with no children precedes a panel
				// holding two spinners.
				int result = Integer.compare(o1.getComponentCount(), o2.getComponentCount());
				if (0 == result) {
					result = o1.getClass().getName().compareTo(o2.getClass().getName());
					if (0 == result)
						result = o1.getName().compareTo(o2.getName());
				}
				return result;
			}
		});
	}

	@Override
	public Object outcome() {
		// The dialog yields no result; its effect is the update made on Apply.
		return null;
	}

	@Override
	protected void startupComponents() {
		buttonApply = new JButton("Apply");
		buttonCancel = new JButton("Cancel");
		panelComponents = new JPanel();
		scroll = new JScrollPane(panelComponents);
		scroll.getVerticalScrollBar().setUnitIncrement(15);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		((JPanel) getContentPane()).setBorder(BorderFactory.createEmptyBorder(5, 5, 10, 10));

	}

	protected void setupLayoutAfter() {
		// Setup components scroll pane
		scroll.setBorder(BorderFactory.createTitledBorder(component.getClass().getSimpleName() + ": "
				+ component.getName()));

		// Fill components panel with values
		double[] cols = { TableLayout.MINIMUM, TableLayout.FILL, TableLayout.PREFERRED };
		// One row more than there are editors, each taking its minimum height.
		double[] rows = new double[components.size() + 1];
		for (int i = 0; i < rows.length; i++)
			rows[i] = TableLayout.MINIMUM;
		TableLayout layout = new TableLayout(cols, rows);
		panelComponents.setLayout(layout);

		for (int i = 0; i < components.size(); i++) {
			JComponent comp = components.get(i);
			// Even rows get the darker shade, so rows 0, 2 and 4 are shaded and rows 1 and 3 are
			// not.
			addRow(i % 2 == 0, i, comp.getName(), comp);
		}

		// Width adds the vertical scroll bar and MARGIN to the panel width, so no horizontal
		// scrolling is needed; height is fixed at 500 and the rest scrolls.
		scroll.setPreferredSize(new Dimension(panelComponents.getPreferredSize().width
				+ scroll.getVerticalScrollBar().getPreferredSize().width + MARGIN, 500));
		pack();
		centerLater();
	}

	@Override
	protected void setupLayout() {
		Container container = getContentPane();
		TableLayout layout = new TableLayout(new double[] { TableLayout.FILL }, new double[] { TableLayout.FILL, TableLayout.MINIMUM });
		layout.setHGap(5);
		layout.setVGap(5);
		container.setLayout(layout);

		JPanel panelButtons = new JPanel();
		panelButtons.add(buttonApply);
		panelButtons.add(buttonCancel);

		container.add(scroll, new TableLayoutConstraints(0, 0));
		container.add(panelButtons, new TableLayoutConstraints(0, 1));
	}

	private void addRow(boolean dark, int row, String name, JComponent comp) {
		JLabel label = new JLabel(name + " ");
		label.setBackground(dark ? slightlyDarker(label.getBackground()) : label.getBackground());
		label.setOpaque(true);
		label.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		comp.setBackground(dark ? slightlyDarker(comp.getBackground()) : comp.getBackground());
		comp.setOpaque(true);

		panelComponents.add(label, new TableLayoutConstraints(0, row));
		panelComponents.add(comp, new TableLayoutConstraints(1, row));
	}

	private Color slightlyDarker(Color background) {
		int d = 15;
		// Each channel drops by 15 and is clamped at zero, alpha kept; e.g. (238, 238, 238)
		// becomes (223, 223, 223), and a red of 10 becomes 0.
		return new Color(Math.max(background.getRed() - d, 0), Math.max(background.getGreen() - d, 0), Math.max(
				background.getBlue() - d, 0), background.getAlpha());
	}

	@Override
	protected void setupListeners() {
		buttonApply.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Values come back keyed by property name only; updateProperty maps each to its
				// typed key in fullMap.
				Map<String, Object> values = ComponentController.save(compHash);
				for (String property : values.keySet()) {
					updateProperty(property, values.get(property));
				}
				LEAFLogic.getInstance().setComponentProperties(component, fullMap);
				close();
			}
		});
	}

	private void updateProperty(String property, Object object) {
		// The first key whose name matches gets the value; names absent from fullMap are ignored.
		for (Pair<String, Class<?>> pair : fullMap.keySet()) {
			if (pair.getLeft().equals(property)) {
				fullMap.put(pair, object);
				break;
			}
		}
	}
}
