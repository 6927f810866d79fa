/*
 * Sends messages and exceptions to the main frame through say and, for errors, to ErrorLogger as
 * well; plain log calls reach only the frame.
 */
package com.renratra.leaf;

import com.renratra.utils.error.ErrorLogger;

public class LeafError {

	public static void log(String str) {
		log(str,false);
	}
	
	public static void log(String str, boolean error) {
		LEAFFrame.getInstance().say(null,str,error);
		if (error) {
			ErrorLogger.log(str);
		}
	}
	
	public static void logException(Throwable ex) {
		ErrorLogger.logException(ex);
		// The exception's message may be null; it is passed to say as it is.
		LEAFFrame.getInstance().say(ex,ex.getMessage(),true);
	}

	public static void logExceptionAndShow(Throwable ex) {
		ErrorLogger.logExceptionAndShow(ex);
		LEAFFrame.getInstance().say(ex,ex.getMessage(),true);
	}

	public static void showErrorDialog(String errorMessage) {
		ErrorLogger.showErrorDialog(errorMessage);
		LEAFFrame.getInstance().say(null,errorMessage,true);
	}

	
}
