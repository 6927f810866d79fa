/*
 * Lazily created singleton registry that maps each supported LayoutManager class to a LayoutType
 * and its LayoutCreator. Callers pass a layout or container, and the factory resolves the creator
 * from the layout's runtime class through typeForClass and then creators. It then either reads
 * constraints from the layout or opens the creator's dialog and returns the dialog's outcome. Each
 * lookup returns null when the class is not registered or the creator supplies nothing.
 * Registration happens only once, in the private constructor, so the maps are fixed after
 * getInstance first runs.
 */
package com.renratra.leaf.layout;

import com.renratra.leaf.LeafDialog;
import com.renratra.leaf.layout.border.BorderLayoutCreator;
import com.renratra.leaf.layout.table.TableLayoutCreator;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LayoutFactory {
	
	/**
	 * Created on the first getInstance call; the method is synchronized so that concurrent first
	 * calls cannot build two factories.
	 */
	private static LayoutFactory instance = null;
		
	private final List<LayoutType>														layoutTypes	= new LinkedList<LayoutType>();
	/**
	 * Keyed by the exact runtime class, so a subclass of BorderLayout or TableLayout finds no type
	 * here.
	 */
	private final Map<Class<? extends LayoutManager>, LayoutType>		typeForClass = new HashMap<Class<? extends LayoutManager>, LayoutType>();
	private final Map<LayoutType, LayoutCreator<?>>									creators		= new HashMap<LayoutType, LayoutCreator<?>>();
	
	
	private LayoutFactory () {
		loadLayouts();
	}
	
	public synchronized static LayoutFactory getInstance () {
		if (instance == null)	instance = new LayoutFactory();
		
		return instance;
	}
	
	
	private void loadLayouts () {

		// Registration order is the order in which getAvailableLayoutTypes lists the types.
		addLayout (new BorderLayoutCreator());
		addLayout (new TableLayoutCreator());
		
	}
	
	private <LAYOUT_CLASS extends LayoutManager> void addLayout (final LayoutCreator<LAYOUT_CLASS> creator) {
		// The type's name is the class's simple name, for example "BorderLayout". Because
		// LayoutType equality uses only the name, two creators whose classes share a simple name
		// would share one key in creators.
		final LayoutType type = new LayoutType (creator.getLayoutClass().getSimpleName(), creator.getLayoutClass());
		
		layoutTypes.add(type);
		
		typeForClass.put(creator.getLayoutClass(), type);
		creators.put(type, creator);
	}
	
	
	
	public List<LayoutType> getAvailableLayoutTypes () {
		// Returns the internal list itself, so any change a caller makes alters the factory's own
		// list.
		return layoutTypes;	
	}
	
	
	
	/**
	 * Returns null for a null layout or an unregistered layout class; otherwise it returns what
	 * the creator reports, for example {5, 5} for a default-gap BorderLayout(5, 5).
	 */
	public Object[] getConstraintsForLayout (final LayoutManager layout) {
		Object constraints[] = null;
		
		if (layout != null) {
			final LayoutType 		type 		= typeForClass.get(layout.getClass());
			
			if (type != null) {
				final LayoutCreator<?> 	creator = creators.get(type);

				if (creator != null) {
					constraints = creator.getConstraintsForLayoutConstructor(layout);
				}
			}
		}
		
		return constraints;
	}
	
	
	public Object getConstraintsForObjectInLayout (final LayoutManager layout, final Component object) {
		Object result = null;
		
		if (layout != null && object != null) {
			final LayoutType 		type 		= typeForClass.get(layout.getClass());
			
			if (type != null) {
				final LayoutCreator<?> 	creator = creators.get(type);

				if (creator != null) {
					result = creator.getConstraintForComponent(layout, object);
				}
			}
		}
		
		return result;
		
	}

	/**
	 * Precondition: layout must be non-null, because its class is read without a check. The result
	 * is null when the type is unknown or no dialog is offered.
	 */
	public Object askUserForLayoutAddConstraint (LayoutManager layout, Container container) {
		Object result = null;
		
		final LayoutType type = typeForClass.get(layout.getClass());
		
		if (type != null) {
			final LayoutCreator<?> 	creator = creators.get(type);
			
			if (creator != null) {
				final LeafDialog<Object> dialog = creator.getAddConstraintDialog(layout, container);
				
				if (dialog != null) {
					// outcome() is read only after go() returns. For BorderLayout this yields a
					// region string such as "North", or null if no region button was pressed.
					dialog.go();			
					result = dialog.outcome();
				}
			}
		}
		
		return result;
	}
	

	public LayoutManager askUserForLayoutEditing (LayoutType type, final Container container) {
		LayoutManager result = null;
		
		if (container != null) {
			// Without an explicit type, the container's current layout decides the type. A
			// container with no layout, or with an unregistered layout, makes the method return
			// null.
			if (type == null) {
				type = container.getLayout() == null ? null : typeForClass.get(container.getLayout().getClass());
			}
			
			if (type != null) {
				final LayoutCreator<?> 	creator = creators.get(type);
				
				if (creator != null) {
					final LeafDialog<LayoutManager> dialog = creator.getConstructorConstraintsDialog(container);
					
					if (dialog != null) {
						dialog.go();
						
						result = dialog.outcome();
					}
				}
			}
		}
		
		return result;
	}

}
