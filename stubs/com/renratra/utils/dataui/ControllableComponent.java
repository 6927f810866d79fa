package com.renratra.utils.dataui;

/**
 * Stand-in for the maker's framework (not available): an editor that shows a value of type T and
 * gives back the edited one.
 */
public interface ControllableComponent<T> {

	void fill(T value);

	T save();

	void clear();
}
