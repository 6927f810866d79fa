package com.renratra.utils.documents;

/**
 * Stand-in for the maker's framework (not available): a text document for float numbers, with a
 * leading minus only when negative is true.
 */
public class FloatDocument extends NumberDocument {

	private static final long serialVersionUID = 1L;

	public FloatDocument(int maxLength, boolean negative) {
		super(maxLength, negative, "\\d*\\.?\\d*");
	}

	@Override
	protected Number parse(String text) {
		return Float.valueOf(text);
	}
}
