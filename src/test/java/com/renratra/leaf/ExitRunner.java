package com.renratra.leaf;

/**
 * Starts the program in a process of its own and chooses File > Exit, which must end it with 0.
 */
public class ExitRunner extends LeafTestSupport {

	public static void main(String[] args) throws Exception {
		startProgram();
		click(menuItem("File", "Exit"));
		Thread.sleep(20000);
		System.exit(3);
	}
}
