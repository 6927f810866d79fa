package com.renratra.leaf;

import java.awt.event.WindowEvent;

/**
 * Starts the program in a process of its own, then chooses File > Exit, which must end it with 0,
 * or closes the window, after which the host, this runner, goes on and ends with 3.
 */
public class ExitRunner extends LeafTestSupport {

	public static void main(String[] args) throws Exception {
		startProgram();
		if ("Exit".equals(args[0])) {
			click(menuItem("File", "Exit"));
			Thread.sleep(20000);
		} else {
			edt(() -> {
				LEAFFrame.getInstance().dispatchEvent(new WindowEvent(LEAFFrame.getInstance(), WindowEvent.WINDOW_CLOSING));
				return null;
			});
			waitFor("the window closed", () -> !LEAFFrame.getInstance().isDisplayable());
		}
		System.exit(3);
	}
}
