package com.renratra.utils.data;

/**
 * Stand-in for the maker's framework (not available): an id with a name; lists and combo boxes
 * show the name.
 */
public class MappableObject implements IDObject {

	private final int id;
	private final String name;

	public MappableObject(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getID() {
		return id;
	}

	@Override
	public String toString() {
		return name;
	}
}
