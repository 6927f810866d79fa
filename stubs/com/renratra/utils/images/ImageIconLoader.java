package com.renratra.utils.images;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Stand-in for the maker's framework (not available): loads images from the class path.
 */
public class ImageIconLoader {

	private ImageIconLoader() {
	}

	/**
	 * The icon of a class-path resource, or null, without a message, when it is missing.
	 */
	public static ImageIcon loadImageIconSilent(String path) {
		URL url = ImageIconLoader.class.getClassLoader().getResource(path);
		return url == null ? null : new ImageIcon(url);
	}
}
