package com.renratra.utils.documents;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Stand-in for the maker's framework (not available): a text document that takes only input
 * keeping its text within a length and a number pattern, so a half-typed number such as "-" or
 * "1." is still accepted.
 */
public abstract class NumberDocument extends PlainDocument {

	private static final long serialVersionUID = 1L;

	private final int maxLength;
	private final String pattern;

	protected NumberDocument(int maxLength, boolean negative, String digits) {
		this.maxLength = maxLength;
		this.pattern = (negative ? "-?" : "") + digits;
	}

	@Override
	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
		if (str == null) {
			return;
		}
		String current = getText(0, getLength());
		String text = current.substring(0, offset) + str + current.substring(offset);
		if (text.length() <= maxLength && text.matches(pattern)) {
			super.insertString(offset, str, a);
		}
	}

	/**
	 * The number the text stands for, or null when it is empty or not yet a whole number.
	 */
	public Number toNumber(String text) {
		try {
			return text.isEmpty() ? null : parse(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	protected abstract Number parse(String text);
}
