package com.renratra.utils.documents;

/**
 * Stand-in for the maker's framework (not available): a text document for integer numbers, with a
 * leading minus only when negative is true.
 */
public class IntegerDocument extends NumberDocument {

	private static final long serialVersionUID = 1L;

	public IntegerDocument(int maxLength, boolean negative) {
		super(maxLength, negative, "\\d*");
	}

	@Override
	protected Number parse(String text) {
		return Integer.valueOf(text);
	}
}
