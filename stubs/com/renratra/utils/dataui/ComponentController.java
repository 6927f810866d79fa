package com.renratra.utils.dataui;

import com.renratra.utils.documents.NumberDocument;

import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Stand-in for the maker's framework (not available): moves values between a map and the editors
 * of a {@link ComponentsHashtable}, key by key.
 */
public class ComponentController {

	private ComponentController() {
	}

	/**
	 * Shows each key's value in its editor; a key the map lacks counts as null, which clears the
	 * editor.
	 */
	@SuppressWarnings("unchecked")
	public static void fill(Map<String, Object> values, ComponentsHashtable components) {
		for (Map.Entry<String, JComponent> entry : components.entrySet()) {
			Object value = values.get(entry.getKey());
			JComponent component = entry.getValue();
			if (component instanceof ControllableComponent) {
				ControllableComponent<Object> controllable = (ControllableComponent<Object>) component;
				if (value == null) {
					controllable.clear();
				} else {
					controllable.fill(value);
				}
			} else if (components.isBoolean(entry.getKey())) {
				((AbstractButton) component).setSelected(Boolean.TRUE.equals(value));
			} else if (component instanceof JTextComponent) {
				((JTextComponent) component).setText(value == null ? "" : value.toString());
			}
		}
	}

	/**
	 * Reads every editor back: a number field gives its number (null while empty), any other text
	 * field its text as it stands.
	 */
	public static Map<String, Object> save(ComponentsHashtable components) {
		Map<String, Object> result = new HashMap<String, Object>();
		for (Map.Entry<String, JComponent> entry : components.entrySet()) {
			JComponent component = entry.getValue();
			if (component instanceof ControllableComponent) {
				result.put(entry.getKey(), ((ControllableComponent<?>) component).save());
			} else if (components.isBoolean(entry.getKey())) {
				result.put(entry.getKey(), Boolean.valueOf(((AbstractButton) component).isSelected()));
			} else if (component instanceof JTextComponent) {
				String text = ((JTextComponent) component).getText();
				Document document = ((JTextComponent) component).getDocument();
				result.put(entry.getKey(), document instanceof NumberDocument ? ((NumberDocument) document).toNumber(text) : text);
			}
		}
		return result;
	}
}
