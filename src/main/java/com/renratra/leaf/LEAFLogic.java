/*
 * Turns a component's properties into editor widgets and passes edited maps back to the component.
 * One DefaultComponentFillerSaver serves every component: fillMap is called on the map first, then
 * each key with a supported value type gets a text field, checkbox or wrapper registered in the
 * ComponentsHashtable under its property name. ComponentController.fill finally loads the
 * collected values into those widgets. setComponentProperties hands a map to the same
 * filler-saver's saveComponent.
 */
package com.renratra.leaf;

import com.renratra.adt.Pair;
import com.renratra.leaf.component.BorderFillerSaverWrapper;
import com.renratra.leaf.component.DefaultComponentFillerSaver;
import com.renratra.leaf.component.DimensionFillerSaverWrapper;
import com.renratra.leaf.component.PointFillerSaverWrapper;
import com.renratra.utils.dataui.ComponentController;
import com.renratra.utils.dataui.ComponentsHashtable;
import com.renratra.utils.documents.DoubleDocument;
import com.renratra.utils.documents.FloatDocument;
import com.renratra.utils.documents.IntegerDocument;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class LEAFLogic {

	private static LEAFLogic instance = null;

	private final DefaultComponentFillerSaver defaultComponentFillerSaver = new DefaultComponentFillerSaver();

	private LEAFLogic(){
		super();
	}

	public static LEAFLogic getInstance() {
		if(instance == null){
			instance = new LEAFLogic();
		}
		return instance;
	}

	/**
	 * The component argument is ignored; every component gets the same
	 * DefaultComponentFillerSaver.
	 */
	private DefaultComponentFillerSaver getComponentFillerSaver(Component comp) {
		return this.defaultComponentFillerSaver;
	}

	public void setComponentProperties(Component component,
			Map<Pair<String, Class<?>>, Object> save) {
		this.getComponentFillerSaver(component).saveComponent(component, save);
	}

	/**
	 * Returns the editors in the iteration order of the map's key set. A key whose type matches no
	 * branch gets no editor and no entry in simpleMap, so it is skipped without notice.
	 */
	public List<JComponent> getAndSetupPropertyEditorComponents(Component component, ComponentsHashtable compHash,
			Map<Pair<String, Class<?>>, Object> map) {
		List<JComponent> result = new LinkedList<JComponent>();
		Map<String, Object> simpleMap = new HashMap<String, Object>();
		this.getComponentFillerSaver(component).fillMap(component, map);
		for(final Pair<String, Class<?>> pair : map.keySet()) {
 			final Class<?> valueClass = pair.getRight();
 			final String property = pair.getLeft();
			if(String.class.equals(valueClass)) {
				// Plain 9-column text field with the default document.
				final JTextField text = new JTextField(9);
				text.setName(property);
				compHash.putComponent(property, text);
				// simpleMap is keyed by the bare property name, so two keys with the same name but
				// different types collide, and the one iterated later wins.
				simpleMap.put(property, map.get(pair));
				result.add(text);
				continue;
			} else if(Integer.class.equals(valueClass) || int.class.equals(valueClass)) {
				final JTextField text = new JTextField(new IntegerDocument(9, true), "", 3);
				text.setName(property);
				compHash.putComponent(property, text);
				simpleMap.put(property, map.get(pair));
				result.add(text);
				continue;
			} else if(Double.class.equals(valueClass) || double.class.equals(valueClass)) {
				final JTextField text = new JTextField(new DoubleDocument(9, true), "", 3);
				text.setName(property);
				compHash.putComponent(property, text);
				simpleMap.put(property, map.get(pair));
				result.add(text);
				continue;
			} else if(Float.class.equals(valueClass) || float.class.equals(valueClass)) {
				final JTextField text = new JTextField(new FloatDocument(9, true), "", 3);
				text.setName(property);
				compHash.putComponent(property, text);
				simpleMap.put(property, map.get(pair));
				result.add(text);
				continue;
			} else if(Boolean.class.equals(valueClass) || boolean.class.equals(valueClass)) {
				final JCheckBox check = new JCheckBox();
				check.setName(property);
				// Unlike every other editor here, the checkbox is registered with an extra true
				// argument.
				compHash.putComponent(property, check, true);	
				simpleMap.put(property, map.get(pair));
				result.add(check);
				continue;
			} else if(Border.class.equals(valueClass)) {
				final BorderFillerSaverWrapper wrapper = new BorderFillerSaverWrapper();
				wrapper.setName(property);
				compHash.putComponent(property, wrapper);	
				simpleMap.put(property, map.get(pair));
				result.add(wrapper);
				continue;
			} else if(Dimension.class.equals(valueClass)) {
				final DimensionFillerSaverWrapper wrapper = new DimensionFillerSaverWrapper();
				wrapper.setName(property);
				compHash.putComponent(property, wrapper);	
				simpleMap.put(property, map.get(pair));
				result.add(wrapper);
				continue;
			} else if(Point.class.equals(valueClass)) {
				final PointFillerSaverWrapper wrapper = new PointFillerSaverWrapper();
				wrapper.setName(property);
				compHash.putComponent(property, wrapper);	
				simpleMap.put(property, map.get(pair));
				result.add(wrapper);
				continue;
			}
		}
		// Runs only after every editor has been registered, so each collected value reaches the
		// widget stored under the same name.
		ComponentController.fill(simpleMap, compHash);
		return result;
	}

}
