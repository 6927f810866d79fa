/*
 * Builds icon resource paths under one fixed package folder and loads them through
 * ImageIconLoader; ICON names the application icon file.
 */
package com.renratra.leaf.icons;

import com.renratra.utils.images.ImageIconLoader;

import javax.swing.Icon;

public class LEAFIcons {

	private static final String ICON_BASE = "com/renratra/leaf/icons/";
	
	public final static String ICON = ICON_BASE + "icon.png";
		
	public static Icon i (final String name) {
		return ImageIconLoader.loadImageIconSilent (ICON_BASE + name);
	}
	
}
