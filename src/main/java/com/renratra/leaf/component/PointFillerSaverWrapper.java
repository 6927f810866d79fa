/*
 * Edits a Point through the parent widget's two integer spinners, labelled x and y, reading its
 * coordinates and building a new Point from them.
 */
package com.renratra.leaf.component;

import java.awt.Point;

/**
 * Widget for the edition of Point.x and Point.y
 * 
 * */
public class PointFillerSaverWrapper extends IntegerPairFillerSaverWrapper<Point> {
	private static final long serialVersionUID = 1L;

	public PointFillerSaverWrapper() {
		super("x", "y");
	}

	@Override
	protected int getX(Point obj) {
		return obj.x;
	}

	@Override
	protected int getY(Point obj) {
		return obj.y;
	}

	@Override
	protected Point newObject(int x, int y) {
		return new Point(x, y);
	}
}
