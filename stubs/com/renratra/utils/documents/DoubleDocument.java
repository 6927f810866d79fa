package com.renratra.utils.documents;

/**
 * Stand-in for the maker's framework (not available): a text document for double numbers, with a
 * leading minus only when negative is true.
 */
public class DoubleDocument extends NumberDocument {

	private static final long serialVersionUID = 1L;

	public DoubleDocument(int maxLength, boolean negative) {
		super(maxLength, negative, "\\d*\\.?\\d*");
	}

	@Override
	protected Number parse(String text) {
		return Double.valueOf(text);
	}
}
