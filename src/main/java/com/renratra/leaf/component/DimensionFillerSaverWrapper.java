/*
 * Edits a Dimension through the parent widget's two integer spinners, labelled width and height,
 * reading those fields from it and building a new Dimension from them.
 */
package com.renratra.leaf.component;

import java.awt.Dimension;

/**
 * Widget for the edition of Dimension.width and Dimension.height
 * 
 * */
public class DimensionFillerSaverWrapper extends IntegerPairFillerSaverWrapper<Dimension> {
	private static final long serialVersionUID = 1L;

	public DimensionFillerSaverWrapper() {
		super("width", "height");
	}

	@Override
	protected int getX(Dimension obj) {
		return obj.width;
	}

	@Override
	protected int getY(Dimension obj) {
		return obj.height;
	}

	@Override
	protected Dimension newObject(int x, int y) {
		return new Dimension(x, y);
	}
}
