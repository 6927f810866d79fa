package com.renratra.utils.data;

/**
 * Stand-in for the maker's framework (not available): an object known by a numeric id.
 */
public interface IDObject {

	int getID();
}
