package com.renratra.leaf;

import com.renratra.leaf.generator.GeneratorConstants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Main implements GeneratorConstants {

	/**
	 * Entry point for the LEAF application.
	 * A single argument sets the destination directory; otherwise a
	 * default under the user's home directory is used.
	 */
	public static void main(String[] args)  {
		Map<String,Object> conf = new HashMap<String,Object>();
		// Only exactly one argument is used as the destination; zero or several fall back to the
		// default under the home directory.
		if (args != null && args.length == 1) {
			conf.put(CONF_DESTINATION_DIRECTORY, args[0]);
		} else {
			conf.put(CONF_DESTINATION_DIRECTORY, System.getProperty("user.home") + File.separator + "workspace/LEAF/src");
		}
		LEAFModule.getInstance().launch(conf);
	}
	
}
