package com.renratra.utils.dataui;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import javax.swing.JComponent;

/**
 * Stand-in for the maker's framework (not available): the editors of a form by key, read and
 * written by {@link ComponentController}.
 */
public class ComponentsHashtable extends Hashtable<String, JComponent> {

	private static final long serialVersionUID = 1L;

	/**
	 * Keys whose editor is a button holding a Boolean (selected or not).
	 */
	private final Set<String> booleanKeys = new HashSet<String>();

	public void putComponent(String key, JComponent component) {
		putComponent(key, component, false);
	}

	public void putComponent(String key, JComponent component, boolean booleanValue) {
		put(key, component);
		if (booleanValue) {
			booleanKeys.add(key);
		} else {
			booleanKeys.remove(key);
		}
	}

	boolean isBoolean(String key) {
		return booleanKeys.contains(key);
	}
}
