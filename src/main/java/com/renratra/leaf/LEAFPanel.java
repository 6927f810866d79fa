/*
 * Builds an interactive editing surface for a Swing layout. A transparent overlay panel sits on a
 * higher layer over the edited container, catches single right-clicks, finds the deepest panel or
 * component under the point and opens a popup menu for it. Each menu action works on the shared
 * selection field, which rightClickedOn sets before any menu is built, and then calls
 * refreshLayout so the canvas, the frame and the guideline boxes agree. Both layout-change paths
 * go through changeLayout(LayoutManager), which empties the target container first; editLayout
 * re-adds the old children only when the new layout has the same class. loadContents swaps the
 * edited container, and getContents returns it.
 */
package com.renratra.leaf;

import com.renratra.leaf.component.ComponentEditionDialog;
import com.renratra.leaf.component.ComponentFactory;
import com.renratra.leaf.component.ComponentPropertyGenerator;
import com.renratra.leaf.component.ComponentType;
import com.renratra.leaf.icons.LEAFIcons;
import com.renratra.leaf.layout.LayoutFactory;
import com.renratra.leaf.layout.LayoutType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class LEAFPanel extends JLayeredPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Transparent overlay with no layout manager, so guideline boxes keep the bounds given to
	 * them; it lies above the canvas and receives the mouse clicks.
	 */
	private final JPanel glassPane = new JPanel();
	/**
	 * The container being edited; loadContents may replace it, so code must read this field each
	 * time rather than keep a reference.
	 */
	private Container panelContents = new JPanel();
	/**
	 * These menu items are built once in the constructor and reused by every popup; each acts on
	 * whatever the selection is when it fires.
	 */
	private final List<JMenuItem> layoutOptions = new LinkedList<JMenuItem>();
	private final List<JMenuItem> componentOptions = new LinkedList<JMenuItem>();
	/**
	 * Target of the shared layout and component items; set by rightClickedOn and read by the add,
	 * change and edit actions.
	 */
	private Component selection = null;
	private boolean showGuideLines = false;
	
	
	/**
	 * Menu items are built first, then the canvas is configured and placed on its layer; listeners
	 * come last, once the glass pane they attach to is set up.
	 */
	protected LEAFPanel() {
		loadComponents();
		loadLayouts();
		setupComponents();
		setupLayout();
		setupListeners();
	}


	/**
	 * Gives the default canvas a BorderLayout with no gaps and the name shown in menu titles.
	 */
	private void resetCanvas() {
		panelContents.setLayout(new BorderLayout(0,0));
		panelContents.setName("MainPanel");
	}


	private void setupComponents() {
		glassPane.setLayout(null);
		glassPane.setOpaque(false);
		resetCanvas();
	}


	private void setupLayout() {
		// With no layout manager here, the two layers are sized by hand in repaint. Both children
		// are added at index 0 and then placed on layers: the canvas on DEFAULT_LAYER, the overlay
		// on PALETTE_LAYER, which is painted above it and gets mouse events first.
		setLayout(null);
		add(glassPane, 0);
		add(panelContents, 0);
		setLayer(panelContents, JLayeredPane.DEFAULT_LAYER, 0);
		setLayer(glassPane, JLayeredPane.PALETTE_LAYER,0);
	}


	@SuppressWarnings("unchecked")
	private void loadComponents() {
		
		// One item per available component type; clicking it creates a new instance and adds it to
		// the current selection.
		for(final ComponentType type : ComponentFactory.getInstance().getAvailableComponentTypes()) {
			
			JMenuItem item = new JMenuItem(type.getName());
			
			item.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// Constraints are asked for each time the item fires, so they match the layout
					// of whatever is selected at that moment.
					addComponent(ComponentFactory.getInstance().createComponent(type), askUserForConstraints());
				}

				
			});
			
			item.setIcon(type.getIcon());
					
			componentOptions.add(item);
		}
	}
	
	
	/**
	 * Only a JPanel selection gets constraints from the factory; for anything else the result is
	 * null and the component is added with the container's default placement.
	 */
	private Object askUserForConstraints() {
		Object result = null;
		if (selection instanceof JPanel) {
			result = LayoutFactory.getInstance().askUserForLayoutAddConstraint(((JPanel)selection).getLayout(), (Container) selection);
		} 
		return result;
	}


	@SuppressWarnings("unchecked")
	private void loadLayouts() {
		// One item per layout type, each starting the confirmed layout change on the current
		// selection.
		for(final LayoutType type : LayoutFactory.getInstance().getAvailableLayoutTypes()) {
			JMenuItem item = new JMenuItem(type.getName());
			item.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					changeLayout(type);
				}
			});
			item.setIcon(LEAFIcons.i("dot.png"));
			layoutOptions.add(item);
		}
	}
	
	
	@SuppressWarnings("unchecked")
	private LayoutManager createLayout(final LayoutType type) {
		// A null result from the factory makes the calling changeLayout skip the change, leaving
		// the container untouched.
		LayoutManager result = null;
		if (selection instanceof Container) {
			result = LayoutFactory.getInstance().askUserForLayoutEditing(type, (Container) selection);
		}
		return result;
	}
	
	
	/**
	 * Does nothing unless the selection is a container. If the add throws, the error is logged and
	 * the component is removed again so a half-added child does not remain; the view is refreshed
	 * either way.
	 */
	private void addComponent(Component comp, Object constraints) {
		if (selection instanceof Container) {
			try {
				((Container)selection).add(comp, constraints);
				LeafError.log("Component added");
			} catch (Exception e) {
				LeafError.logException(e);
				((Container)selection).remove(comp);
			}
			refreshLayout();
		}
	}

	
	@SuppressWarnings("unchecked")
	private void editLayout() {
		// Each child's constraints are captured in child order before the dialog opens, because
		// changeLayout removes every child.
		if (selection instanceof Container) {
			LayoutManager oldLayout = ((Container)selection).getLayout();
			Map<Component, Object> oldConstraints = new LinkedHashMap<Component, Object>();
			Component[] oldComponents = ((Container) selection).getComponents();
			if (oldComponents != null) {
				for (Component comp : oldComponents) {
					oldConstraints.put(comp, LayoutFactory.getInstance().getConstraintsForObjectInLayout(oldLayout, comp));
				}
				// The factory is called with no layout type and works on the selected container.
				LayoutManager newLayout = LayoutFactory.getInstance().askUserForLayoutEditing(null, (Container) selection);
				if (newLayout != null) {
					// With a different layout class the children stay removed, since their old
					// constraints are only re-applied for the same class.
					changeLayout(newLayout);
					// Same layout type: the old constraints still apply, so restore the components
					if (oldLayout != null && newLayout.getClass().equals(oldLayout.getClass())) {
						// Children are re-added in their previous order in the container.
						for (Component comp : oldConstraints.keySet()) {
							try {
								((Container) selection).add(comp, oldConstraints.get(comp));
							} catch (Exception e) {
								// A child whose old constraints are refused is logged and dropped,
								// so the remaining children are still restored.
								LeafError.logException(e);
								((Container)selection).remove(comp);
							}
						}
						refreshLayout();
					}
				}
			}
		}
	}
	
	
	@SuppressWarnings("unchecked")
	private void changeLayout(final LayoutType type) {
		// Example: a JPanel named 'p1' with 3 children gives "Changing the layout will remove all
		// 3 components", then "from the JPanel 'p1'", then the question.
		if (selection instanceof Container) {
			Component[] oldComponents = ((Container) selection).getComponents();
			String message = "Changing the layout will remove all " + oldComponents.length + " components";
			message += "\n from the " + selection.getClass().getSimpleName() + " '" + selection.getName() + "'";
			message += "\n\nRemove all components?";
			// A container with no children changes layout without asking; otherwise only Yes goes
			// on.
			if (oldComponents.length == 0 || JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(this, message)) {
				LayoutManager manager = createLayout(type);
				if (manager != null) { // drop-out
					changeLayout(manager);
				}
			}
		}
	}


	/**
	 * Every child is removed before the new manager is set, so the new layout starts with an empty
	 * container.
	 */
	private void changeLayout(final LayoutManager layout) {
		if (selection instanceof Container) {
			((Container) selection).removeAll();
			((Container) selection).setLayout(layout);
			LeafError.log("Layout changed");
			refreshLayout();
		}
	}

	
	@Override
	public void repaint() {
		super.repaint();
		panelContents.setBounds(0, 0, getWidth(), getHeight());
		glassPane.setBounds(0, 0, getWidth(), getHeight());
	}
	
	
	private void setupListeners() {
		glassPane.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a single click of the right button opens the menu; every other click is
				// ignored.
				if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON3) {
					Point where = e.getPoint();
					if (where != null) {
						// Canvas and overlay share the bounds (0, 0, width, height), so the
						// overlay point is used on the canvas as is; getComponentAt returns the
						// canvas itself when no child holds the point.
						Component c = panelContents.getComponentAt(where);
						// Descends through nested JPanels while the point hits a different child;
						// stops at the first non-JPanel or when the point lands on the panel
						// itself. The point is taken into each panel's own coordinates.
						while (c instanceof JPanel) {
							Component sub = c.getComponentAt(SwingUtilities.convertPoint(glassPane, where, c));
							if (sub != null && !sub.equals(c)) {
								c = sub;
							} else {
								break;
							}
						}
						rightClickedOn(c, null);
					}
				}
			}
		});
		// Resizing an ancestor moves the containers, so guideline boxes are rebuilt and the view
		// refreshed.
		glassPane.addHierarchyBoundsListener(new HierarchyBoundsListener() {
			@Override
			public void ancestorResized(HierarchyEvent e) {
				redoGuidelines();
				refreshLayout();
			}
			
			@Override
			public void ancestorMoved(HierarchyEvent e) {
				// do nothing
			}
		});
	}

	
	/**
	 * The selection is set first because the shared layout and component items act on it. A given
	 * location is on the screen; with none the mouse position is used; if that is null the menu is
	 * not shown. Failures are logged, not thrown out of the event handler.
	 */
	private void rightClickedOn(Component c, Point showAt) {
		try {
			selection = c;
			Point mp = showAt == null ? glassPane.getMousePosition() : showAt;
			if (showAt != null) {
				// convertPointFromScreen changes mp in place, and mp is the showAt object itself.
				SwingUtilities.convertPointFromScreen(mp, glassPane);
			}
			// The menu items that look under the point take it in the component's own coordinates.
			Point at = mp == null ? null : SwingUtilities.convertPoint(glassPane, mp, c);
			JPopupMenu menu = new JPopupMenu();
			menu.add(getMenuTitle(c, at));
			// Panels get the layout and add-component options; every other component gets
			// type-specific options, which only tabbed and scroll panes have.
			if (c instanceof JPanel) {
				addContainerOptionsToMenu(menu, (Container) c);
			} else {
				addComponentOptionsToMenu(menu, (Container) c, at);
			}
			menu.add(getEditComponentItem(c));
			menu.add(getRemoveItem(c));
			menu.addSeparator();
			menu.add(getToParentItem(c));
			if (c instanceof Container) {
				menu.add(getToChildItem((Container)c));
			}
			if  (mp != null) {
				menu.show(glassPane, mp.x, mp.y);
			}
		} catch (Exception e) {
			LeafError.logException(e);
		}
	}


	/**
	 * The canvas itself cannot be removed, so its item is shown disabled; for any other component
	 * the item detaches it from its parent.
	 */
	private JMenuItem getRemoveItem(final Component c) {
		JMenuItem result = new JMenuItem("Remove");
		if (!c.equals(panelContents)) {
			result.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					c.getParent().remove(c);
					LeafError.log("Component removed");
					refreshLayout();
				}
			});
		} else {
			result.setEnabled(false);
		}
		result.setIcon(LEAFIcons.i("table_sql_delete.png"));
		return result;
	}


	private JMenuItem getEditComponentItem(final Component c) {
		JMenuItem result = new JMenuItem("Properties...");
		result.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The view is refreshed after the dialog's go call returns, to show changed
				// properties.
				ComponentEditionDialog dialog = new ComponentEditionDialog(c);
				dialog.go();
				refreshLayout();
			}
		});
		result.setIcon(LEAFIcons.i("pencil2.png"));
		return result;
	}


	private void refreshLayout() {
		// Sizes both layers to the canvas first; guidelines are rebuilt between the two frame
		// refreshes.
		repaint();
		LEAFFrame.getInstance().refresh(true);
		redoGuidelines();
		LEAFFrame.getInstance().refresh(false);
	}


	private JMenuItem getToParentItem(final Component c) {
		JMenuItem result = new JMenuItem("To Parent");
		// The parent is captured when the menu is built, and the new menu opens at the parent's
		// top-left corner on screen.
		final Container parent = c.getParent();
		if (!c.equals(panelContents)) {
			result.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					rightClickedOn(parent, parent.getLocationOnScreen());
				}
			});
		} else {
			result.setEnabled(false);
		}
		result.setIcon(LEAFIcons.i("to_parent.png"));
		return result;
	}
	
	
	private JMenuItem getToChildItem(final Container container) {
		JMenu result = new JMenu("To Child");
		// One entry per direct child, labelled by name and simple class, e.g. "button1 (JButton)";
		// a child with no name shows "null". The submenu is disabled when there are no children.
		Component[] children = container.getComponents();
		if (children != null) {
			for (final Component component : children) {
				JMenuItem item = new JMenuItem(component.getName() + " (" + component.getClass().getSimpleName() + ")");
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						rightClickedOn(component, component.getLocationOnScreen());
					}
				});
				item.setIcon(LEAFIcons.i("dot.png"));
				result.add(item);
			}
		} 
		result.setEnabled(children != null && children.length > 0);
		result.setIcon(LEAFIcons.i("to_child.png"));
		return result;
	}


	private JMenuItem getMenuTitle(Component c, Point at) {
		// The title row is disabled so it only labels the menu; for a tabbed pane it also names
		// the tab under the point, e.g. "JTabbedPane: tabs1 [General]".
		JMenuItem result = new JMenuItem(c.getClass().getSimpleName() + ": " + (c.getName() == null ? "(unnamed)" : c.getName()));
		if (c instanceof JTabbedPane && at != null) {
			JTabbedPane tabs = (JTabbedPane) c;
			int indexAtLocation = tabs.indexAtLocation(at.x, at.y);
			if (indexAtLocation > -1) {
				result.setText(result.getText() + " [" + tabs.getTitleAt(indexAtLocation) + "]");
			}
		}
		result.setEnabled(false);
		result.setIcon(LEAFIcons.i("table_information.png"));
		return result;
	}


	/**
	 * Adds a separator and, for tabbed and scroll panes, their own items followed by another
	 * separator; other components get only the first separator.
	 */
	private JPopupMenu addComponentOptionsToMenu(JPopupMenu menu, Component c, Point at) {
		menu.addSeparator();
		if (c instanceof JTabbedPane) {
			addJTabbedPaneOptionsToMenu(menu, (JTabbedPane) c, at);
			menu.addSeparator();
		}
		if (c instanceof JScrollPane) {
			addJScrollPaneOptionsToMenu(menu, (JScrollPane) c, at);
			menu.addSeparator();
		}
		return menu;
	}


	/**
	 * Each item reopens the menu on a part of the scroll pane, shown at that part's screen
	 * location. The scroll bar items are enabled only while the bar is showing, and To Contents
	 * only when the viewport has a view.
	 */
	private void addJScrollPaneOptionsToMenu(JPopupMenu menu, final JScrollPane scroll, Point at) {
		JMenuItem toViewport = new JMenuItem("To Viewport");
		toViewport.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				rightClickedOn(scroll.getViewport(), scroll.getViewport().getLocationOnScreen());
			}
		});
		toViewport.setIcon(LEAFIcons.i("to_viewport.png"));
		toViewport.setEnabled(scroll.getViewport() != null);
		
		
		JMenuItem toContents = new JMenuItem("To Contents");
		toContents.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				rightClickedOn(scroll.getViewport().getView(), scroll.getViewport().getView().getLocationOnScreen());
			}
		});
		toContents.setIcon(LEAFIcons.i("to_contents.png"));
		toContents.setEnabled(scroll.getViewport() != null && scroll.getViewport().getView() != null);
		
		JMenuItem toH = new JMenuItem("To Horizontal Scroll Bar");
		toH.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				rightClickedOn(scroll.getHorizontalScrollBar(), scroll.getHorizontalScrollBar().getLocationOnScreen());
			}
		});
		toH.setIcon(LEAFIcons.i("to_h_scroll.png"));
		toH.setEnabled(scroll.getHorizontalScrollBar() != null && scroll.getHorizontalScrollBar().isShowing());

		JMenuItem toV = new JMenuItem("To Vertical Scroll Bar");
		toV.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				rightClickedOn(scroll.getVerticalScrollBar(), scroll.getVerticalScrollBar().getLocationOnScreen());
			}
		});
		toV.setIcon(LEAFIcons.i("to_v_scroll.png"));
		toV.setEnabled(scroll.getVerticalScrollBar() != null && scroll.getVerticalScrollBar().isShowing());

		menu.add(toContents);
		menu.add(toViewport);
		menu.add(toV);
		menu.add(toH);
	}


	private void addJTabbedPaneOptionsToMenu(JPopupMenu menu, final JTabbedPane tabs, Point at) {
		// The tab the items work on is the one under the point, else the selected tab. Example: a
		// click over tab 2 gives 2; a click in the content area gets -1 from indexAtLocation, so
		// the selected index is used, which is -1 for a pane with no tabs. The index is fixed when
		// the menu is built.
		final int index = at == null ? tabs.getSelectedIndex() : tabs.indexAtLocation(at.x, at.y) < 0 ? tabs.getSelectedIndex() : tabs.indexAtLocation(at.x, at.y);
		JMenu openTabItem = new JMenu("Open Tab");
		// The entry for the tab already selected is disabled, and the submenu needs at least two
		// tabs.
		for (int i = 0; i < tabs.getTabCount(); i++) {
			final int currentIndex = i;
			String title = tabs.getTitleAt(i);
			JMenuItem item = new JMenuItem(title + " (" + i + ")");
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					tabs.setSelectedIndex(currentIndex);
				}
			});
			item.setIcon(LEAFIcons.i("dot.png"));
			item.setEnabled(i != tabs.getSelectedIndex());
			openTabItem.add(item);
		}
		openTabItem.setEnabled(tabs.getTabCount() > 1);
		openTabItem.setIcon(LEAFIcons.i("tab_open.png"));

		JMenuItem addTabItem = new JMenuItem("Add Tab...");
		addTabItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Cancel returns null and does nothing; a blank name shows an error; otherwise the
				// trimmed name gets a new empty JPanel with a generated name.
				String tabName = JOptionPane.showInputDialog("Tab name", "My Tab");
				if (tabName != null && !tabName.trim().isEmpty()) {
					tabName = tabName.trim();
					JPanel panel = new JPanel();
					panel.setName(ComponentPropertyGenerator.getInstance().generateName(JPanel.class));
					tabs.addTab(tabName, panel);
				} else if (tabName != null) {
					LeafError.showErrorDialog("Invalid tab name: " + tabName);
				}
			}
		});
		addTabItem.setIcon(LEAFIcons.i("tab_add.png"));

		JMenuItem editTabNameItem = new JMenuItem("Change Tab Name...");
		editTabNameItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Same input rules as Add Tab, applied to the tab chosen when the menu was built.
				String tabName = JOptionPane.showInputDialog("Tab name", tabs.getTitleAt(index));
				if (tabName != null && !tabName.trim().isEmpty()) {
					tabName = tabName.trim();
					tabs.setTitleAt(index, tabName);
				} else if (tabName != null) {
					LeafError.showErrorDialog("Invalid tab name: " + tabName);
				}
			}
		});
		editTabNameItem.setIcon(LEAFIcons.i("tab_edit.png"));

		JMenuItem removeTabItem = new JMenuItem("Remove Tab");
		removeTabItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				tabs.removeTabAt(index);
			}
		});
		removeTabItem.setIcon(LEAFIcons.i("tab_delete.png"));
		
		JMenuItem toContents = new JMenuItem("To Contents");
		toContents.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Component c = tabs.getSelectedComponent();
				if (c != null) {
					rightClickedOn(c, c.getLocationOnScreen());
				}
			}
		});
		toContents.setEnabled(tabs.getSelectedComponent() != null);
		toContents.setIcon(LEAFIcons.i("to_contents.png"));
		toContents.setEnabled(index > -1);
		
		// Rename and remove both need a tab index of 0 or more.
		editTabNameItem.setEnabled(index > -1);
		removeTabItem.setEnabled(index > -1);
		menu.add(openTabItem);
		menu.add(toContents);
		menu.add(addTabItem);
		menu.add(editTabNameItem);
		menu.add(removeTabItem);
	}


	private JPopupMenu addContainerOptionsToMenu(JPopupMenu menu, final Container c) {
		// A null layout manager is shown as "Absolute".
		JMenuItem layoutItem = new JMenuItem("Layout: " + (c.getLayout() == null ? "Absolute" : c.getLayout().getClass().getSimpleName()));
		layoutItem.setEnabled(false);
		menu.add(layoutItem);
		menu.addSeparator();
		JMenu layoutsMenu = new JMenu("Change Layout");
		// Adding the shared items here moves them out of any earlier popup, since a Swing
		// component has only one parent.
		for (JMenuItem layoutOption : layoutOptions) {
			layoutsMenu.add(layoutOption);
		}
		layoutsMenu.setIcon(LEAFIcons.i("table_new.png"));
		menu.add(layoutsMenu);
		
		JMenuItem layoutEdit = new JMenuItem("Edit Layout...");
		layoutEdit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				editLayout();
			}
		});
		layoutEdit.setIcon(LEAFIcons.i("table_edit.png"));
		menu.add(layoutEdit);

		menu.addSeparator();
		JMenu componentsMenu = new JMenu("Add Component");
		for (JMenuItem componentOption : componentOptions) {
			componentsMenu.add(componentOption);
		}
		menu.add(componentsMenu);
		componentsMenu.setIcon(LEAFIcons.i("table_selection_block.png"));
		return menu;
	}


	/**
	 * The current canvas is emptied through changeLayout, which also refreshes, before any swap. A
	 * given container replaces the canvas on the default layer; null keeps the old canvas and
	 * restores its BorderLayout and name.
	 */
	public void loadContents(Container panel) {
		selection = panelContents;
		changeLayout(new FlowLayout());
		if (panel != null) {
			remove(panelContents);
			panelContents = panel;
			add(panelContents,0);
			setLayer(panelContents, JLayeredPane.DEFAULT_LAYER, 0);
		} else {
			resetCanvas();
		}
		refreshLayout();
	}


	/**
	 * Returns the live container, not a copy.
	 */
	public Container getContents() {
		return panelContents;
	}
	
	@SuppressWarnings("unchecked")
	public Container cloneContents() throws Exception {
		Container result = null;
		Class<? extends Container> containerClass = (Class<? extends Container>) panelContents.getClass();
		result = containerClass.newInstance();
		return result;
	}

	
	/**
	 * Takes effect at once through refreshLayout.
	 */
	public void setShowGuidelines(boolean selected) {
		showGuideLines = selected;
		refreshLayout();
	}

	
	/**
	 * Old boxes are cleared first every time, so turning guidelines off removes them on the next
	 * refresh.
	 */
	private void redoGuidelines() {
		clearGuidelines();
		if (showGuideLines) {
			addGuidelines();
		}
	}

	@SuppressWarnings("serial")
	private void addGuidelines() {
		// Draws a red-bordered transparent box over each container nested in the canvas; the
		// canvas itself gets none.
		for (Container container : getAllContainers(panelContents)) {
			JPanel guideLine = new JPanel();
			guideLine.setOpaque(false);
			guideLine.setBorder(BorderFactory.createLineBorder(Color.RED));
			// The bounds are taken from the parent's coordinates into the glass pane's.
			guideLine.setBounds(SwingUtilities.convertRectangle(container.getParent(), container.getBounds(), glassPane));
			glassPane.add(guideLine);
		}
	}


	/**
	 * Recursive walk returning each Container below from, with every child's descendants listed
	 * before the child and from itself left out. Since JComponent extends Container, each Swing
	 * descendant is included. A null or childless from gives an empty list.
	 */
	private List<Container> getAllContainers(Container from) {
		List<Container> result = new LinkedList<Container>();
		if (from != null) {
			for (Component comp : from.getComponents()) {
				if (comp instanceof Container) {
					result.addAll(getAllContainers((Container)comp));
					result.add((Container) comp);
				}
			}
		}
		return result;
	}

	
	private void clearGuidelines() {
		glassPane.removeAll();
	}
	
	
}
