package com.renratra.utils.error;

import javax.swing.JOptionPane;

/**
 * Stand-in for the maker's framework (not available): errors go to standard error, and on request
 * to an error dialog.
 */
public class ErrorLogger {

	private ErrorLogger() {
	}

	public static void log(String message) {
		System.err.println(message);
	}

	public static void logException(Throwable ex) {
		ex.printStackTrace();
	}

	public static void logExceptionAndShow(Throwable ex) {
		logException(ex);
		showErrorDialog(ex.toString());
	}

	public static void showErrorDialog(String message) {
		JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
