/*
 * Checks, through the frame's status bar, how LeafError reports. An exception puts a timestamped
 * ERROR line in red and enables the icon, whose tooltip holds the message and the top stack
 * frames. A later plain message replaces the line, drops the red, and disables the icon with its
 * tooltip cleared.
 */
package com.renratra.leaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * The status bar: stamped messages, errors in red, the held exception in the icon's tooltip.
 */
public class StatusBarTest extends LeafTestSupport {

	@Test
	public void messagesAreStampedAndAnExceptionIsHeldUntilTheNextMessage() throws Exception {
		// The icon sits in the bar's WEST slot and the text in its CENTER slot.
		JLabel icon = status(BorderLayout.WEST);
		JLabel message = status(BorderLayout.CENTER);
		Exception exception = new Exception("boom");
		// Eight frames are one more than needed: the expected tooltip lists frames 1 to 6 and then
		// "...", so a longer trace is cut after six.
		exception.setStackTrace(new StackTraceElement[] { frame(1), frame(2), frame(3), frame(4), frame(5), frame(6),
				frame(7), frame(8) });
		edt(() -> {
			LeafError.logException(exception);
			return null;
		});
		assertTrue(message.getText().matches("\\d\\d:\\d\\d:\\d\\d\\.\\d{3} > ERROR \\[boom\\]"));
		assertEquals(Color.RED, message.getForeground());
		assertTrue(icon.isEnabled());
		assertEquals("<html>boom<br>A.m1(A.java:1)<br>A.m2(A.java:2)<br>A.m3(A.java:3)<br>A.m4(A.java:4)<br>"
				+ "A.m5(A.java:5)<br>A.m6(A.java:6)<br>...<br></html>", icon.getToolTipText());

		edt(() -> {
			LeafError.log("  Saved ");
			return null;
		});
		// The logged text had spaces around it but the line ends in plain "Saved", so the message
		// is trimmed.
		assertTrue(message.getText().matches("\\d\\d:\\d\\d:\\d\\d\\.\\d{3} > Saved"));
		assertNotEquals(Color.RED, message.getForeground());
		assertFalse(icon.isEnabled());
		assertNull(icon.getToolTipText());
	}

	private static StackTraceElement frame(int line) {
		return new StackTraceElement("A", "m" + line, "A.java", line);
	}
}
